/*
 * Static lookups that return the ad unit identifier for each of three ad formats: banner,
 * interstitial and rewarded video.
 */
package com.chen.ad.googleadmob;

public class GoogleAdmobInfo {

    public static String getBannerViewUnitID()
    {
        return "";
    }

    public static String getInterstitialUnitID()
    {
        return "";
    }

    public static String getRewardVideoUnitID()
    {
        return "";
    }
}
