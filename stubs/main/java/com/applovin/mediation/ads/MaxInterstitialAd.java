// Stand-in for AppLovin MAX's interstitial ad: a load always fills it, a show answers displayed
// then hidden, all on the main looper; not the real SDK.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final StandInAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new StandInAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandInAd.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    /** Does nothing unless ready; the ad stops being ready as soon as it is shown. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAd.post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
