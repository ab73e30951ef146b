package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the Crashlytics crash reporter, which no registry serves: it only logs. */
public class Crashlytics {
    /**
     * Crashlytics records this as a non-fatal report to upload; this stub writes it to logcat
     * instead.
     */
    public static void logException(Throwable e) {
        Log.w("Crashlytics", e);
    }
}
