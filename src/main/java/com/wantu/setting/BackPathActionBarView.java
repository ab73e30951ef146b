/*
 * Builds its two buttons in code and forwards their taps to one BackTopLayerListener; taps before
 * a listener is set are ignored, and saveButtonIsShow shows or hides the right-hand button.
 */
package com.wantu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** A top bar with a back button and a save button. */
public class BackPathActionBarView extends LinearLayout {
    public interface BackTopLayerListener {
        void onSaveClicked();

        void onBackClicked();
    }

    private final Button saveButton;
    /**
     * Null until setBackTopLayerListener; both click handlers read it at tap time, so it can be
     * replaced later.
     */
    private BackTopLayerListener listener;

    public BackPathActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });
        saveButton = new Button(context);
        // Labelled Choose, but its tap still goes to onSaveClicked.
        saveButton.setText("Choose");
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSaveClicked();
                }
            }
        });
        addView(backButton);
        addView(saveButton);
    }

    public void setBackTopLayerListener(BackTopLayerListener listener) {
        this.listener = listener;
    }

    public void saveButtonIsShow(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no room in the row.
        saveButton.setVisibility(show ? VISIBLE : GONE);
    }
}
