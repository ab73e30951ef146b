package com.flurry.android;

import android.util.Log;

/** Stand-in for the Flurry analytics SDK, which no registry serves: it only logs the events. */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    /**
     * Flurry times a timed event until endTimedEvent; this stub records no duration, only a log
     * line.
     */
    public static void logEvent(String event, boolean timed) {
        Log.d(TAG, event + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String event) {
        Log.d(TAG, "end " + event);
    }

    public static void onPageView() {
        Log.d(TAG, "page view");
    }
}
