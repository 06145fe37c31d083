/*
 * Defines the contract the game uses to drive one ad network: application and activity setup,
 * interstitial and rewarded-video display, reporting a rewarded result, and banner and native view
 * control. The integer constants identify ad kinds.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.app.Application;

public interface AdListenerInterface {
	int	AD_STYPE_BANNER = 1;
	int	AD_STYPE_INTERSTITIAL = 3;
	int	AD_STYPE_REWARDED = 5;
	int	AD_STYPE_NATIVE = 6;

	void initApplication(Application app);

	void initGameActivity(Activity activity);

	boolean showInterstitial(int nAdPosition);
	
	boolean showRewardVideo();
	
	void	setRewardVideoReturn(boolean bIsSuc);

	void		hideBanner(boolean bIsHide);
	int	getBannerViewHeight();
	boolean 	getIsCanShowBanner();
	void    	loadBanner();
	
	// 在界面中插入广告视图;
    void showNative(int nViewX, int nViewY, int nViewWidth, int nViewHeight);
	boolean isCanShowNative();
	void refreshNative();
	void hideNative(boolean bIsHide);
}
