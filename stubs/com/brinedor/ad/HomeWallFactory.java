package com.brinedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import unnamed.HomeWallAd;

/** Stand-in for the home-wall ad service, not rebuilt here: no ad can load, so every request reports a failure, after the call returns. */
public class HomeWallFactory {
    public interface HomeWallClickListener {
        void onHomeWallClicked(String webUriString);
    }

    public interface fotoHomeWalladListener {
        void onHomeWallReceived(HomeWallAd ad);

        void onHomeWallLoadfailed();
    }

    public static boolean IsSavewallLoaded = false;
    public static boolean hasNativeAd = false;

    public static void startCirclePlay() {
    }

    public static void stopCirclePlay() {
    }

    public static void createHomeWallAdView(Activity activity, FrameLayout container, int type, Object config,
                                            HomeWallClickListener clickListener, final fotoHomeWalladListener adListener, int index) {
        // A load answers later, as a network request would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onHomeWallLoadfailed();
            }
        });
    }
}
