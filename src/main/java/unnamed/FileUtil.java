/*
 * Saves bitmaps as JPEG at quality 95 under time-stamped names, either in the chosen photo folder
 * or in the external cache for sharing; both paths go through write, and scanMediaFile asks the
 * media scanner to index a saved path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.brinedor.starcamera.application.InstaCameraApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** Writes the bitmap as a JPEG into the store path; null when there is no bitmap or it can't be written. */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = new File(StorePathUtil.getStorePath());
        // A folder that can't be made makes the file open fail, so write returns null.
        dir.mkdirs();
        return write(bitmap, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Writes the bitmap as a JPEG into the external cache, where the app it is shared with can read it; null when there is no bitmap or it can't be written. */
    public static File saveTempBitmap(Bitmap bitmap) {
        return write(bitmap, new File(InstaCameraApplication.appContext.getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg"));
    }

    private static File write(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        // try-with-resources closes the stream whether compress succeeds or the open or write
        // throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static void scanMediaFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
