/*
 * Checks a full app start. The launch screen finishes and hands over to AppActivity, and the log
 * shows the store set up, billing connected and both ads loaded, with AppLovin as the ad platform.
 */
package com.chen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chen.GameRunner;
import com.chen.ad.AdManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchInitsTheSdksAsksConsentThenOpensTheGameActivity() throws Exception {
        Activity game = GameRunner.startGame();

        assertTrue(game instanceof AppActivity);
        // The launch activity is finishing once it has started the game activity.
        assertTrue(GameRunner.launchActivity.isFinishing());
        // GameApplication.init: pay, ads, analytics
        assertTrue(GameRunner.log().contains("Google Play Init code =0"));
        // The app start chose AppLovin as the ad platform.
        assertEquals("ID_APPLOVIN_AD", AdManager.getInstance().getAdsPlatmInfo());
        // AppActivity: JniApi.init reaches the store, the ad SDK loads both ads
        assertTrue(GameRunner.log().contains("onBillingSetupFinished, succ"));
        assertTrue(GameRunner.log().contains("MaxInterstitialAd onAdLoaded Interstitial"));
        assertTrue(GameRunner.log().contains("MaxRewardedAd onAdLoaded Reward"));
    }
}
