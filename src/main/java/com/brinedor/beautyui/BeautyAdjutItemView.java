/*
 * An ImageView that switches between two icon and background-colour pairs by reacting to
 * drawable-state changes. setResourceID stores both pairs and forces a state refresh, and
 * drawableStateChanged picks a pair from the pressed and selected flags.
 */
package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A beauty tool button: one icon and background colour normally, the other pair while pressed or selected. */
public class BeautyAdjutItemView extends ImageView {
    private int normalIcon;
    private int selectedIcon;
    private int selectedColor;
    private int normalColor;

    public BeautyAdjutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that touches set the pressed state, which drives the switch.
        setClickable(true);
    }

    public void setResourceID(int normalIcon, int selectedIcon, int selectedColor, int normalColor) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // Applies the new pair at once instead of waiting for the next press or selection change.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Until setResourceID gives a nonzero normal icon, the view keeps whatever image and
        // background it already had.
        if (normalIcon != 0) {
            boolean on = isPressed() || isSelected();
            setImageResource(on ? selectedIcon : normalIcon);
            setBackgroundColor(on ? selectedColor : normalColor);
        }
    }
}
