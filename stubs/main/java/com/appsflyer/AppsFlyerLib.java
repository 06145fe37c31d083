package com.appsflyer;

import android.content.Context;

/**
 * Stand-in for the AppsFlyer SDK: its start only, keeping the dev key it was given. Sends nothing.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib gInstance = new AppsFlyerLib();
    public String devKey;
    public boolean started = false;

    public static AppsFlyerLib getInstance() {
        return gInstance;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        started = true;
    }
}
