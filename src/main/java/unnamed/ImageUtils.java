/*
 * With inJustDecodeBounds only the header is read, so a large image costs no pixel memory; a path
 * that can't be decoded gives (-1, -1).
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ImageUtils {
    /** The image file's width and height, read without decoding its pixels. */
    public static Point getImageSize(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
