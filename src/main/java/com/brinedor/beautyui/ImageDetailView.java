/*
 * Draws a zoomed window of a bitmap over a black background, with white cross lines through its
 * centre. setImage supplies the bitmap, and updateDetailViewPos supplies the point and the screen
 * scale. Each position update asks for a redraw, and onDraw works out the source square from the
 * current view width.
 */
package com.brinedor.beautyui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The magnifier: the piece of the image around a bitmap point, drawn twice as large as on screen, with a cross at the point. */
public class ImageDetailView extends View {
    private static final float ZOOM = 2f;
    /**
     * Filtering smooths the enlarged pixels; the white colour set in the constructor is for the
     * cross lines.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private float scale;
    private int x;
    private int y;

    public ImageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** scale is screen pixels per bitmap pixel; (x, y) is the bitmap point to centre on. */
    public void updateDetailViewPos(float scale, int x, int y) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        invalidate();
    }

    /** The piece is worked out here, from the view's size once it is laid out. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        // Until an image and a positive scale arrive, only the black fill and the cross are drawn.
        if (image != null && scale > 0) {
            // Half the side of the source square, in bitmap pixels. For example, a 200-pixel-wide
            // view with scale 0.5 gives 200 / (2 * 2 * 0.5) = 100, so 200 bitmap pixels fill 200
            // view pixels, twice their 100-pixel size on screen. The minimum of 1 keeps the square
            // from collapsing.
            int half = Math.max(1, (int) (getWidth() / (2 * ZOOM * scale)));
            Rect source = new Rect(x - half, y - half, x + half, y + half);
            canvas.drawBitmap(image, source, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        // The cross is drawn last, over the image, through the view's centre, which is where point
        // (x, y) lands.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
