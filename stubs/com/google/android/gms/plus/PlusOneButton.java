package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Google +1 sign-in button, a service not rebuilt here: a click hands the listener a view intent for the url. */
public class PlusOneButton extends Button {
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private OnPlusOneClickListener listener;
    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setOnClickListener(v -> {
            if (listener != null && url != null) {
                listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    /**
     * requestCode is ignored here; the real button uses it to start its +1 activity when no
     * listener is set, whereas this stub then does nothing.
     */
    public void initialize(String url, int requestCode) {
        this.url = url;
    }
}
