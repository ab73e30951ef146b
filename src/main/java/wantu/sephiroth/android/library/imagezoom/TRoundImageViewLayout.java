/*
 * Takes the collage's full size from the largest x and y among all outline points. Each outline
 * paired with a photo then has its bounding box shrunk by the margins, is rescaled into the shrunk
 * box, and is filled with the photo through a bitmap shader scaled to cover that box.
 */
package wantu.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import unnamed.TemplateConfig;

/**
 * The collage: each photo cropped to fill its area's outline, on white. Areas keep the inner
 * margin between them (half on each side) and the outer margin at the collage's edge, and every
 * corner is rounded by the corner radius.
 */
public class TRoundImageViewLayout extends View {
    private TemplateConfig config;
    private int cornerRadius;
    /**
     * FILTER_BITMAP_FLAG smooths the scaled photo; the shader and path effect are set again for
     * each area.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TRoundImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configByInfo(TemplateConfig config) {
        this.config = config;
        invalidate();
    }

    public void changeViewEdge(int px) {
        // Needs configByInfo first; the same pixel count goes to both margins.
        config.setInnerMargin(px);
        config.setOuterMargin(px);
        invalidate();
    }

    public void changeViewCorner(int px) {
        cornerRadius = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (config == null) {
            return;
        }
        // The size is the largest coordinate, so an edge counts as the collage border only when it
        // reaches that maximum or sits at 0.
        float width = 0;
        float height = 0;
        for (List<Point> line : config.lines) {
            for (Point point : line) {
                width = Math.max(width, point.x);
                height = Math.max(height, point.y);
            }
        }
        // Areas are drawn only while both an outline and a photo exist; extra outlines stay white.
        for (int i = 0; i < config.lines.size() && i < config.bitmaps.size(); i++) {
            List<Point> line = config.lines.get(i);
            Bitmap bitmap = config.bitmaps.get(i);
            RectF bounds = new RectF(line.get(0).x, line.get(0).y, line.get(0).x, line.get(0).y);
            for (Point point : line) {
                bounds.union(point.x, point.y);
            }
            // An edge on the collage border moves in by the outer margin, any other edge by half
            // the inner one: with inner 10 and outer 6, a left edge at 0 moves in 6 and a shared
            // right edge moves in 5.
            RectF area = new RectF(bounds.left + margin(bounds.left <= 0), bounds.top + margin(bounds.top <= 0),
                    bounds.right - margin(bounds.right >= width), bounds.bottom - margin(bounds.bottom >= height));
            // Margins larger than the area leave nothing to draw, so it is skipped.
            if (area.width() <= 0 || area.height() <= 0) {
                continue;
            }
            Path path = new Path();
            for (Point point : line) {
                // A linear map from the bounding box to the shrunk box keeps the outline's shape;
                // a point on the old right edge lands on the new one.
                float x = area.left + (point.x - bounds.left) * area.width() / bounds.width();
                float y = area.top + (point.y - bounds.top) * area.height() / bounds.height();
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // Cover scale: the larger ratio fills the box, so a 200x100 box and a 100x100 photo
            // give scale 2, and the photo overflows by 50px above and below.
            float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2, area.centerY() - bitmap.getHeight() * scale / 2);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // CornerPathEffect rounds every vertex of the path by the same radius.
            paint.setPathEffect(cornerRadius > 0 ? new CornerPathEffect(cornerRadius) : null);
            canvas.drawPath(path, paint);
        }
    }

    private float margin(boolean outer) {
        return outer ? config.outerMargin : config.innerMargin / 2f;
    }
}
