/*
 * Holds an area as a polygon of fractional points plus a separate corner-radius list that the
 * constructor leaves empty; the rectangle constructor lists the corners clockwise from top-left.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** One area of a frame template: its outline as fractions of the template size. */
public class TemplateArea {
    public List<PointF> points = new ArrayList<>();
    public List<PointF> cornerRadii = new ArrayList<>();

    /** A rectangular area from its edges, as fractions. */
    public TemplateArea(float left, float top, float right, float bottom) {
        points.add(new PointF(left, top));
        points.add(new PointF(right, top));
        points.add(new PointF(right, bottom));
        points.add(new PointF(left, bottom));
    }
}
