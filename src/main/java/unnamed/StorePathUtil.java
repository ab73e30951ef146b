/*
 * getStorePath returns the saved store_path value and falls back to F7Cam in the public pictures
 * folder only when none was saved; the default is rebuilt on each call and never stored.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/** The folder that photos are saved in: the chosen one, else the pictures folder's F7Cam. */
public class StorePathUtil {
    private static final String KEY_STORE_PATH = "store_path";

    public static String getStorePath() {
        String defPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "F7Cam").getAbsolutePath();
        return PrefUtil.getString(KEY_STORE_PATH, defPath);
    }

    public static void setStorePath(String path) {
        PrefUtil.putString(KEY_STORE_PATH, path);
    }
}
