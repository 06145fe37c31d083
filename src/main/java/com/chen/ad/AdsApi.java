/*
 * Forwards each game-side request to the AdManager singleton and keeps no state of its own. Apart
 * from ads, it opens fixed web pages, sends mail, toggles a loading bar and shows message boxes
 * through the same manager. nativePlayRewardResult is the one call that goes the other way, into
 * native code.
 */
package com.chen.ad;

import com.chen.GameConfig;
import com.chen.ad.common.MyLog;
import com.chen.common.CommonInfo;

/**
 * Static entry points for the game side. Every call goes through the AdManager singleton.
 * Interstitial and rewarded calls use the AppLovin platform id unless the game names a platform,
 * native calls use the AdMob id, and banner calls use whatever mInitBannerPlatm holds.
 */
public class AdsApi {
	protected static final String TAG = "AdsApi";

	public static void showADSInterstitialWithPlatform(final String sPlatformName, int nIndex) {
		// Enum valueOf needs the exact constant name. An unknown name throws
		// IllegalArgumentException and null throws NullPointerException, both before AdManager is
		// reached; nIndex is passed through unchanged.
		AdManager.getInstance().showInterstitial(GameConfig.AdConfigInfo.AD_PLATM_ID.valueOf(sPlatformName), nIndex);
	}

	public static void showADSInterstitial() {
		MyLog.d(TAG, "showADSInterstitial");
		AdManager.getInstance().showInterstitial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, 0);
	}

	public static void showADSRewardVideoWithPlatform() {
		// Takes no platform argument and reuses the AppLovin rewarded path.
		showADSRewardVideo();
	}
	


	public static void showADSRewardVideo() {
		MyLog.d(TAG, "showADSRewardVideo");
		AdManager.getInstance().showRewardVideo(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD);
	}

	/**
	 * Implemented in native code; declared here so Java can pass a rewarded-video result flag to
	 * it.
	 */
	public static native void nativePlayRewardResult(boolean bIsRewarded);

	// Banner============================================================================
	public static void hideBanner(boolean bIsHide) {
		// The branch only changes the log text; both cases forward bIsHide as is.
		if( bIsHide )
			MyLog.d(TAG, "hideBanner true");
		else
			MyLog.d(TAG, "hideBanner false");
		AdManager.getInstance().hideBanner(GameConfig.AdConfigInfo.mInitBannerPlatm, bIsHide);
	}
	
	public static void loadBanner()
	{
		MyLog.d(TAG, "loadBanner");
		AdManager.getInstance().loadBanner(GameConfig.AdConfigInfo.mInitBannerPlatm);
	}
	
	public static boolean getIsCanShowBanner()
	{
		MyLog.d(TAG, "getIsCanShowBanner");
		// The answer comes from whichever platform mInitBannerPlatm names at the moment of the
		// call.
		return AdManager.getInstance().getIsCanShowBanner(GameConfig.AdConfigInfo.mInitBannerPlatm);
	}
	public static int getBannerViewHeight()
	{
		MyLog.d(TAG, "getBannerViewHeight");
		return AdManager.getInstance().getBannerViewHeight(GameConfig.AdConfigInfo.mInitBannerPlatm);
	}

	public static void setNoAdsAlertInfo(String sTitle,String sContent,String sButtonName1,String sButtonName2)
	{
		// Only stores the four strings on the singleton for later use; nothing is displayed here,
		// and each call overwrites the previous text.
		AdManager.getInstance().mNoAdsMessageTitle = sTitle;
		AdManager.getInstance().mNoAdsAlertContent = sContent;
		AdManager.getInstance().mNoAdsAlertYes = sButtonName1;
		AdManager.getInstance().mNoAdsAlertNo = sButtonName2;
	}

	public static void showNative(int nViewX,int nViewY,int nViewWidth, int nViewHeight)
	{
		MyLog.d(TAG, "showNative");
		// Position and size go to AdManager unchanged, with no bounds check at this level.
		AdManager.getInstance().showNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, nViewX,nViewY,nViewWidth,nViewHeight);
	}

	public static void hideNative(boolean bIsHide)
	{
		MyLog.d(TAG, "hideADSNative");
		AdManager.getInstance().hideNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, bIsHide);
	}

	public static boolean getIsCanShowNative()
	{
		MyLog.d(TAG, "isCanShowNative");
		return AdManager.getInstance().isCanShowNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
	}

	public static void refreshNative()
	{
		MyLog.d(TAG, "refreshNative");
		AdManager.getInstance().refreshNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
	}

	public static void rateApp()
	{
		// Builds the store page address from the current package name, so it follows whatever
		// CommonInfo.mPackageName holds when called.
		AdManager.getInstance().openUrlWithWebView("https://play.google.com/store/apps/details?id=" + CommonInfo.mPackageName);
	}
	public static void goPolicyWebsite()
	{
		AdManager.getInstance().openUrlWithWebView("https://terms.example/policy");
	}

	public static void showMoreGames()
	{
		AdManager.getInstance().openUrlWithWebView("https://play.google.com/store/apps/developer?id=Sample+Studio");
	}

	public static void goTearmsOfService()
	{
		AdManager.getInstance().openUrlWithWebView("https://terms.example/home");
	}

	public static void sendMail(int nLevel,int nVip)
	{
		// The second argument is always empty; level and VIP numbers are passed through as given.
		AdManager.getInstance().sendMail("contact@mail.example", "", nLevel, nVip);
	}

	public static void showWaitVideo()
	{
		// showWaitVideo and hideWaitVideo differ only in this flag, which shows or hides the same
		// loading bar.
		AdManager.getInstance().showLoadingBar(true);
	}
	public static void hideWaitVideo()
	{
		AdManager.getInstance().showLoadingBar(false);
	}

	public static void showAlert(String sTitle,String sContent,String sYes,String sNo)
	{
		// Logs all four texts at info level before the dialog is requested.
		MyLog.i(TAG,"Title:"+sTitle+",Content:"+sContent+",Yse"+sYes+",No:"+sNo);
		AdManager.getInstance().showMessageBox(sTitle,sContent,sYes,sNo);
	}
}
