/*
 * Implements the GameAdListener hooks for AppLovin MAX interstitial and rewarded ads, and for a
 * banner served by either MAX or Google AdMob. initGameActivity keeps a weak reference to the
 * activity. Once the SDK reports it is initialized, it creates the banner, interstitial and
 * rewarded objects in that order. Every ad load and banner visibility change is posted to a
 * Handler on the main looper, so loads can be delayed for retries and view work happens on the UI
 * thread. The rewarded flag is collected during playback and reported when the ad closes.
 */
package com.chen.ad.applovin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.chen.GameConfig;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.common.MyLog;
import com.chen.ad.googleadmob.GoogleAdmobInfo;
import com.chen.common.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AppLovinAd extends GameAdListener {
	/**
	 * Weak so this object does not keep the activity alive; get() can return null once the
	 * activity is gone, which initBanner and getBannerViewHeight check for.
	 */
	protected WeakReference<Activity> mWkActivity = null;
	/**
	 * The log tag is taken from the SDK class name, not from this class.
	 */
	protected final String TAG = AppLovinSdk.class.getSimpleName();

	@Override
	public void initApplication(Application application) {
	}
	@Override
	public void initGameActivity(Activity activity)
	{
		// Must be set before the SDK callback runs, since all three init methods read it.
		mWkActivity = new WeakReference<Activity>(activity);
		try {
			AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(false);
			AppLovinSdk.getInstance(activity).setMediationProvider( "max" );
			MyLog.d(TAG, "initGameActivity");

			// The init methods run only from this success callback, so no ad objects exist before
			// the SDK finishes initializing. An exception thrown while starting the SDK is printed
			// and leaves them unset.
			AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
				@Override
				public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
					// AppLovin SDK is initialized, start loading ads
					MyLog.d(TAG, "onSdkInitialized success");
					initBanner();
					initInterstitial();
					initRewardVideo();
				}
			});

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

