/*
 * Gathers device, locale and app details from the static Build fields, the default Locale and a
 * given Context, for callers that build reports and links. The device type is the only held state:
 * it holds the model alone until initDeviceInfos runs, and the manufacturer and model after that.
 */
package com.brinedor.appInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/** Device and app details for reports and links. */
public class FDeviceInfos {
    /**
     * Holds just the model until initDeviceInfos runs; getDeviceType returns whichever value was
     * set last.
     */
    private static String deviceType = Build.MODEL;

    public static void initDeviceInfos(Context context) {
        deviceType = Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The full tag, such as en-US, joining the language and country that the two methods above
     * give separately.
     */
    public static String getPreferredLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getDeviceType() {
        return deviceType;
    }
}
