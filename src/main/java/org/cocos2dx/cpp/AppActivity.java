package org.cocos2dx.cpp;

import android.os.Bundle;

import com.chen.ad.AdManager;
import com.chen.pay.JniApi;
import com.chen.pay.Pay;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the game in it, and here the Java side is set going.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniApi.init(this);
        AdManager.getInstance().initGameActivity(this);
        Pay.getInstance().initAtGameActivity(this);
    }
}
