package com.chen.pay.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * What Pay calls on a payment SDK: set up at application and activity start, then pay.
 */
public interface PayInterface {
    void initAtApplication(Application application);

    void initAtGameActivity(Context context);

    void initSDK(Context context);

    void pay(Context context, OrderInfo orderInfo, PayResultInterface payResultInterface);

    void handleHome(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
