/*
 * A singleton that owns a set of ad platform adapters, keyed by platform id, and runs all UI work
 * for them on one Handler thread. The same applies to the helpers beside them: a loading overlay,
 * alert dialogs, opening a URL and a feedback mail. Each public request method packs its arguments
 * into a Message: the platform id goes in obj, a flag or index in arg1, and strings or coordinates
 * in a Bundle. handleMessage unpacks the message and calls the matching protected handle method,
 * which looks up the adapter and forwards the call. initApplication and then initGameActivity must
 * run first. Handlers that need an activity return silently until one is set. Reward video results
 * end in AdsApi.nativePlayRewardResult.
 */
package com.chen.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.GameConfig.AdConfigInfo;
import com.chen.ad.applovin.AppLovinAd;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.common.JniAdAbout;
import com.chen.ad.common.MyLog;
import com.chen.common.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class AdManager {

    /**
     * Each value picks one branch in handleMessage, so the codes must stay distinct. They are
     * local to this Handler.
     */
    private static final int MESSAGE_LOAD_BANNER = 100;
    private static final int MESSAGE_HIDE_BANNER = 101;
    private static final int MESSAGE_SHOW_INTERSTITIAL = 102;
    private static final int MESSAGE_SHOW_REWARD_VIDEO = 103;
    private static final int MESSAGE_SHOW_REWARD_VIDEO_RETURN = 104;

    private static final int MESSAGE_OPEN_URL = 105;
    private static final int MESSAGE_SEND_MAIL = 106;
    private static final int MESSAGE_SHOW_LOADINGBAR = 107;
    private static final int MESSAGE_SHOW_MESSAGE_BOX = 108;
    private static final int MESSAGE_SHOW_NATIVE = 109;
    private static final int MESSAGE_HIDE_NATIVE = 110;
    private static final int MESSAGE_REFRESH_NATIVE= 111;

    /**
     * Created lazily by getInstance. The Handler field below binds to the Looper of the thread
     * that makes the first call.
     */
    private static AdManager gGameAdManager = null;

    /**
     * Held weakly, so the static singleton does not keep a destroyed activity reachable. Each
     * handler that needs it reads it again and returns if it is null or cleared.
     */
    protected WeakReference<Activity> mWkActivity = null;
    /**
     * Filled in the constructor. Every lookup checks both containsKey and a non-null value, so a
     * null adapter is treated the same as an unregistered id.
     */
    Map<AdConfigInfo.AD_PLATM_ID, GameAdListener> mMapAdPlatms = null;

    /**
     * A semicolon-joined list of the ids of non-null adapters, built by initApplication. With two
     * adapters A and B it becomes "A;B", in HashMap iteration order.
     */
    protected String mPlatmInfos = "";

    /**
     * The no-argument Handler constructor uses the Looper of the thread that constructs the
     * manager. All handle methods run there.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The first five codes carry no platform id. Every other code reaches the cast below,
            // so its sender must put an AD_PLATM_ID (or null) in obj, or the cast throws.
            if (msg.what == MESSAGE_SHOW_LOADINGBAR) {
                handleShowLoadingBar(1 == msg.arg1);
            } else if (msg.what == MESSAGE_SHOW_MESSAGE_BOX) {
                Bundle mBundle = msg.getData();
                handleShowMessageBox(mBundle.getString("Title"), mBundle.getString("Content"), mBundle.getString("Yes"), mBundle.getString("No"));
            } else if (msg.what == MESSAGE_SEND_MAIL) {
                Bundle mBundle = msg.getData();
                handleSendMail(mBundle.getString("Url"), mBundle.getString("Content"), mBundle.getInt("Level", 0), mBundle.getInt("Vip", 0));

            } else if (msg.what == MESSAGE_OPEN_URL) {
                handleOpenUrlWithWebView((String) msg.obj);
            } else if (msg.what == MESSAGE_SHOW_REWARD_VIDEO_RETURN) {
                handleRewardVideoComplete(1 == msg.arg1);
            } else {
                AdConfigInfo.AD_PLATM_ID nPlatmID = (AdConfigInfo.AD_PLATM_ID) msg.obj;
                if (msg.what == MESSAGE_LOAD_BANNER) {
                    handleLoadBanner(nPlatmID);
                } else if (msg.what == MESSAGE_HIDE_BANNER) {
                    // hideBanner encodes hide as 0, so 0 decodes to true. The native branch below
                    // uses the opposite encoding, and each sender must stay paired with its
                    // decoder.
                    boolean bIsHide = (msg.arg1 == 0);
                    handleHideBanner(nPlatmID, bIsHide);
                } else if (msg.what == MESSAGE_SHOW_INTERSTITIAL) {
                    handleShowInterstitialArrays(nPlatmID, msg.arg1);
                } else if (msg.what == MESSAGE_SHOW_REWARD_VIDEO) {
                    handleShowRewardVideo(nPlatmID);
                } else if (msg.what == MESSAGE_SHOW_NATIVE) {
                    Bundle mBundle = msg.getData();
                    handleShowNative(nPlatmID, mBundle.getInt("ViewX", 0), mBundle.getInt("ViewY", 0), mBundle.getInt("ViewWidth", 0), mBundle.getInt("ViewHeight", 0));
                } else if (msg.what == MESSAGE_HIDE_NATIVE) {
                    // For native ads hideNative writes 1 for hide, the reverse of the banner
                    // encoding.
                    boolean bIsHide = (msg.arg1 == 1);
                    handleHideNative(nPlatmID, bIsHide);
                } else if (msg.what == MESSAGE_REFRESH_NATIVE) {
                    handleRefreshNative(nPlatmID);
                }
            }
        }
    };

    /**
     * Texts for the dialog shown when a reward video cannot be shown. Title and No are empty, so
     * handleShowMessageBox adds no custom title and makes the dialog non-cancelable.
     */
    protected String mNoAdsMessageTitle = "";
    protected String mNoAdsAlertContent = "No video available. Please try again!";
    protected String mNoAdsAlertYes = "OK";
    protected String mNoAdsAlertNo = "";

    /**
     * Package-private; callers elsewhere obtain the instance through getInstance. Only the
     * AppLovin adapter is registered.
     */
    AdManager() {
        mMapAdPlatms = new HashMap<>();
        mMapAdPlatms.put(AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, new AppLovinAd());
    }

    /**
     * Rebuilds mPlatmInfos from empty, so calling this again does not duplicate ids. Only ids
     * whose adapter was initialised are listed.
     */
    public void initApplication(Application application) {
        mPlatmInfos = "";
        for (Map.Entry<AdConfigInfo.AD_PLATM_ID, GameAdListener> entry : mMapAdPlatms
                .entrySet()) {
            AdConfigInfo.AD_PLATM_ID key = entry.getKey();
            GameAdListener value = entry.getValue();
            if (value != null) {
                value.initApplication(application);
                // The first id is added without a separator, so the string never starts with ";".
                if (mPlatmInfos.isEmpty()) {
                    mPlatmInfos = key.toString();
                } else {
                    mPlatmInfos += ";" + key.toString();
                }
            }
        }
    }

    /**
     * Replaces any earlier activity and forwards it to every non-null adapter. Call it again when
     * the game activity changes.
     */
    public void initGameActivity(Activity gameActivity) {
        mWkActivity = new WeakReference<Activity>(gameActivity);

        for (GameAdListener p : mMapAdPlatms.values()) {
            if (p != null) {
                p.initGameActivity(gameActivity);
            }
        }
    }

    public String getAdsPlatmInfo() {
        return mPlatmInfos;
    }

    /**
     * The adapter check runs on the caller's thread, so unknown ids are dropped without posting.
     * The handler checks again before calling the adapter.
     */
    public void loadBanner(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            Message msg = mHandler.obtainMessage(MESSAGE_LOAD_BANNER);
            msg.obj = ePlatmId;
            mHandler.sendMessage(msg);
        }
    }

    public void hideBanner(AdConfigInfo.AD_PLATM_ID ePlatmId, boolean bIsHide) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            Message msg = mHandler.obtainMessage(MESSAGE_HIDE_BANNER);
            msg.obj = ePlatmId;
            // Inverse encoding: hide is 0 and show is 1, matching the decoder in handleMessage.
            msg.arg1 = bIsHide ? 0 : 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Answered at once on the caller's thread, not posted. It returns false for an unregistered
     * id, and getBannerViewHeight returns 0.
     */
    public boolean getIsCanShowBanner(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            return mMapAdPlatms.get(ePlatmId).getIsCanShowBanner();
        }

        return false;
    }

    public int getBannerViewHeight(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            return mMapAdPlatms.get(ePlatmId).getBannerViewHeight();
        }

        return 0;
    }

    protected void handleLoadBanner(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            mMapAdPlatms.get(ePlatmId).loadBanner();
        }
    }

    protected void handleHideBanner(AdConfigInfo.AD_PLATM_ID ePlatmId, boolean bIsHide) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            mMapAdPlatms.get(ePlatmId).hideBanner(bIsHide);
        }
    }

    /**
     * Unlike the banner requests, this posts without checking the map. The id and index only
     * choose a configured fallback row.
     */
    public void showInterstitial(AdConfigInfo.AD_PLATM_ID ePlatmId, int nIndex) {
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_INTERSTITIAL);
        msg.obj = ePlatmId;
        msg.arg1 = nIndex;
        mHandler.sendMessage(msg);
    }

    /***
     * 展示插屏广告，按顺序遍历广告数组
     * @param ePlatmId 广告平台id
     * @param nIndex 广告位id
     */
    protected void handleShowInterstitialArrays(AdConfigInfo.AD_PLATM_ID ePlatmId, int nIndex) {
        // Rows are matched on their first entry only. For a row [(X,2),(Y,0)],
        // showInterstitial(X,2) tries X with index 2 and, if that returns false, Y with index 0. A
        // request for (Y,0) does not match this row. If no row matches, nothing is shown and no
        // result is reported.
        int count = AdConfigInfo.mListAdPlatmInfos.length;
        for (int i = 0; i < count; i++) {
            int length = AdConfigInfo.mListAdPlatmInfos[i].length;

            if (0 == length) {
                continue;
            }

            AdConfigInfo.AdPlatformInfo p = AdConfigInfo.mListAdPlatmInfos[i][0];
            if (p.mPlatmID == ePlatmId && p.mIndex == nIndex) {
                for (int j = 0; j < length; j++) {
                    p = AdConfigInfo.mListAdPlatmInfos[i][j];
                    // Entries whose platform is not registered in the map, or that fail to show,
                    // are skipped without stopping the walk; the first shown ad ends it.
                    if (mMapAdPlatms.containsKey(p.mPlatmID) && mMapAdPlatms.get(p.mPlatmID) != null) {
                        if (mMapAdPlatms.get(p.mPlatmID).showInterstitial(p.mIndex)) {
                            break;
                        }
                    }
                }

                // Ends the outer loop after the first matching row, whether or not any ad was
                // shown. Later rows with the same head are never tried.
                break;
            }
        }
    }

    /**
     * Tries one platform directly with no fallback row. It returns false when the id is
     * unregistered.
     */
    protected boolean handleShowInterstitial(AdConfigInfo.AD_PLATM_ID ePlatmId, int nIndex) {
        boolean bSuccess = false;
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            bSuccess = mMapAdPlatms.get(ePlatmId).showInterstitial(nIndex);
        }

        return bSuccess;
    }

    /**
     * Hides the overlay before reporting, so the game regains touch input whatever the outcome.
     */
    public void handleRewardVideoComplete(boolean bSuccess) {
        this.handleShowLoadingBar(false);

        AdsApi.nativePlayRewardResult(bSuccess);
    }

    /**
     * Posts the result so the overlay change and the native callback run on the Handler thread.
     * arg1 is 1 for success.
     */
    public void showRewardVideoComplete(boolean bSuccess) {
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_REWARD_VIDEO_RETURN);
        msg.arg1 = bSuccess ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Shows the overlay before asking the adapter. A true result leaves the overlay up until
     * showRewardVideoComplete arrives. A false result reports failure at once, which also hides
     * the overlay, and shows the no-video dialog. For an unregistered id nothing is shown or
     * reported.
     */
    protected boolean handleShowRewardVideo(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        MyLog.i("ADManager", "showRewardVideo ePlatmId:" + ePlatmId);
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            handleShowLoadingBar(true);
            if (mMapAdPlatms.get(ePlatmId).showRewardVideo()) {
                return true;
            } else {
                handleRewardVideoComplete(false);
                handleShowMessageBox(mNoAdsMessageTitle, mNoAdsAlertContent, mNoAdsAlertYes, mNoAdsAlertNo);
            }
        }

        return false;
    }

    public void showRewardVideo(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_REWARD_VIDEO);
        msg.obj = ePlatmId;
        mHandler.sendMessage(msg);
    }

    /**
     * 显示native广告。
     */
    public void showNative(AdConfigInfo.AD_PLATM_ID ePlatmId, int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        // Message.getData creates the Bundle if it has none. The keys must match those read in
        // handleMessage, where a missing key defaults to 0.
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_NATIVE);
        msg.obj = ePlatmId;
        Bundle mBundle = msg.getData();
        mBundle.putInt("ViewX", nViewX);
        mBundle.putInt("ViewY", nViewY);
        mBundle.putInt("ViewWidth", nViewWidth);
        mBundle.putInt("ViewHeight", nViewHeight);
        msg.setData(mBundle);
        mHandler.sendMessage(msg);
    }

    protected void handleShowNative(AdConfigInfo.AD_PLATM_ID ePlatmId, int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            mMapAdPlatms.get(ePlatmId).showNative(nViewX, nViewY, nViewWidth, nViewHeight);
        }
    }

    public void hideNative(AdConfigInfo.AD_PLATM_ID ePlatmId, boolean bIsHide) {
        Message msg = mHandler.obtainMessage(MESSAGE_HIDE_NATIVE);
        msg.obj = ePlatmId;
        // 1 means hide here, matching the native branch in handleMessage.
        msg.arg1 = bIsHide ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    protected void handleHideNative(AdConfigInfo.AD_PLATM_ID ePlatmId, boolean bIsHide) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            mMapAdPlatms.get(ePlatmId).hideNative(bIsHide);
        }
    }

    public void refreshNative(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        Message msg = mHandler.obtainMessage(MESSAGE_REFRESH_NATIVE);
        msg.obj = ePlatmId;
        mHandler.sendMessage(msg);
    }

    protected void handleRefreshNative(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            mMapAdPlatms.get(ePlatmId).refreshNative();
        }
    }

    /**
     * A synchronous query like getIsCanShowBanner. It returns false when the id is unregistered.
     */
    public boolean isCanShowNative(AdConfigInfo.AD_PLATM_ID ePlatmId) {
        if (mMapAdPlatms.containsKey(ePlatmId) && mMapAdPlatms.get(ePlatmId) != null) {
            return mMapAdPlatms.get(ePlatmId).isCanShowNative();
        }

        return false;
    }

    /**
     * The overlay, built lazily by handleShowLoadingBar and reused while its context is still the
     * current activity.
     */
    RelativeLayout progressLayout = null;

    public void showLoadingBar(boolean bIsShow) {
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_LOADINGBAR);
        msg.arg1 = (bIsShow ? 1 : 0);
        mHandler.sendMessage(msg);
    }

    protected void handleShowLoadingBar(boolean bIsShow) {

        // Does nothing when no activity is set or the activity has been collected, including the
        // hide case.
        Activity mActivity = (null != mWkActivity ? mWkActivity.get() : null);
        if (null == mActivity) {
            return;
        }

        // The overlay is built and attached to the current activity on the first call, and again
        // when that activity has been replaced. It is full screen, black at alpha 0x44, with a
        // centred spinner.
        if (null == progressLayout || progressLayout.getContext() != mActivity) {
            progressLayout = new RelativeLayout(mActivity);
            progressLayout.setBackgroundColor(Color.argb(0x44, 0x00, 0x00, 0x00));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mActivity.addContentView(progressLayout, lp);
            ProgressBar progressBar = new ProgressBar(mActivity);
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressLayout.addView(progressBar, lp);
        }
        if (bIsShow) {
            progressLayout.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the spinner shows.
            // Every show must be followed by a hide, or the game stays unresponsive.
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void showMessageBox(String sTitle, String sContent, String sYes, String sNo) {
        Message msg = mHandler.obtainMessage(MESSAGE_SHOW_MESSAGE_BOX);
        Bundle mBundle = msg.getData();
        mBundle.putString("Title", sTitle);
        mBundle.putString("Content", sContent);
        mBundle.putString("Yes", sYes);
        mBundle.putString("No", sNo);
        msg.setData(mBundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Every argument is optional. A null or empty title falls back to the default dialog title,
     * empty content adds no message, and the single button appears only when sYes is non-empty.
     * sNo adds no button; it only decides whether back or an outside tap can cancel. With the
     * no-video defaults the dialog has a message, one OK button and cannot be cancelled.
     */
    protected void handleShowMessageBox(String sTitle, String sContent, String sYes, String sNo) {
        Activity mActivity = (null != mWkActivity ? mWkActivity.get() : null);
        if (null == mActivity) {
            return;
        }

        TextView titleText = new TextView(mActivity);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(20);
        titleText.setText(sTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (sTitle != null && !sTitle.isEmpty()) {
            builder.setCustomTitle(titleText);
        }
        if (sContent != null && !sContent.isEmpty()) {
            builder.setMessage(sContent);
        }
        if (sYes != null && !sYes.isEmpty()) {
            builder.setNegativeButton(sYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setCancelable(sNo != null && !sNo.isEmpty())
                .create()
                .show();
    }

    /**
     * Looks up strings by resource name. Its only button reports a failed video watch through
     * JniAdAbout before dismissing. setCancelable(false) means that button is the only way to
     * close it.
     */
    protected void handleShowMessageBox() {
        Activity mActivity = (null != mWkActivity ? mWkActivity.get() : null);
        if (null == mActivity) {
            return;
        }

        int nTitle = ResourceUtil.getStringId(mActivity, "net_disconnect_title");
        int nContent = ResourceUtil.getStringId(mActivity, "net_disconnect_content");
        int nYes = ResourceUtil.getStringId(mActivity, "net_disconnect_ok");

        TextView titleText = new TextView(mActivity);
        titleText.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels (left 10, top 20, right 10, bottom 10), not scaled for density.
        params.setMargins(10, 20, 10, 10);
        titleText.setTextSize(20);
        titleText.setText(nTitle);
        titleText.setLayoutParams(params);

        new AlertDialog.Builder(mActivity)
                .setCustomTitle(titleText)
                .setMessage(nContent)
                .setCancelable(false)
                .setNegativeButton(nYes, new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int whichButton) {
                        JniAdAbout.getInstance().watchVideoResult(false);

                        dlg.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void openUrlWithWebView(String sUrl) {
        Message msg = mHandler.obtainMessage(MESSAGE_OPEN_URL);
        msg.obj = sUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * Opens the URI with ACTION_VIEW in whatever app handles it. A failure, such as no matching
     * activity, is caught and only printed.
     */
    protected void handleOpenUrlWithWebView(String sUrl) {
        Activity mActivity = (null != mWkActivity ? mWkActivity.get() : null);
        if (null == mActivity) {
            return;
        }

        Uri uri = Uri.parse(sUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if any exception is thrown. The caller then uses an empty version string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void sendMail(String sMailUrl, String sMailContent, int nLevel, int nVip) {
        Message msg = mHandler.obtainMessage(MESSAGE_SEND_MAIL);
        Bundle mBundle = msg.getData();
        mBundle.putString("Url", sMailUrl);
        mBundle.putString("Content", sMailContent);
        mBundle.putInt("Level", nLevel);
        mBundle.putInt("Vip", nVip);
        msg.setData(mBundle);
        mHandler.sendMessage(msg);
    }

    /**
     * For app name "Game", level 12, vip 3 and version "1.0", the subject is "Game-Android
     * Suggestions :12-vip3-V:1.0". The body starts with "Hi," and eight blank lines, then lists
     * the device model and OS release, then appends sMailContent.
     */
    protected void handleSendMail(String sMailUrl, String sMailContent, int nLevel, int nVip) {
        Activity mActivity = (null != mWkActivity ? mWkActivity.get() : null);
        if (null == mActivity) {
            return;
        }
        PackageInfo pi = getPackageInfo(mActivity);

        String version = pi != null ? pi.versionName : "";

        int nAppName = ResourceUtil.getStringId(mActivity, "app_name");
        String sTitle = String.format("%s-Android Suggestions :%d-vip%d-V:%s",
                mActivity.getString(nAppName), nLevel, nVip, version);
        String sContent = String.format("Hi,\n\n\n\n\n\n\n\n\t Device: %s, \n\tOS:%s\n\t%s",
                Build.MODEL, Build.VERSION.RELEASE, sMailContent);

        MyLog.d(AdManager.class.getSimpleName(), "sendMail:url=" + sMailUrl + "Title=" + sTitle + ",sContent" + sContent);
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sMailUrl});
            emailIntent.setType("*/*");
            if (!sTitle.isEmpty() && !sTitle.trim().isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, sTitle);
            }
            if (!sContent.isEmpty() && !sContent.trim().isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, sContent);
            }
            // Any exception while building or starting the chooser is caught and printed, so a
            // failed send is silent to the caller.
            mActivity.startActivity(createEmailOnlyChooserIntent(mActivity, emailIntent, sMailUrl, "Send Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds mail apps by resolving an ACTION_SENDTO mailto: intent. It then copies the ACTION_SEND
     * source once per package, so the extras are kept.
     */
    protected static Intent createEmailOnlyChooserIntent(Context context, Intent source,
                                                         String url,
                                                         String chooserTitle) {
        Stack<Intent> intents = new Stack<>();
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + url));
        List<ResolveInfo> activities = context
                .getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        // The first copy becomes the chooser's main target and the rest go in
        // EXTRA_INITIAL_INTENTS. remove(0) takes the first-added item, not the Stack top. If no
        // mail app resolves, it falls back to a plain chooser over source.
        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * Not synchronized. The first call should come from the thread whose Looper the Handler should
     * use.
     */
    public static AdManager getInstance() {
        if (null == gGameAdManager) {
            gGameAdManager = new AdManager();
        }

        return gGameAdManager;
    }
}
