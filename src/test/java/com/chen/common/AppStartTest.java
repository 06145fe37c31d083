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
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static List<String> log() {
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchInitsTheSdksAsksConsentThenOpensTheGameActivity() throws Exception {
        Activity game = GameRunner.startGame();

        assertTrue(game instanceof AppActivity);
        assertTrue(GameRunner.launchActivity.isFinishing());
        // GameApplication.init: pay, ads, analytics
        assertTrue(log().contains("Google Play Init code =0"));
        assertEquals("ID_APPLOVIN_AD", AdManager.getInstance().getAdsPlatmInfo());
        // AppActivity: JniApi.init reaches the store, the ad SDK loads both ads
        assertTrue(log().contains("onBillingSetupFinished, succ"));
        assertTrue(log().contains("MaxInterstitialAd onAdLoaded Interstitial"));
        assertTrue(log().contains("MaxRewardedAd onAdLoaded Reward"));
    }
}
