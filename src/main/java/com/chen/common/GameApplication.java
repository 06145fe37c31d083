/*
 * Application subclass that fills the shared CommonInfo fields and the game configuration when the
 * process starts. Its static init, called later from an activity, starts the payment, ad and
 * analytics managers in that order with the application object.
 */
package com.chen.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.chen.GameConfig;
import com.chen.ad.AdManager;
import com.chen.analytics.AnalyticsManager;
import com.chen.pay.Pay;

public class GameApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // A NameNotFoundException is only printed, so startup continues with whatever
            // CommonInfo had set before the failure.
            CommonInfo.init(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        GameConfig.initGameConfig(this);

    }

    public static void init(Activity activity)
    {
        init(activity.getApplication());
    }

    public static void init(Application app)
    {
        Pay.getInstance().initAtApplication(app);
        AdManager.getInstance().initApplication(app);
        AnalyticsManager.getInstance().initApplication(app);
    }
}
