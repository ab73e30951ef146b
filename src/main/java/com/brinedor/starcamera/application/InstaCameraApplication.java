/*
 * Keeps static references to the application object and its context for code that has no Context
 * of its own; they are set in onCreate and are null before it runs.
 */
package com.brinedor.starcamera.application;

import android.app.Application;
import android.content.Context;

import unnamed.Billing;

public class InstaCameraApplication extends Application {
    public static Context appContext;
    public static Context context;
    private static InstaCameraApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // appContext and context hold the same object.
        appContext = getApplicationContext();
        context = appContext;
    }

    public static InstaCameraApplication getInstance() {
        return instance;
    }

    /** True once the ad-free purchase is paid for, as the billing service answers. */
    public static boolean isAdFree() {
        // Forwards to Billing on every call; nothing is cached here.
        return Billing.isAdFreePaid();
    }
}
