/*
 * A plain HorizontalScrollView subclass with only the layout constructor, so layout files can name
 * it; it adds no behaviour.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The editor tab's tool row. */
public class MNewProEditScrollView extends HorizontalScrollView {
    public MNewProEditScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
