package com.chen.ad.googleadmob;

/**
 * Static lookups for banner, interstitial and rewarded-video unit IDs. Each returns a compile-time
 * constant.
 */
public class GoogleAdmobInfo {

    public static String getBannerViewUnityID()
    {
        return "";
    }

    public static String getInterstitialUnityID()
    {
        return "";
    }

    public static String getRewardVedioUnityID()
    {
        return "";
    }
}
