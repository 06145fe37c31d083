/*
 * Supplies the fixed unit ids AppLovinAd passes when creating its MAX interstitial, rewarded and
 * banner ads.
 */
package com.chen.ad.applovin;

public class AppLovinInfo {
	
	public static String getInterstitialUnitID() {
		return "YOUR_INTERSTITIAL_AD_UNIT_ID";
	}
	
	public static String getRewardVideoUnitID() {
		return "YOUR_REWARDED_AD_UNIT_ID";
	}
	public static String getBannerViewUnitID() {
		return "";
	}
}
