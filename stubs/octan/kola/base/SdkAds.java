package octan.kola.base;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK, not rebuilt here: initialising it only logs. */
public class SdkAds {
    public void init(Context context) {
        Log.d("SdkAds", "init " + context.getPackageName());
    }
}
