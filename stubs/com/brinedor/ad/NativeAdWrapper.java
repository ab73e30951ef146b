package com.brinedor.ad;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the native ad service, not rebuilt here: no ad takes an activity result. */
public class NativeAdWrapper {
    public static boolean nativeAdHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return true;
    }
}