//================Max的Interstitial, 和RewardVideo================================================
	//初始化
	@Override
	protected void  initInterstitial()
	{
		MyLog.d(TAG, "MaxInterstitialAd initInterstitial");
		// Reads mWkActivity.get() without a null check, so the activity must still be alive when
		// the SDK callback fires. The first load is queued 300 ms later.
		mMaxInterstitialAd = new MaxInterstitialAd( AppLovinInfo.getInterstitialUnitID(), mWkActivity.get());
		mMaxInterstitialAd.setListener( mMaxAdListener );
		loadInterstitialAd(300);
	}
	@Override
	public boolean showInterstitial(int nID) {
		MyLog.d(TAG, "MaxInterstitialAd showInterstitial nID=" + nID);
		// Returns false without showing when init has not run yet or no ad is ready. The caller
		// gets true only after showAd is called; nID is only logged.
		if( mMaxInterstitialAd == null )
		{
			MyLog.d(TAG, "MaxInterstitialAd showInterstitial mMaxInterstitialAd == null");
			return false;
		}
		MyLog.d(TAG, "MaxInterstitialAd showInterstitial before");
		mMaxInterstitialAd.setListener( mMaxAdListener );
		if( !mMaxInterstitialAd.isReady() )
		{
			MyLog.d(TAG, "MaxInterstitialAd showInterstitial isReady is false");
			return false;
		}
		MyLog.d(TAG, "MaxInterstitialAd showInterstitial");
		mMaxInterstitialAd.showAd( );
		return true;
	}

	private static final int MESSAGE_MAX_LOAD_BANNER = 601;
	private static final int  MESSAGE_MAX_BANNER_HIDE = 602;
	private static final int MESSAGE_MAX_LOAD_INTERSTITIAL = 605;
	private static final int MESSAGE_MAX_LOAD_REWARDVIDEO = 606;
	/**
	 * Created on the main looper, so every message below runs on the UI thread whichever thread
	 * posted it. Load messages are skipped while the matching ad object is still null, and the
	 * hide message carries its flag in arg1.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override  
	    public void handleMessage(Message msg) {
			if( msg.what == MESSAGE_MAX_LOAD_BANNER )
			{
				handleBannerLoad();
			}
			else if( msg.what == MESSAGE_MAX_BANNER_HIDE )
			{
				handleHideBanner( msg.arg1 == 1 );
			}
			else if( msg.what == MESSAGE_MAX_LOAD_INTERSTITIAL )
			{
				if( mMaxInterstitialAd != null  )
					mMaxInterstitialAd.loadAd();
			}
			else if( msg.what == MESSAGE_MAX_LOAD_REWARDVIDEO )
			{
				if( mMaxRewardedAd != null )
					mMaxRewardedAd.loadAd(  );
			}
	    }
	};

	protected void loadInterstitialAd(long nDelayTime)
	{
		// Handler does not merge duplicate messages; each call queues its own load.
		handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_INTERSTITIAL,nDelayTime);
	}
	
	private MaxInterstitialAd  mMaxInterstitialAd;
	/**
	 * Counts consecutive load failures. It is reset to zero on a successful load and used as the
	 * exponent of the retry delay.
	 */
	int mInterstitialRetryAttempt = 0;
	protected MaxAdListener mMaxAdListener = new MaxAdListener() {
		@Override
		public void onAdLoaded(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxInterstitialAd onAdLoaded Interstitial");
			mInterstitialRetryAttempt = 0;
		}

		@Override
		public void onAdDisplayed(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxInterstitialAd onAdDisplayed Interstitial");
		}

		@Override
		public void onAdHidden(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxInterstitialAd onAdHidden Interstitial");
			// Closing the ad queues the next load at once, so another can be ready for the next
			// show.
			loadInterstitialAd( 0 );
		}

		@Override
		public void onAdClicked(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxInterstitialAd onAdClicked Interstitial");
		}

		@Override
		public void onAdLoadFailed(final String adUnitId, final MaxError error) {
			MyLog.d(TAG, "MaxInterstitialAd onAdLoadFailed Interstitial: adUnitId=" + adUnitId +"，error="+ error.toString());

			// Interstitial ad failed to load
			// Retry with exponentially higher delays
			mInterstitialRetryAttempt++;
			// The delay in seconds is 2 to the power of the attempt count. The first failure waits
			// 2000 ms and the third waits 8000 ms; the delay keeps doubling until a load succeeds.
			long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, mInterstitialRetryAttempt ) );



			loadInterstitialAd(delayMillis);
		}

		@Override
		public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
			MyLog.d(TAG, "MaxInterstitialAd onAdDisplayFailed Interstitial: errorCode=" + error );

			// Interstitial ad failed to display. Load the next ad
			loadInterstitialAd( 0 );
		}
	};
	
	@Override
	protected void initRewardVideo()
	{
		MyLog.d(TAG, "MaxRewardedAd initRewardVideo");

		// The rewarded instance is obtained by unit id and activity, and its first load is queued
		// 500 ms later.
		mMaxRewardedAd = MaxRewardedAd.getInstance( AppLovinInfo.getRewardVideoUnitID(), mWkActivity.get() );
		mMaxRewardedAd.setListener( mMaxRewardedAdListener );
		loadRewardVideo( 500 );
	}

	protected void loadRewardVideo( long nDelayTime)
	{
		MyLog.d(TAG, "MaxRewardedAd loadRewardVideo nDelayTime=" + nDelayTime);
		
		handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_REWARDVIDEO,nDelayTime);
	}
	@Override
	public boolean showRewardVideo() {
		MyLog.d(TAG, "MaxRewardedAd showRewardVideo");
		if( mMaxRewardedAd == null )
		{
			MyLog.d(TAG, "MaxRewardedAd showRewardVideo mMaxRewardedAd == null");
			return false;
		}
		MyLog.d(TAG, "MaxRewardedAd showRewardVideo before");
		if( !mMaxRewardedAd.isReady()  )
		{
			MyLog.d(TAG, "MaxRewardedAd showRewardVideo not isReady");
			return false;
		}
		MyLog.d(TAG, "MaxRewardedAd showRewardVideo");
		// Cleared before each show so a reward from an earlier ad cannot carry over;
		// onUserRewarded sets it while this ad plays.
		mBIsGetReward = false;
		mMaxRewardedAd.showAd();
		return true;
	}
	
	private MaxRewardedAd mMaxRewardedAd;
	protected boolean mBIsGetReward = false;
	/**
	 * Same role as mInterstitialRetryAttempt: it is zeroed on load and raised on each failure to
	 * grow the retry delay.
	 */
	protected int mRewardVideoRetryAttempt = 0;
	protected MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener() {

		@Override
		public void onRewardedVideoStarted(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onRewardedVideoStarted Reward");
		}

		@Override
		public void onRewardedVideoCompleted(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onRewardedVideoCompleted Reward");
		}

		@Override
		public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
			// Only records the reward; the game is told when the ad is hidden.
			mBIsGetReward = true;
		}

		@Override
		public void onAdLoaded(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onAdLoaded Reward");

			// Rewarded ad is ready to show, reset the retry counter
			mRewardVideoRetryAttempt = 0;
		}

		@Override
		public void onAdLoadFailed(final String adUnitId, final MaxError error) {
			MyLog.d(TAG, "MaxRewardedAd onAdLoadFailed Reward UnitId=" +adUnitId + ", errorCode=" + error.toString());

			// Rewarded ad failed to load
			// Retry with exponentially higher delays
			mRewardVideoRetryAttempt++;
			// Same doubling delay as interstitials: attempt 1 gives 2000 ms and attempt 4 gives
			// 16000 ms.
			long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, mRewardVideoRetryAttempt ) );

			loadRewardVideo(delayMillis);
		}

		@Override
		public void onAdDisplayed(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onAdDisplayed Reward");

		}

		@Override
		public void onAdHidden(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onAdHidden Reward");

			// Rewarded ad is hidden. Pre-load the next ad
			loadRewardVideo( 0 );
			// Reported after the reload is queued. If the video closed before onUserRewarded
			// fired, false is passed.
			setRewardVideoReturn( mBIsGetReward );
		}

		@Override
		public void onAdClicked(final MaxAd maxAd) {
			MyLog.d(TAG, "MaxRewardedAd onAdClicked Reward");
		}

		@Override
		public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
			MyLog.d(TAG, "MaxRewardedAd onAdDisplayFailed Reward: errorCode" + error.toString());

			// Rewarded ad failed to display. Load the next ad
			loadRewardVideo( 0 );
		}
	};
	
