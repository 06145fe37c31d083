/*
 * Bridges native game code and Android services through static methods. init keeps the context
 * only through a weak reference and sets up payment, the user data helper, the vibrator and the
 * notification and alarm managers; later calls read the context back and return quietly once it
 * has been collected. Purchase and login results come back through callbacks that forward to the
 * native methods declared at the end. sendErinnerung parses a reminder from JSON into the shared
 * mErinnerungInfo and sets an alarm. sendNotificatio later reads that same object to post the
 * notification and, for repeating reminders, to set the next alarm. The vibration methods use
 * VibrationEffect on Android O and newer and fall back to the plain duration or pattern call on
 * older versions.
 */
package com.chen.pay;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.chen.GameConfig;
import com.chen.ad.common.MyLog;
import com.chen.common.CommonInfo;
import com.chen.common.ErinnerungInfo;
import com.chen.common.JavaUserData;
import com.chen.common.ResourceUtil;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.PayBase;
import com.chen.pay.common.PayResultInterface;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class JniApi {
    protected static final String TAG = JniApi.class.getSimpleName();
    /**
     * Weak, so the static field does not keep the context alive; each method that needs it calls
     * get() and returns on null.
     */
    protected static WeakReference<Context> mWkContext = null;

    protected static NotificationManager mNotificationManager = null;
    protected static AlarmManager mAlarmManager = null;
    public static final String ALARM_SERVICE_NAME = "GAME_ERINNERUNG";
    /**
     * Created by the first sendErinnerung and reused after that; each later call cancels its
     * pending alarm before scheduling again, so this intent has at most one reminder alarm
     * pending.
     */
    protected static PendingIntent mAlarmPendingIntent = null;

    /**
     * Written by sendErinnerung and read by sendNotificatio, which dereferences it without a
     * check, so sendErinnerung has to run first.
     */
    protected static ErinnerungInfo mErinnerungInfo = null;

    ///用户数据处理类
    protected static JavaUserData mJavaUserData = null;

    /**
     * Must run before the other methods here: the user data and login methods use mJavaUserData
     * without a null check, and most others read the context or managers set here.
     */
    public static void init(Context mContext) {
        mWkContext = new WeakReference<>(mContext);

        // Payment setup runs before the user data helper is created. Pay.initAtApplication must
        // already have loaded a payment interface, or initSDK only logs and returns.
        Pay.getInstance().initSDK(mContext);
        mJavaUserData = new JavaUserData(mContext);
        // The vibrate methods return without effect while this is null.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Reminders need both managers: sendErinnerung does nothing without them.
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    /////////////////////////以下 接口用于支付
    public static void pay(int payID) {
        final Context mContext = mWkContext.get();
        if (mContext == null)
            return;

        // The callback hands the result straight to payResult, which passes it to native code with
        // the payID reported by the payment layer.
        Pay.getInstance().pay(mContext, payID, new PayResultInterface() {
            @Override
            public void PayResult(int payID, boolean success) {
                payResult(payID, success);
            }
        });

    }

    public static void payResult(int payID, boolean success) {
        nativePayResult(payID, success);
    }

    public static String getShopInfo() {
        MyLog.i(TAG, "getShopInfo");
        return GoodsBuild.getShopJson();
    }

    public static String getCommonInfo() {
        return CommonInfo.getJsonString();
    }


    public static void toGoodInfoIsSubs() {
        // The loaded payment interface must extend PayBase, or this cast throws.
        PayBase payBase = (PayBase) Pay.getInstance().getPayInterface();
        payBase.paySelectOrder();
    }
    public static long getNowTimestamp() {
        return nativeGetNowTime();
    }

    public static void setGoodInfoSubsResult(boolean bIsSucc) {
        nativeSetGoodInfoSubsResult(bIsSucc);
    }

    public static void setSubsExpirteRemainTime(long remainTime) {
        nativeSetSubsExpireReminTime(remainTime);
    }

    /**
     * Passes data and its source tag from to JavaUserData unchanged.
     */
    public static void savaNetData(String data, int from) {
        mJavaUserData.addUserData(data,from);
    }

    public static String getNetSavaData() {
        return mJavaUserData.getUserData();
    }

    public static void toGetNetData() {
        mJavaUserData.toGetUserData();
    }

    public static void loginHand() {
        mJavaUserData.loginHand();
    }
    public static void loginAuto() {
        mJavaUserData.loginAuto();
    }
    public static void loginOut() {
        mJavaUserData.loginOut();
    }

    /**
     * Builds a quit confirmation dialog; dialogs must be built on the main thread, which gameExit
     * ensures by posting here through the main looper.
     */
    protected static void gameExitHandler() {
        Context mContext = mWkContext.get();
        if (mContext == null)
            return;

        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        b.setMessage("Are you sure to quit?");
        b.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Context mContext = mWkContext.get();
                if (mContext == null)
                    return;
                // Ends the whole process rather than finishing one activity, and only while the
                // context is still reachable.
                System.exit(0);
            }
        });

        b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        b.create().show();
    }
    public static void gameExit() {
        // Native code may call in from a non-UI thread, so the dialog work is posted to the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                gameExitHandler();
            }
        });
    }

    private static void handGoodSubs(int goodID, long goodBuyTime) {
    }

    ///登录返回时调用
    public static void setLoginInOver(boolean bIsSuc,String error) {
        nativeLoginInResult(bIsSuc, error);
    }
    ///登出返回时调用
    public static void setLoginOutOver(boolean bIsSuc,String error) {
        nativeLoginOutResult(bIsSuc, error);
    }

    /**
     * Restoring runs the same order query that toGoodInfoIsSubs runs.
     */
    public static void restoreSubs() {
        toGoodInfoIsSubs();
    }

    /**
     * Tells native code how much of a subscription period is left. It returns without telling
     * native code anything if the buy time is not positive, if the ID is not the week, month or
     * year subscription, or if the buy time is later than now.
     */
    public static void setGoodIsSubs(int goodID, long goodBuyTime) {
        if (goodBuyTime <= 0)
            return;

        if (goodID != GameConfig.PayInfo.mSubscriptWeekID && goodID != GameConfig.PayInfo.mSubscriptMonthID
                && goodID != GameConfig.PayInfo.mSubscriptYearID)
            return;

        // The native clock, goodBuyTime and the period constants must all use the same time unit
        // for this difference and the modulo below to be meaningful.
        long nowTime = getNowTimestamp();
        long distTime = nowTime - goodBuyTime;
        if (distTime < 0)
            return;

        long remainTime = 0L;
        if (goodID == GameConfig.PayInfo.mSubscriptWeekID) {
            // Treats the subscription as renewing every period: the modulo gives the time spent in
            // the current period. Example: with a period of 100 and 250 elapsed, 250 % 100 = 50,
            // so 50 remain; at exactly 200 elapsed the remainder is 0 and a full 100 remain.
            remainTime = GameConfig.PayInfo.mWeekTime - distTime%GameConfig.PayInfo.mWeekTime;
        }
        else if (goodID == GameConfig.PayInfo.mSubscriptMonthID){
            remainTime = GameConfig.PayInfo.mMonthTime - distTime%GameConfig.PayInfo.mMonthTime;
        }
        else if (goodID == GameConfig.PayInfo.mSubscriptYearID){
            remainTime = GameConfig.PayInfo.mYearTime - distTime%GameConfig.PayInfo.mYearTime;
        }

        // Both branches report the remaining time first and then the subscription flag for this
        // good.
        if (remainTime <= 0) {
            setSubsExpirteRemainTime(0);
            nativeSetShopSubs(goodID, false);
        }
        else {
            setSubsExpirteRemainTime(remainTime);
            nativeSetShopSubs(goodID, true);
        }
    }

    /**
     * Updates the Java copy and then the native copy, so both sides hold the same user ID.
     */
    public static void setCommonInfoUserId(String userId) {
        CommonInfo.mUserID = userId;
        nativeSetCommonInfoUserId(userId);
    }

    //////////////以下 震动接口//////////////////////////////
    protected static Vibrator mVibrator;
    /**
     * On Android O and newer the amplitude must be 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE,
     * or createOneShot throws; older versions ignore it.
     */
    public static void vibrateOneShot(long milliseconds, int amplitude) {
        if (mVibrator == null)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        } else {
            mVibrator.vibrate(milliseconds);
        }
    }
    /**
     * timings alternate wait and vibrate durations, starting with a wait; repeat is the index in
     * timings to loop back to, or -1 to play once.
     */
    public static void vibrateWaveform(long[] timings, int repeat) {
        if (mVibrator == null)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
        } else {
            mVibrator.vibrate(timings, repeat);
        }
    }

    /**
     * Soft, medium and heavy differ only in amplitude (85, 170, 255) on Android O and newer; older
     * versions vibrate 30 ms at the same strength for all three.
     */
    public static void vibrateOneShotSoft() {
        if (mVibrator == null)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 85));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateOneShotMedium() {
        if (mVibrator == null)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 170));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateOneShotHeavy() {
        if (mVibrator == null)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 255));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateCancel() {
        if (mVibrator == null)
            return;

        // Also stops a looping waveform started with a repeat index.
        mVibrator.cancel();
    }
    //////////////以上 震动接口//////////////////////////////

    public static void sendNotificatio() {
        // Posts the reminder held in mErinnerungInfo. For repeating reminders it first schedules
        // the next alarm, because the exact alarms set on KitKat and newer fire only once.
        Context mContext =mWkContext.get();
        if (mContext == null)
            return;

        if (mErinnerungInfo.m_bIsRepeat == true) {
            long nowTime = System.currentTimeMillis();
            long nTimer = 0;
            // For type 1 the next firing is now plus one period, and the highest nonzero field
            // picks that period: month gives a year, day a month, week 7 days, hour a day, minute
            // an hour, and otherwise a minute. A set year is a fixed date, so the method returns
            // and posts no notification at all.
            if (mErinnerungInfo.m_nErinnerungType == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowTime);
                if (mErinnerungInfo.m_nErinnerungYear != 0){
                    //年，不需要支持
                    return;
                }

                if (mErinnerungInfo.m_nErinnerungMonth != 0){
                    calendar.add(Calendar.YEAR, 1);
                    nTimer = calendar.getTimeInMillis();
                }
                else if (mErinnerungInfo.m_nErinnerungDay != 0){
                    calendar.add(Calendar.MONTH, 1);
                    nTimer = calendar.getTimeInMillis();
                }
                else if (mErinnerungInfo.m_nErinnerungWeek != 0){
                    calendar.add(Calendar.DAY_OF_YEAR, 7);
                    nTimer = calendar.getTimeInMillis();
                }
                else if (mErinnerungInfo.m_nErinnerungHour != 0){
                    calendar.add(Calendar.DATE, 1);
                    nTimer = calendar.getTimeInMillis();
                }
                else if (mErinnerungInfo.m_nErinnerungMinute != 0){
                    calendar.add(Calendar.HOUR, 1);
                    nTimer = calendar.getTimeInMillis();
                }
                else {
                    calendar.add(Calendar.MINUTE, 1);
                    nTimer = calendar.getTimeInMillis();
                }

                // Turned into an offset because it is added back to nowTime when the alarm is set;
                // a day step is normally 86,400,000 ms.
                nTimer = nTimer - nowTime;
            }
            else {
                // Other types repeat at a fixed interval given in seconds, multiplied by 1000 to
                // get milliseconds.
                nTimer = mErinnerungInfo.m_nSendSecondTimeInterval * 1000L;
            }

            // the alarm expects an absolute wall-clock time
            int sdk = Build.VERSION.SDK_INT;
            // Below KitKat no alarm is set here; on those versions sendErinnerung uses
            // setInexactRepeating, which repeats by itself.
            if (sdk >= Build.VERSION_CODES.M) {
                System.out.println("onReceive, m_bIsRepeat true 1");
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nowTime + nTimer, mAlarmPendingIntent);
            }
            else if (sdk >= Build.VERSION_CODES.KITKAT) {
                System.out.println("onReceive, m_bIsRepeat true 2");
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, nowTime + nTimer, mAlarmPendingIntent);
            }
        }

        Notification.Builder nBuilder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel must exist for the notification to show; creating it again changes nothing.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CommonInfo.mErinnerungChannelID,
                    CommonInfo.mGameName, NotificationManager.IMPORTANCE_DEFAULT));
            nBuilder = new Notification.Builder(mContext, CommonInfo.mErinnerungChannelID);
        } else {
            nBuilder = new Notification.Builder(mContext);
        }

        if (mErinnerungInfo.m_sContentTitle != null && mErinnerungInfo.m_sContentTitle.isEmpty() == false){
            nBuilder.setContentTitle(mErinnerungInfo.m_sContentTitle);
        }

        if (mErinnerungInfo.m_sContentText != null && mErinnerungInfo.m_sContentText.isEmpty() == false){
            nBuilder.setContentText(mErinnerungInfo.m_sContentText);
        }

        // The large icon is set only when a drawable named ic_launcher resolves to a nonzero id.
        int id = ResourceUtil.getDrawableId(mContext, "ic_launcher");
        if (id != 0) {
            nBuilder.setLargeIcon(Icon.createWithResource(mContext, id));
        }

        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        if (packageManager != null && applicationInfo != null) {
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            nBuilder.setSmallIcon(Icon.createWithBitmap(bitmap));
        }

        // The notification is removed when the user taps it.
        nBuilder.setAutoCancel(true);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets the class of the stored context and uses the launcher action and category, so a
        // tap opens that activity the way the launcher would; the context therefore has to be a
        // declared activity.
        intent.setComponent(new ComponentName(mContext, mContext.getClass()));
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, 0);
        nBuilder.setContentIntent(pendingIntent);

        // Always id 1, so each reminder replaces the previous one instead of stacking.
        mNotificationManager.notify(1, nBuilder.build());
    }

    /**
     * info is JSON in the form of ErinnerungInfo. The method replaces any earlier reminder alarm
     * and schedules the first firing of the new one.
     */
    public static void sendErinnerung(String info) {
        Context mContext = mWkContext.get();
        if (mContext == null)
            return;

        if (mNotificationManager == null || mAlarmManager == null) {
            return;
        }

        System.out.println("sendErinnerung, info=" + info);

        Gson gson = new Gson();
        mErinnerungInfo = gson.fromJson(info, ErinnerungInfo.class);

        if (mAlarmPendingIntent == null) {
            Intent intent = new Intent();
            intent.setAction(ALARM_SERVICE_NAME);
            // A service intent must be explicit: the package leads it to the reminder service.
            intent.setPackage(mContext.getPackageName());
            mAlarmPendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            // Cancelling comes before the type check, so a call with type 0 only clears the
            // earlier reminder.
            mAlarmManager.cancel(mAlarmPendingIntent);
        }

        if (mErinnerungInfo.m_nErinnerungType == 0) {
            return;
        }

        long sendNextTimer = 0;
        long sendInterval = 0;
        long nowTime = System.currentTimeMillis();
        // For type 1 the highest nonzero field picks the period and the lower fields give the time
        // within it. The result is the next such moment not earlier than now, and sendInterval is
        // one period after it.
        if (mErinnerungInfo.m_nErinnerungType == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime);
            if (mErinnerungInfo.m_nErinnerungYear != 0){
                // Calendar months are zero-based (January is 0), and the same holds in the month
                // branch below. A fixed date that is already past schedules nothing.
                calendar.set(mErinnerungInfo.m_nErinnerungYear,
                        mErinnerungInfo.m_nErinnerungMonth,
                        mErinnerungInfo.m_nErinnerungDay,
                        mErinnerungInfo.m_nErinnerungHour,
                        mErinnerungInfo.m_nErinnerungMinute,
                        mErinnerungInfo.m_nErinnerungSecond);
                sendNextTimer = calendar.getTimeInMillis();
                if (sendNextTimer < nowTime) {
                    return;
                }
            }
            else if (mErinnerungInfo.m_nErinnerungMonth != 0){
                calendar.set(Calendar.MONTH, mErinnerungInfo.m_nErinnerungMonth);
                calendar.set(Calendar.DATE, mErinnerungInfo.m_nErinnerungDay);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.YEAR, 1);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.YEAR, 1);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
            else if (mErinnerungInfo.m_nErinnerungDay != 0){
                calendar.set(Calendar.DATE, mErinnerungInfo.m_nErinnerungDay);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.MONTH, 1);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, 1);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
            else if (mErinnerungInfo.m_nErinnerungWeek != 0){
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so m_nErinnerungWeek is
                // read with the same numbering.
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                // The day offset wraps into 0 to 6. For example, with current 5 and target 2 the
                // offset is 7 + 2 - 5 = 4 days. A time already past today moves a week ahead.
                if (week != mErinnerungInfo.m_nErinnerungWeek){
                    int day = 0;
                    if (week > mErinnerungInfo.m_nErinnerungWeek){
                        day = 7 + mErinnerungInfo.m_nErinnerungWeek - week;
                    }
                    else {
                        day = mErinnerungInfo.m_nErinnerungWeek - week;
                    }
                    calendar.add(Calendar.DAY_OF_YEAR, day);
                }
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.DAY_OF_YEAR, 7);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
            else if (mErinnerungInfo.m_nErinnerungHour != 0){
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                // Example: at 14:30 with hour 9, today's 09:00 has passed, so the first firing is
                // tomorrow at 09:00 and the interval is one day.
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.DATE, 1);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 1);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
            else if (mErinnerungInfo.m_nErinnerungMinute != 0){
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                // Example: at 10:40 with minute 15, 10:15 has passed, so the first firing is
                // 11:15.
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.HOUR, 1);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.HOUR, 1);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
            else {
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowTime) {
                    calendar.add(Calendar.MINUTE, 1);
                }
                sendNextTimer = calendar.getTimeInMillis();
                calendar.add(Calendar.MINUTE, 1);
                sendInterval = calendar.getTimeInMillis() - sendNextTimer;
            }
        }
        else {
            // Other types fire first after a delay in seconds, then every interval seconds; a
            // delay of 10 gives now + 10,000 ms.
            sendNextTimer = nowTime + mErinnerungInfo.m_nSendDelaySecondTime*1000L;
            sendInterval = mErinnerungInfo.m_nSendSecondTimeInterval*1000L;
        }

        if (mErinnerungInfo.m_bIsRepeat) {
            int sdk = Build.VERSION.SDK_INT;
            System.out.println("sendErinnerung, m_bIsRepeat true");
            // Exact alarms fire once, so on M and newer and on KitKat the next firing comes from
            // sendNotificatio; sendInterval is used only by the pre-KitKat repeating alarm.
            if (sdk >= Build.VERSION_CODES.M) {
                System.out.println("sendErinnerung, m_bIsRepeat true1");
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, sendNextTimer, mAlarmPendingIntent);
            } else if (sdk >= Build.VERSION_CODES.KITKAT) {
                System.out.println("sendErinnerung, m_bIsRepeat true2");
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, sendNextTimer, mAlarmPendingIntent);
            } else {
                System.out.println("sendErinnerung, m_bIsRepeat true3");
                mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, sendNextTimer,
                        sendInterval, mAlarmPendingIntent);
            }
        } else {
            // Since KitKat, set is inexact, so the system may deliver this one-off alarm later
            // than sendNextTimer.
            System.out.println("sendErinnerung, m_bIsRepeat=false");
            // A one-off reminder fires at the first time. In the example above, 10 s from now.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, sendNextTimer, mAlarmPendingIntent);
        }
    }

    public static native void nativeDownLoadHeadUrl(String data);

    /**
     * Posted to the main looper so the native call runs on the UI thread whatever thread calls
     * this.
     */
    public static void downloadHeadUrl(String sUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                nativeDownLoadHeadUrl(sUrl);
            }
        });
    }

    //可以从网络获取数据时调用，传入多少秒后
    public static native void nativeToContaingGetNetData(float fDelayTime);

    public static void toContaingGetNetData(float fDelayTime) {
        nativeToContaingGetNetData(fDelayTime);
    }

    //返回支付结果
    public static native void nativePayResult(int payID, boolean success);
    /**
     * Supplies the current time for setGoodIsSubs, so its unit must match the buy times passed
     * there.
     */
    public static native long nativeGetNowTime();

    //设置所有商店商品为未订阅
    public static native void nativeResetAllShopSubs();
    //设置用户ID
    public static native void nativeSetCommonInfoUserId(String userID);

    //设置某个商品是否订阅
    public static native void nativeSetShopSubs(int goodID, boolean isSubs);

    public static native void nativeSetGoodInfoSubsResult(boolean bIsSuc);
    public static native void nativeLoginInResult(boolean bIsSuc,String error);
    public static native void nativeLoginOutResult(boolean bIsSuc,String error);

    //设置订阅过期剩余时间
    public static native void nativeSetSubsExpireReminTime(long remainTime);
}
