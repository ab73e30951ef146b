/*
 * Writes a width×height PNG filled with one colour and returns its file. near compares colours
 * with a per-channel tolerance, for pixels that pass through decoding or filtering.
 */
package com.brinedor.starcamera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures that tests make for a run: a file of one colour, fed to the camera stand-in or picked. */
public class TestPictures {
    public static File write(File dir, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name carries colour and size, so writing the same picture twice to one folder
        // replaces the earlier file.
        File file = new File(dir, "picture_" + Integer.toHexString(color) + "_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** True when the two colours differ by at most 12 in each channel. */
    public static boolean near(int expected, int actual) {
        // Alpha is not compared. For example, rgb(180,120,90) against rgb(190,110,90) passes,
        // while against rgb(193,120,90) it fails on red.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }
}