//================BannerAd========================================
	private AdView mBannerAdView = null;

	/**
	 * MAX banner view. initBanner sets either this or the AdMob mBannerAdView depending on the
	 * platform, never both.
	 */
	private MaxAdView mMaxBannerAdView = null;

	/**
	 * Full-screen overlay added on top of the activity content, with the banner aligned to its
	 * bottom.
	 */
	protected RelativeLayout  mBannerLayout = null;

	/**
	 * Banner height in pixels, 0 until initBanner sets it.
	 */
	private int mBannerHeight = 0;
	/**
	 * Starts true, so a banner created by initBanner stays hidden until hideBanner(false) is
	 * handled. handleHideBanner keeps this current, so a banner created later follows the last
	 * request.
	 */
	protected boolean mIsHideBanner = true;
	
	@SuppressLint("ResourceType")
	@Override
	protected void initBanner()
	{
		Activity activity = null;
		if( mWkActivity != null )
			activity = mWkActivity.get();
		if( activity == null )
			return ;



		// Nothing is created when mShowBannerPlatm is neither MAX nor AdMob; later load and hide
		// messages then change nothing.
		if( GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD )
		{
			MyLog.d(TAG, "mMaxBannerAdView initBanner");
			mMaxBannerAdView = new MaxAdView( AppLovinInfo.getBannerViewUnitID(), activity );
			mMaxBannerAdView.setListener( maxAdViewAdListener );

			// The MAX banner height comes from the dimension resource banner_height, converted to
			// pixels.
			int dimen_banner_height = ResourceUtil.getDimenId(activity,"banner_height");
			mBannerHeight = activity.getResources().getDimensionPixelSize( dimen_banner_height );
			MyLog.d(TAG, "mMaxBannerAdView initBanner mBannerHeight=" +mBannerHeight);
			mBannerLayout = new RelativeLayout( activity );
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight );
			params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			mBannerLayout.addView( mMaxBannerAdView, params );
			activity.addContentView( mBannerLayout, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );
			// Load the ad
			mMaxBannerAdView.loadAd();
			// For MAX the whole overlay is hidden, while for AdMob only the AdView is, matching
			// how handleHideBanner toggles each.
			if( mIsHideBanner )
				mBannerLayout.setVisibility(View.GONE);
			else
				mBannerLayout.setVisibility(View.VISIBLE);
		}
		else if( GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD )
		{
			MyLog.d(TAG, "mGoogleAdmob initBanner");
			MyLog.d(TAG, "mGoogleAdmob initBanner 1");
			final String sBannerUnitId = GoogleAdmobInfo.getBannerViewUnitID();
			// An empty AdMob unit id stops setup before any view is added, leaving both banner
			// views null.
			if( sBannerUnitId.isEmpty() )
			{
				MyLog.d(TAG, "mGoogleAdmob initBanner, sBannerUnitId.isEmpty()");
				return;
			}
			mBannerAdView = new AdView(activity);

			mBannerAdView.setAdUnitId(sBannerUnitId);
			if( mIsHideBanner )
				mBannerAdView.setVisibility(View.GONE);
			else
				mBannerAdView.setVisibility(View.VISIBLE);

			mBannerLayout = new RelativeLayout( activity );
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			mBannerLayout.addView( mBannerAdView, params );
			activity.addContentView( mBannerLayout, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );

			// The size is set after the view is attached and before the first load, which is
			// queued 500 ms later. The height is read from the same adaptive size.
			AdSize adSize = getBannerAdSize(activity);

			mBannerAdView.setAdSize(adSize);

			mBannerHeight = adSize.getHeightInPixels(activity);
			mBannerAdView.setAdListener( mBannerAdListener );

			loadBannerAds( 500 );
		}
	}

	private AdSize getBannerAdSize(android.app.Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
		display.getMetrics(outMetrics);

		float scaleFactor = outMetrics.density;
		float adWidthPixels = outMetrics.widthPixels;

		// Converts the screen width to density-independent pixels: 1080 px at density 3.0 gives
		// 360 dp. That width then sizes an anchored adaptive banner for the current orientation.
		int adWidth = (int)(adWidthPixels/scaleFactor);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
	}

	protected void  loadBannerAds( int nDelayTime )
	{
		handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_BANNER,nDelayTime);
	}

	protected void handleBannerLoad()
	{
		// The AdMob view is checked first; because initBanner sets only one of the two views, this
		// order never picks between both.
		if( mBannerAdView != null  )
		{
			MyLog.d(TAG, "mGoogleAdmob handleBannerLoad mBannerAdView");
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			final AdRequest adRequest = adRequestBuilder.build();
			mBannerAdView.loadAd(adRequest);
		}
		else if( mMaxBannerAdView != null   )
		{
			MyLog.d(TAG, "mGoogleAdmob handleBannerLoad mMaxBannerAdView");
			mMaxBannerAdView.loadAd();
		}
	}
	
	@Override  
	public void hideBanner(final boolean bIsHide) {
		Message msg = handler.obtainMessage(MESSAGE_MAX_BANNER_HIDE);//获取一个Message
		// 1 means hide and -1 means show, since the handler tests arg1 == 1.
		msg.arg1 = bIsHide ?1: -1;
		handler.sendMessage(msg);//发送消息
	}
	protected void handleHideBanner(final boolean bIsHide)
	{
		// Stored even when no banner exists yet, so initBanner applies it on creation.
		mIsHideBanner = bIsHide; 
		if( mMaxBannerAdView != null   )
		{
			if( bIsHide )
				mBannerLayout.setVisibility(View.GONE);
			else
				mBannerLayout.setVisibility(View.VISIBLE);
		}
		else if( mBannerAdView != null   )
		{
			if( bIsHide )
				mBannerAdView.setVisibility( View.GONE );
			else
				mBannerAdView.setVisibility( View.VISIBLE );
		}
	}
	
	@Override
	public boolean getIsCanShowBanner() {
		// Always reports that a banner can be shown, whether or not one has loaded.
		return true;
	}
	
	@Override
	public void loadBanner() {
		// Queues a load with no delay; it has no effect if initBanner created no view.
		loadBannerAds(0);
	}
	
	@Override
	public int getBannerViewHeight() {
		// Once a banner view exists, the stored height is returned. Before that, the height is
		// computed the same way initBanner would, without creating views. The stored height is
		// returned when the activity is gone or no known platform is set.
		if( mMaxBannerAdView != null || mBannerAdView != null )
			return mBannerHeight;
		Activity activity = null;
		if( mWkActivity != null )
			activity = mWkActivity.get();
		if( activity == null )
			return mBannerHeight;

		if( GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD )
		{
			int dimen_banner_height = ResourceUtil.getDimenId(activity,"banner_height");
			return activity.getResources().getDimensionPixelSize( dimen_banner_height );
		}
		else if( GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD )
		{
			return getBannerAdSize(activity).getHeightInPixels(activity);
		}
		return mBannerHeight;
	}

	MaxAdViewAdListener maxAdViewAdListener = new MaxAdViewAdListener() {
		@Override
		public void onAdExpanded(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdExpanded Banner");
		}

		@Override
		public void onAdCollapsed(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdCollapsed Banner");
		}

		@Override
		public void onAdLoaded(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdLoaded Banner");
		}

		@Override
		public void onAdLoadFailed(final String adUnitId, final MaxError error) {
			// MAX banner load failures are only logged; no retry is queued here.
			MyLog.d(TAG, "onAdLoadFailed Banner: adUnitId=" + adUnitId +",errorCode=" + error.toString());
		}

		@Override
		public void onAdDisplayed(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdDisplayed Banner");
		}

		@Override
		public void onAdHidden(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdHidden Banner");
		}

		@Override
		public void onAdClicked(final MaxAd maxAd) {
			MyLog.d(TAG, "onAdClicked Banner");
		}

		@Override
		public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
			MyLog.d(TAG, "onAdDisplayFailed: Banner errorCode=" + error.toString());
		}
	};

	AdListener mBannerAdListener = new AdListener(){
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			MyLog.d(TAG, "Banner onAdLoaded");
		}

		@Override
		public void onAdClosed()
		{
			super.onAdClosed();
			MyLog.d(TAG, "Banner onAdClosed");
		}

		@Override
		public void onAdFailedToLoad( LoadAdError loadAdError )
		{
			super.onAdFailedToLoad(loadAdError);
			MyLog.d(TAG, "Banner onAdFailedToLoad error=" + loadAdError.toString());
			// Network errors are not retried. Any other error queues another load after 3000 ms,
			// repeating on each further failure.
			if( loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR)
				loadBannerAds( 3000 );
		}
	};
}
