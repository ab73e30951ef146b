/*
 * Holds two final references; the PointF objects themselves can still be changed by whoever holds
 * them.
 */
package unnamed;

import android.graphics.PointF;

/** The eye points, in bitmap pixels, that the find-face screen hands on to the beauty tools. */
public class BeautyParams {
    public final PointF leftEye;
    public final PointF rightEye;

    public BeautyParams(PointF leftEye, PointF rightEye) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
    }
}
