/*
 * Holds the game's static settings for analytics, ad mediation, payments and login. initGameConfig
 * must run with a Context before mUMengKey is read, because until then that field holds only its
 * placeholder text. Every other setting is fixed at compile time except mUMengKey and
 * mListAdPlatmInfos, which are mutable statics shared by the whole process.
 */
package com.chen;

import android.content.Context;

import com.chen.common.ResourceUtil;

public class GameConfig {

	
	/**
	 * Finds the string resource named umeng_appkey by name at runtime through ResourceUtil, then
	 * reads its text.
	 */
	public static void initGameConfig( Context context )
	{
		//友盟初始化
		AnalyticsInfo.mUMengKey = context.getString( ResourceUtil.getStringId(context, "umeng_appkey"));
	}
	
	public static class AnalyticsInfo
	{
		public static final boolean mIsUseAnalytics           = true;
		public static final boolean mIsUseTenjin              = true;
		public static final boolean mIsUseFirebase            = true;
		public static final boolean mIsUseFlyerDev            = true;
		public static final boolean mIsUseUMeng				  = true;
		public static final boolean mIsUseFacebook	  		  = false;
		
		/**
		 * Not final, because initGameConfig replaces this value with the resource string.
		 */
		public static String mUMengKey 		   			 	  = "YOUR_UMENG_APP_KEY";
		public static final String mAppsflyerDevKey   		  = "YOUR_APPSFLYER_DEV_KEY";
	    public static final String mAppsTenjinKey     	      = "YOUR_TENJIN_API_KEY";
	    
	}
	
	public static class AdConfigInfo
	{
		public static enum AD_PLATM_ID
		{
			ID_KNOW_NO,
			ID_CHARTBOOST_AD,
			ID_FACEBOOK_AD,
			ID_GOOGLEADMOB_AD,
			ID_UNITY_AD,
			ID_VUNGLE_AD,
			ID_AMAZON_AD,
			ID_APPLOVIN_AD,
		};
		
		public static class AdPlatformInfo
		{
			/**
			 * Which ad network this entry targets.
			 */
			public AD_PLATM_ID mPlatmID;
			/**
			 * Tells apart two entries for the same network within one slot. For example,
			 * ID_FACEBOOK_AD and ID_GOOGLEADMOB_AD each appear with index 0 and index 1 in slots 1
			 * to 3.
			 */
			public int         mIndex;
			
			public AdPlatformInfo( AD_PLATM_ID platmID,int nIndex ) {
				mPlatmID = platmID;
				mIndex   = nIndex;
			}
		}
		
		/**
		 * Banners are set up on AppLovin, while the platform for showing banners is left at
		 * ID_KNOW_NO.
		 */
		public static final AD_PLATM_ID mInitBannerPlatm = AD_PLATM_ID.ID_APPLOVIN_AD;
		public static final AD_PLATM_ID mShowBannerPlatm = AD_PLATM_ID.ID_KNOW_NO;
				
		public static final String mAppLovinInterstitialUnitID = "YOUR_APPLOVIN_INTERSTITIAL_UNIT_ID";
		public static final String mAppLovinRewardVideoUnitID  = "YOUR_APPLOVIN_REWARDED_UNIT_ID";
		public static final String mAppLovinBannerViewUnitID   = "";
		
		
		public static final String mGoogleAdmobBannerViewUnitID   = "";
		public static final String mGoogleAdmobInterstitialUnitID = "";
		public static final String mGoogleAdmobRewardVideoUnitID  = "";
		
		public static final boolean mIsAdTest			           = false;
		
		/**
		 * The outer index is the ad slot, 0 to 3. Slot 0 lists only AppLovin. Slots 1, 2 and 3
		 * hold the same eight entries, so only the order within each row makes them differ.
		 */
		public static AdPlatformInfo[][] mListAdPlatmInfos =
		{	
				/******广告槽0******/
				{
					new AdPlatformInfo( AD_PLATM_ID.ID_APPLOVIN_AD,0 ),
				},
				
				/******广告槽1******/
				{
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,1 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_UNITY_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,1 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_CHARTBOOST_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_VUNGLE_AD,0 ),
			        new AdPlatformInfo( AD_PLATM_ID.ID_APPLOVIN_AD,0 ),
				},
				
