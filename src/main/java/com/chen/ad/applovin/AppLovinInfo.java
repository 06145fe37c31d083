package com.chen.ad.applovin;

/**
 * Fixed MAX ad unit ids, read by AppLovinAd when it creates each ad.
 */
public class AppLovinInfo {
	
	public static String getInterstitialUnityID() {
		return "YOUR_INTERSTITIAL_AD_UNIT_ID";
	}
	
	public static String getRewardVedioUnityID() {
		return "YOUR_REWARDED_AD_UNIT_ID";
	}
	public static String getBannerViewUnityID() {
		return "";
	}
}
