/*
 * A horizontally scrolling row of buttons built in the constructor, one per MainToolState value
 * and labelled with that value's name. A tap passes this view and the button's state to the
 * callback.
 */
package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** The row of beauty tools: an item per tool state, each reporting its state when tapped. */
public class TBeautyAdjustScrollView extends HorizontalScrollView {
    /**
     * Adding a value here adds a button automatically, since the constructor walks values().
     */
    public enum MainToolState {
        OneKey
    }

    public interface Callback {
        void onToolSelected(TBeautyAdjustScrollView scroll, MainToolState state);
    }

    private Callback callback;

    public TBeautyAdjustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout items = new LinearLayout(context);
        // Buttons appear in the enum's declaration order.
        for (final MainToolState state : MainToolState.values()) {
            Button item = new Button(context);
            item.setText(state.name());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setCallback are dropped; the callback is read at tap time, so
                    // setting it later still covers every button.
                    if (callback != null) {
                        callback.onToolSelected(TBeautyAdjustScrollView.this, state);
                    }
                }
            });
            items.addView(item);
        }
        addView(items);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
