/*
 * Draws a template's areas as polygons scaled to the view, stroking each and filling the one at
 * the selected index. setTemplate resets the selection so nothing is filled, and each
 * nextOneSelected call moves the fill to the next area, wrapping after the last.
 */
package com.brinedor.starcamera.pintu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TemplateArea;
import unnamed.TemplateInfo;

/** The photo bar's template button: the template's areas outlined, the next one to fill filled in. */
public class PTTemplateIcon extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TemplateInfo template;
    /**
     * -1 means no area is filled; the first nextOneSelected call makes it 0.
     */
    private int selected = -1;

    public PTTemplateIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTemplate(TemplateInfo template) {
        this.template = template;
        selected = -1;
        invalidate();
    }

    public void nextOneSelected() {
        if (template != null) {
            // Wraps around: with three areas, index 2 becomes 0.
            selected = (selected + 1) % template.areas.size();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (template == null) {
            return;
        }
        for (int i = 0; i < template.areas.size(); i++) {
            TemplateArea area = template.areas.get(i);
            Path path = new Path();
            for (PointF point : area.points) {
                // Points are fractions from 0 to 1; the 2px inset on each side keeps the 3px
                // stroke inside the view, so x 1.0 in a 100px wide view maps to 98.
                float x = point.x * (getWidth() - 4) + 2;
                float y = point.y * (getHeight() - 4) + 2;
                // The first point starts the outline, later points add edges, and close() joins
                // the last point back to the first.
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setStyle(i == selected ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }
}
