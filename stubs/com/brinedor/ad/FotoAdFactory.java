package com.brinedor.ad;

import android.app.Activity;

/** Stand-in for the interstitial ad service, not rebuilt here: no interstitial is ever shown. */
public class FotoAdFactory {
    public static boolean displayInterstitial(Activity activity, boolean force) {
        return false;
    }
}
