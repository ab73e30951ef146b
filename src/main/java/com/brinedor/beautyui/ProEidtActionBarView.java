/*
 * Builds a horizontal bar of four equal-width buttons in code and forwards each tap to one
 * listener method. The undo and redo buttons are kept so that updateBackState can enable or
 * disable them from the host's history state.
 */
package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** The beauty screen's top bar: cancel, undo, redo and accept. */
public class ProEidtActionBarView extends LinearLayout {
    public interface OnAcceptListener {
        void onCancel();

        void onAccept();

        void onRedo();

        void onUndo();
    }

    private OnAcceptListener listener;
    private final Button undoButton;
    private final Button redoButton;

    public ProEidtActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of creation sets both the left-to-right order and the action number that each
        // click maps to.
        addButton("Cancel", 0);
        undoButton = addButton("Undo", 1);
        redoButton = addButton("Redo", 2);
        addButton("OK", 3);
    }

    /**
     * Each button takes an equal share of the bar's width, through zero width and weight 1.
     */
    private Button addButton(String text, final int action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnAcceptListener are ignored. The listener is read at click time,
                // so a later set takes effect for every button.
                if (listener == null) {
                    return;
                }
                switch (action) {
                    case 0: listener.onCancel(); break;
                    case 1: listener.onUndo(); break;
                    case 2: listener.onRedo(); break;
                    // Number 3, and any other value, falls through to accept.
                    default: listener.onAccept(); break;
                }
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        this.listener = listener;
    }

    public void updateBackState(boolean canUndo, boolean canRedo) {
        undoButton.setEnabled(canUndo);
        redoButton.setEnabled(canRedo);
    }
}
