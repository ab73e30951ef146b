package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the phone's camera, a device not rebuilt here. A frame is the picture file named by
 * the system property "camera.picture" when one is given, else a plain grey frame. Recording
 * writes its output file: the frame that it is handed, at the recording size, as a JPEG.
 */
public class CameraDevice {
    public static final String PICTURE_SETTING = "camera.picture";

    private File recording;
    private int recordWidth;
    private int recordHeight;

    public Bitmap takePicture(int width, int height) {
        String path = System.getProperty(PICTURE_SETTING);
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture != null) {
            return picture.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap grey = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        return grey;
    }

    public void startRecording(File output, int width, int height) throws IOException {
        recording = output;
        recordWidth = width;
        recordHeight = height;
        output.getParentFile().mkdirs();
        output.createNewFile();
    }

    public File stopRecording(Bitmap lastFrame) throws IOException {
        Bitmap frame = Bitmap.createScaledBitmap(lastFrame, recordWidth, recordHeight, true);
        try (FileOutputStream out = new FileOutputStream(recording)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File done = recording;
        recording = null;
        return done;
    }
}
