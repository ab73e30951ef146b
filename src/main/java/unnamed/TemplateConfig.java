/*
 * Holds pixel outlines and photos matched by index; TRoundImageViewLayout reads both lists and the
 * margins on every draw, so the margin setters take effect at the next redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.List;

/**
 * What TRoundImageViewLayout draws: each area's outline in pixels and its photo, with the
 * margins. The corner radii, the type, the two flags and the angle are taken for the caller's
 * sake; the collage rounds every corner alike and has no use for the rest.
 */
public class TemplateConfig {
    public final List<List<Point>> lines;
    public final List<Bitmap> bitmaps;
    /**
     * Both margins are 0 until set.
     */
    public int innerMargin;
    public int outerMargin;

    public TemplateConfig(List<List<Point>> lines, List<List<PointF>> corners, List<Bitmap> bitmaps, int type,
                          boolean editable, boolean fill, float angle) {
        this.lines = lines;
        this.bitmaps = bitmaps;
    }

    public void setInnerMargin(int innerMargin) {
        this.innerMargin = innerMargin;
    }

    public void setOuterMargin(int outerMargin) {
        this.outerMargin = outerMargin;
    }
}
