package com.brinedor.ad;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the report and push service, not rebuilt here: there are no push tokens, and the id is the device's Android id. */
public class FotoCustomReport {
    public static String googleToken = "";
    public static String xgToken = "";

    public static String getFOTOUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
