package com.chen.ad.common;

import com.chen.ad.AdManager;

/**
 * Hands ad results on to the game the way the ad platforms do.
 */
public class JniAdAbout {
	private static JniAdAbout gJniAdAbout = null;

	public static JniAdAbout getInstance() {
		if (null == gJniAdAbout) {
			gJniAdAbout = new JniAdAbout();
		}
		return gJniAdAbout;
	}

	/**
	 * The rewarded-video result goes through AdManager, which hides the overlay and tells the game.
	 */
	public void watchVideoResult(boolean bIsSuc) {
		AdManager.getInstance().showRewardVideoComplete(bIsSuc);
	}
}
