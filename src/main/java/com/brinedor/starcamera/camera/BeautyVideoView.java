/*
 * A VideoView that tells one listener when a touch begins, then lets VideoView handle the event as
 * usual.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class BeautyVideoView extends VideoView {
    public interface VideoViewTouchListener {
        void onVideoViewTouch();
    }

    private VideoViewTouchListener touchListener;

    public BeautyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoViewTouchListener(VideoViewTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts, so a gesture reports once, not on every move or lift.
        if (touchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchListener.onVideoViewTouch();
        }
        // Passing the event on keeps VideoView's own touch handling.
        return super.onTouchEvent(ev);
    }
}
