/*
 * A plain ImageView subclass with only the layout-inflation constructor, so layout files can name
 * it; it adds no behaviour of its own.
 */
package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The beauty screen's image view. */
public class NewTouchImageView extends ImageView {
    public NewTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
