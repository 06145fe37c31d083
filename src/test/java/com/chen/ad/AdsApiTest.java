/*
 * Drives the ad calls the game makes through AdsApi on a started game and checks what they
 * produce. It checks the results passed to the native game, the wait overlay, whether the window
 * takes touches, the dialogs, the pages opened and the log lines. Each test starts the game afresh
 * and clears the recorded native calls, so calls made during startup do not count.
 */
package com.chen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.chen.GameConfig.AdConfigInfo;
import com.chen.GameRunner;
import com.chen.ad.common.GameAdListener;
import com.chen.nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsApiTest {
    private Activity game;

    @Before
    public void startGame() throws Exception {
        game = GameRunner.startGame();
        NativeGame.clear();
    }

    private boolean takesTouches() {
        // The window takes touches only while FLAG_NOT_TOUCHABLE is clear; the wait overlay sets
        // that flag, so this shows whether the game is blocked.
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static String title(AlertDialog dialog) {
        // The dialogs put their title in a custom title view; when there is none, the title counts
        // as null, which is how an empty title is recognised.
        TextView title = (TextView) shadowOf(dialog).getCustomTitleView();
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void rewardedVideoOnceLoadedRewardsAndGivesTouchesBack() {
        AdsApi.showADSRewardVideo();
        // Idling the main looper lets the posted ad steps run before the checks.
        GameRunner.idle();

        // Exactly one result, true, reaches the game, and the overlay is hidden again.
        assertEquals(Collections.singletonList("nativePlayRewardResult(true)"), NativeGame.calls());
        assertEquals(View.GONE, AdManager.getInstance().progressLayout.getVisibility());
        assertTrue(takesTouches());
    }

    @Test
    public void rewardedVideoNotLoadedFailsWithTheNoVideoBoxTexts() {
        AdsApi.setNoAdsAlertInfo("Sorry", "No video now", "Close", "");
        AdsApi.showADSRewardVideoWithPlatform();
        AdsApi.showADSRewardVideo(); // the first one is playing: no video is ready for this one
        GameRunner.idle();

        // The second request's false comes first in the list and the first request's true comes
        // after it.
        assertEquals(Arrays.asList("nativePlayRewardResult(false)", "nativePlayRewardResult(true)"), NativeGame.calls());
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sorry", title(box));
        assertEquals("No video now", shadowOf(box).getMessage());
        // The no-video box shows the texts set beforehand: the title, the message and the negative
        // button's label.
        assertEquals("Close", box.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertTrue(takesTouches());
    }

    @Test
    public void interstitialShowsAppLovinAlsoAsTheFallbackOfAnotherPlatform() {
        AdsApi.showADSInterstitial();
        GameRunner.idle();
        AdsApi.showADSInterstitialWithPlatform("ID_GOOGLEADMOB_AD", 0);
        GameRunner.idle();

        // AppLovin's interstitial is displayed both for the plain call and for an AdMob request,
        // so its display line is logged twice.
        assertEquals(2, Collections.frequency(GameRunner.log(), "MaxInterstitialAd onAdDisplayed Interstitial"));
    }

    @Test
    public void interstitialChainGoesOnAfterAFailureAndStopsAfterAShow() {
        boolean[] admobShows = {false};
        // An AdMob listener whose showInterstitial answers from admobShows[0] goes into the
        // platform map, so the test decides whether that platform shows.
        AdManager.getInstance().mMapAdPlatms.put(AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, new GameAdListener() {
            protected void initInterstitial() { }
            protected void initRewardVideo() { }
            public void initApplication(Application app) { }
            public void initGameActivity(Activity activity) { }
            public boolean showInterstitial(int nAdPosition) { return admobShows[0]; }
            public boolean showRewardVideo() { return false; }
        });
        try {
            AdsApi.showADSInterstitialWithPlatform("ID_GOOGLEADMOB_AD", 0);
            GameRunner.idle();
            // AdMob reports no show, so the chain goes on to AppLovin and one display line is
            // logged.
            assertEquals(1, Collections.frequency(GameRunner.log(), "MaxInterstitialAd onAdDisplayed Interstitial"));

            admobShows[0] = true;
            AdsApi.showADSInterstitialWithPlatform("ID_GOOGLEADMOB_AD", 0);
            GameRunner.idle();
            // Now AdMob reports a show, so the chain stops there and the count stays at one.
            assertEquals(1, Collections.frequency(GameRunner.log(), "MaxInterstitialAd onAdDisplayed Interstitial"));
        } finally {
            // This sits in finally so the entry leaves the map even when an assert fails.
            AdManager.getInstance().mMapAdPlatms.remove(AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
        }
    }

    @Test
    public void waitOverlayBlocksTouchesUntilHidden() {
        AdsApi.showWaitVideo();
        GameRunner.idle();
        assertEquals(View.VISIBLE, AdManager.getInstance().progressLayout.getVisibility());
        // While the wait overlay is visible, the window refuses touches.
        assertFalse(takesTouches());

        AdsApi.hideWaitVideo();
        GameRunner.idle();
        assertEquals(View.GONE, AdManager.getInstance().progressLayout.getVisibility());
        assertTrue(takesTouches());
    }

    @Test
    public void alertShowsWhatItIsGivenAndLeavesOutWhatIsEmpty() {
        AdsApi.showAlert("Level up", "You reached level 3", "OK", "");
        GameRunner.idle();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Level up", title(alert));
        assertEquals("You reached level 3", shadowOf(alert).getMessage());
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        AdsApi.showAlert("", "", "OK", "");
        GameRunner.idle();
        alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNull(title(alert));
        // With an empty title and message there is no title view and the message view is gone,
        // while the button still shows.
        assertEquals(View.GONE, alert.findViewById(android.R.id.message).getVisibility());
    }

    @Test
    public void linksOpenTheirPages() {
        // The four link calls and their expected pages are paired by index; each call opens one
        // ACTION_VIEW intent for its page.
        Runnable[] links = {AdsApi::rateApp, AdsApi::goPolicyWebsite, AdsApi::showMoreGames, AdsApi::goTearmsOfService};
        String[] pages = {"https://play.google.com/store/apps/details?id=com.chen", "https://terms.example/policy",
                "https://play.google.com/store/apps/developer?id=Sample+Studio", "https://terms.example/home"};
        for (int i = 0; i < links.length; i++) {
            links[i].run();
            GameRunner.idle();
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }
    }

    @Test
    public void sendMailOffersAMailToTheFeedbackAddress() {
        AdsApi.sendMail(12, 3);
        GameRunner.idle();

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is built from the two arguments, 12 and, after "vip", 3.
        assertEquals("Game-Android Suggestions :12-vip3-V:1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void bannerAndNativeWithTheShippedConfigShowNothing() {
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();

        // With the shipped config a banner may show but its height is 0, and native ads are off,
        // so none of the calls below adds a view to the content.
        assertTrue(AdsApi.getIsCanShowBanner());
        assertEquals(0, AdsApi.getBannerViewHeight());
        assertFalse(AdsApi.getIsCanShowNative());
        AdsApi.loadBanner();
        AdsApi.hideBanner(false);
        AdsApi.showNative(0, 0, 300, 250);
        AdsApi.hideNative(false);
        AdsApi.refreshNative();
        GameRunner.idle();

        assertEquals(views, content.getChildCount());
    }
}
