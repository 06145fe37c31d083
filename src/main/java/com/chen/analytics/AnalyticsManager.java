/*
 * Starts, once per application, whichever analytics SDKs GameConfig.AnalyticsInfo switches on,
 * each with its key from that config. getInstance hands out one shared instance, made on the first
 * call, and initApplication does all the work.
 */
package com.chen.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.chen.GameConfig;
import com.chen.ad.common.MyLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDKs that GameConfig.AnalyticsInfo turns on, each with its key from there.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager gAnalyticsManager = null;

    public static AnalyticsManager getInstance() {
        if (null == gAnalyticsManager) {
            gAnalyticsManager = new AnalyticsManager();
        }
        return gAnalyticsManager;
    }

    public void initApplication(Application application) {
        // The master switch decides first: when it is off, no SDK starts and nothing is logged,
        // whatever the per-SDK flags say.
        if (!GameConfig.AnalyticsInfo.mIsUseAnalytics) {
            return;
        }
        if (GameConfig.AnalyticsInfo.mIsUseTenjin) {
            TenjinSDK.getInstance(application, GameConfig.AnalyticsInfo.mAppsTenjinKey).connect();
        }
        if (GameConfig.AnalyticsInfo.mIsUseFirebase) {
            FirebaseAnalytics.getInstance(application);
        }
        if (GameConfig.AnalyticsInfo.mIsUseFlyerDev) {
            // AppsFlyer gets its key in init and is only then started, so init has to stay before
            // start.
            AppsFlyerLib.getInstance().init(GameConfig.AnalyticsInfo.mAppsflyerDevKey, null, application);
            AppsFlyerLib.getInstance().start(application);
        }
        if (GameConfig.AnalyticsInfo.mIsUseUMeng) {
            // UMeng is given the channel "google", the phone device type and an empty string as
            // its last argument.
            UMConfigure.init(application, GameConfig.AnalyticsInfo.mUMengKey, "google",
                    UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        MyLog.d(TAG, "initApplication over");
    }
}
