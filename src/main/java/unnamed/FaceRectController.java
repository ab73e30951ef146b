/*
 * Recomputes where the image lands after every layout of the ImageView and passes that rectangle,
 * the mapping matrix and its centre to one listener. lastRect holds the last reported rectangle,
 * so listeners hear only real changes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** Watches an ImageView and reports where its image lies on screen, in the parent's coordinates, each time that changes. */
public class FaceRectController {
    public interface RectChangeListener {
        void onRectChanged(RectF rect);

        void onMatrixChanged(Matrix matrix, PointF center);
    }

    private final ImageView imageView;
    private final RectF lastRect = new RectF();
    private RectChangeListener listener;

    public FaceRectController(ImageView imageView) {
        this.imageView = imageView;
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Posted, so that the markers beside the image have their sizes when they are placed.
                FaceRectController.this.imageView.post(FaceRectController.this::report);
            }
        });
    }

    public void setRectChangeListener(RectChangeListener listener) {
        this.listener = listener;
    }

    private void report() {
        Drawable drawable = imageView.getDrawable();
        if (listener == null || drawable == null) {
            return;
        }
        // Copied, so translating it leaves the view's own image matrix untouched.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        // The image matrix works inside the view's content area; adding the view's position and
        // its padding moves the result into the parent's coordinates.
        matrix.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        // Mapping the drawable's own bounds gives the whole image's place: a 100x50 drawable
        // scaled by 2 and moved to (10, 20) maps to 10,20 to 210,120.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        // Skips repeats and results with no width, such as a drawable without an intrinsic width;
        // lastRect starts empty, so the first real rectangle is always reported.
        if (!rect.equals(lastRect) && rect.width() > 0) {
            lastRect.set(rect);
            // A copy is passed, so the listener cannot change lastRect.
            listener.onRectChanged(new RectF(rect));
            listener.onMatrixChanged(matrix, new PointF(rect.centerX(), rect.centerY()));
        }
    }
}