				/******广告槽2******/
				{
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,1 ),  
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_UNITY_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,1 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_CHARTBOOST_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_VUNGLE_AD,0 ),
			        new AdPlatformInfo( AD_PLATM_ID.ID_APPLOVIN_AD,0 ),
				},	
				
				/******广告槽3******/
				{
					new AdPlatformInfo( AD_PLATM_ID.ID_UNITY_AD,0 ),  
					new AdPlatformInfo( AD_PLATM_ID.ID_CHARTBOOST_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,1 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_FACEBOOK_AD,0 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_GOOGLEADMOB_AD,1 ),
					new AdPlatformInfo( AD_PLATM_ID.ID_VUNGLE_AD,0 ),
			        new AdPlatformInfo( AD_PLATM_ID.ID_APPLOVIN_AD,0 ),
				},
		};
	}
	
	public static class PayInfo
	{
		
		/**
		 * The product 60*60*1000*24*7 is 604,800,000, which fits in an int, so this line needs no
		 * long literal.
		 */
		public static final long mWeekTime  = 60 * 60 * 1000 * 24 * 7;
		/**
		 * Here the 60L is needed. Thirty days is 2,592,000,000 ms, which is larger than
		 * Integer.MAX_VALUE (2,147,483,647) and would overflow if computed in int.
		 */
		public static final long mMonthTime = 60L * 60 * 1000 * 24 * 30;
		public static final long mYearTime  = 60L * 60 * 1000 * 24 * 365;
		
		/**
		 * These three IDs equal the shopId values 8, 9 and 10 in shopInfo, which are the only
		 * entries with goodType 1.
		 */
		public static final int  mSubscriptWeekID  = 8;
		public static final int  mSubscriptMonthID = 9;
		public static final int  mSubscriptYearID  = 10;
		
		/**
		 * Fully qualified names of payment SDK classes, kept as strings. There is one entry.
		 */
		public static final String[] m_sPaySdkClassNames =
		{	
			"com.chen.pay.google.GooglePlayPay"        //在google渠道
		};

		/**
		 * A JSON array of ten goods. shopId runs from 1 to 10, des holds the displayed price, and
		 * priceStr holds a dotted product identifier. goodType is 0 for shopIds 1 to 7 and 1 for
		 * shopIds 8 to 10.
		 */
		public static final String shopInfo = ""
				+ "[\n"
				+"{\"shopId\":1,\"des\":\"$19.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack3\",\"remark\":\"\"},\n"
				+"{\"shopId\":2,\"des\":\"$4.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack2\",\"remark\":\"\"},\n"
				+"{\"shopId\":3,\"des\":\"$1.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack1\",\"remark\":\"\"},\n"

				+"{\"shopId\":4,\"des\":\"$19.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins3\",\"remark\":\"\"},\n"
				+"{\"shopId\":5,\"des\":\"$4.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins2\",\"remark\":\"\"},\n"
				+"{\"shopId\":6,\"des\":\"$1.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins1\",\"remark\":\"\"},\n"

				+"{\"shopId\":7,\"des\":\"$0.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.life\",\"remark\":\"\"},\n"

				+ "{\"shopId\":8,\"des\":\"$7.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip1\",\"remark\":\"\"},\n"
				+ "{\"shopId\":9,\"des\":\"$19.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip2\",\"remark\":\"\"},\n"
				+ "{\"shopId\":10,\"des\":\"$99.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip3\",\"remark\":\"\"}\n"
				+ "]";

	}
	
	public static class DataInfo
	{
		public static final boolean mIsUserLogin = true;
	}
}
