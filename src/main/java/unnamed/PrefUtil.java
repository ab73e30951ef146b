/*
 * Keeps all settings in one private preferences file, reached with a given context or, through the
 * no-argument prefs, with the application context. The package-private prefs methods let the other
 * settings classes share this same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinedor.starcamera.application.InstaCameraApplication;

/** The app's one preference store; AppSettings, SharedPrefs and SettingConfig read and write it too. */
public class PrefUtil {
    public static final String RECENT_SHARE_TYPE = "recent_share_type";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("f7cam_settings", Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return prefs(InstaCameraApplication.appContext);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves in the background, so a getString right afterwards already sees the new
        // value while the disk write may still be pending.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
