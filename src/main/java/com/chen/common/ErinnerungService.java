/*
 * Service that the reminder alarm starts: each start posts the reminder through JniApi and then
 * stops itself.
 */
package com.chen.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.chen.pay.JniApi;

/**
 * Started by the reminder alarm (action JniApi.ALARM_SERVICE_NAME): posts the reminder.
 */
public class ErinnerungService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JniApi.sendNotificatio();
        stopSelf(startId);
        // Not sticky, so a killed service is not restarted until a new alarm starts it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
