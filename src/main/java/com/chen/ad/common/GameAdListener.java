/*
 * Base class for ad-network adapters. Banner and native operations default to no-ops or
 * "unavailable" answers, so a subclass overrides only the formats it supports, but it must supply
 * interstitial and rewarded setup. A rewarded outcome is passed unchanged to the AdManager
 * singleton.
 */
package com.chen.ad.common;

import com.chen.ad.AdManager;

public abstract class GameAdListener implements AdListenerInterface{

    protected abstract void initInterstitial();
    protected abstract void initRewardVideo();

    protected void initBanner()				{ };

	protected void initNativeAds()			{ }

	public void setRewardVideoReturn(boolean bIsSuc)
	{
		AdManager.getInstance().showRewardVideoComplete(bIsSuc);
	}
    public int  getBannerViewHeight()		{ return 0; }
    public boolean getIsCanShowBanner()  	{ return false; }
	public void hideBanner(boolean bIsHide)	{ }
	public void loadBanner()				{ }


	public void showNative(int nViewX, int nViewY, int nViewWidth, int nViewHeight)		{	};
	public boolean isCanShowNative()						{	return false; };
	public void refreshNative()						{	};
	public void hideNative(boolean bIsHide)				{	};
}
