package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine and its GL view are not here): it
 * hands each activity result to the listeners added through Cocos2dxHelper, as the engine does.
 */
public class Cocos2dxActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
