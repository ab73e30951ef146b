/*
 * Gives pressed feedback through alpha instead of a background: drawableStateChanged runs on every
 * press change and sets 0.6 while pressed, 1 otherwise.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame used as a button: it dims itself while pressed. */
public class SAutoBgFrameLayout extends FrameLayout {
    public SAutoBgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so touches set its pressed state even before any click listener is
        // attached.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
