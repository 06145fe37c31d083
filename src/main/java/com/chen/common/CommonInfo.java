/*
 * Process-wide static store of app and device facts, filled once by init from a Context: package
 * name and version, display name, a JSON device identifier, a MAC address, display density, a
 * normalized system language and a preferences helper. Until init runs, every field keeps its
 * default, so DpToPx and PxToDp use a density of 1. The MAC is read from network interfaces or
 * from the Wi-Fi service depending on API level, and permission checks gate the phone and Wi-Fi
 * reads. getJsonString serializes several of these fields into one JSON string, and showMessageBox
 * builds a simple alert dialog.
 */
package com.chen.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.chen.ad.common.MyLog;
import com.chen.pay.common.GoodsBuild;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfo {
    public static boolean		mIsDebug = false;
    public static String		mGameName = "";
    public static String		mPackageName = "";
    public static int			mGameVersion = 0;
    public static String		mGameVersionName = "";

    public static int			mDensityDPI = 1;

    public static String		mDeviceID = "";
    public static String		mMac = "";
    public static String  		mSystemLanguage = "";
    public static Context mApplication;
    public static final String	mDefaultUserID = "userdata";
    public static String		mUserID = mDefaultUserID;

    public static String 		mErinnerungChannelID = "erinnerung";
    public static SharedPreferencesHelper mSharedPreferenceHelper = null;

    public static float			mDensity = 1;
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: with density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int DpToPx(int nDp)
    {
        return (int) (nDp * mDensity + 0.5f);
    }

    /**
     * Truncates instead of rounding, so a round trip is not exact: 28 px at density 2.75 gives
     * 10.18, which becomes 10 dp.
     */
    public static int PxToDp(int nPx)
    {
        return (int) (nPx / mDensity);
    }

    /**
     * Must run before the other members are relied on. It sets mApplication first because the
     * lookups below read it. A missing package throws NameNotFoundException out of this method and
     * leaves the later fields at their defaults.
     */
    public static void init(Context app) throws PackageManager.NameNotFoundException {
        mApplication = app;

        PackageInfo packageInfo = app.getPackageManager().getPackageInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
        mPackageName = packageInfo.packageName;
        mGameVersion = packageInfo.versionCode;
        mGameVersionName = packageInfo.versionName;
        int stringID = ResourceUtil.getStringId(mApplication,"app_name");
        mGameName = mApplication.getResources().getString(stringID);
        // getDeviceInfo also calls getMac, so the MAC is read twice during init.
        mDeviceID = getDeviceInfo(mApplication);
        mMac = getMac(mApplication);
        System.out.println("CommonInfo:mGameName="+mGameName+",mDeviceID="+mDeviceID+",mMac="+mMac);

        mSystemLanguage = Locale.getDefault().getLanguage();
        mDensityDPI = app.getResources().getDisplayMetrics().densityDpi;
        mDensity = app.getResources().getDisplayMetrics().density;

        System.out.println("CommonInfo:mSystemLanguage="+mSystemLanguage);
        // Chinese is split by script using the country: language zh with country CN becomes
        // zh-Hans, and zh with any other country, such as TW, becomes zh-Hant.
        if(mSystemLanguage.equalsIgnoreCase(Locale.CHINA.getLanguage())) {
            if(Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry()))
            {
                mSystemLanguage = "zh-Hans";
            }
            else{
                mSystemLanguage = "zh-Hant";
            }
        }
        else if(mSystemLanguage.isEmpty())
        {

        }
        else{
            // Keeps only the part before the first hyphen; a code with no hyphen, such as en, is
            // kept whole.
            mSystemLanguage = mSystemLanguage.split("-")[0];
        }

        // The helper uses the preferences name GameCommonInfo and is replaced on every call to
        // init.
        mSharedPreferenceHelper = new SharedPreferencesHelper(mApplication,"GameCommonInfo");

        MyLog.syncIsDebug(app);
    }

    /**
     * Builds a JSON object string with up to three keys: phone_state only when READ_PHONE_STATE is
     * granted, then mac and android_id. Any exception while building it discards the partial
     * object and returns an empty string.
     */
    public static String getDeviceInfo(Context context) {
        try{
            JSONObject json = new JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if(checkPermission(context,"android.permission.READ_PHONE_STATE"))
            {
                String device_id = tm.getDeviceId();
                json.put("phone_state", device_id);
            }

            String mac = getMac(context);
            json.put("mac",mac);

            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            json.put("android_id",android_id);

            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null context returns an empty string. Below API 23 (Marshmallow) only the Wi-Fi service is
     * asked. From API 23 on, the network interfaces are tried first, and the Wi-Fi service is used
     * when they give null or an empty string.
     */
    public static String getMac(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String macAddress = "";
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getMacBySystemInterface(ctx);
        } else {
            macAddress = getMacByJavaAPI();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getMacBySystemInterface(ctx);
            }
        }

        return macAddress;
    }

    /**
     * Finds the first interface named wlan0 or eth0 and formats its hardware address as
     * lower-case, colon-separated hex pairs; for example, bytes 0x0A and 0x1B become 0a:1b.
     * Returns null when no such interface exists, when that first match has no hardware address,
     * or when anything is thrown.
     */
    private static String getMacByJavaAPI() {
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                if (!("wlan0".equals(iF.getName()) || "eth0".equals(iF
                        .getName()))) {
                    continue;
                }

                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    return null;
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    buf.append(String.format("%02X:", b));
                }
                // Removes the trailing colon that the loop leaves after the last pair.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macSerial = buf.toString().toLowerCase(Locale.getDefault());
                break;
            }
        } catch (Throwable e) {
        }
        return macSerial;
    }

    /**
     * Reads the MAC of the current Wi-Fi connection only when ACCESS_WIFI_STATE is granted.
     * Otherwise, or on any error, it returns an empty string.
     */
    private static String getMacBySystemInterface(Context ctx) {
        if (ctx == null) {
            return "";
        }

        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if(checkPermission(ctx,"android.permission.ACCESS_WIFI_STATE")) {
                WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            }else {
                return "";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Serializes the current static fields into one JSON object string. A JSONException is
     * printed, and the keys added before it are kept.
     */
    public static String getJsonString() {

        JSONObject jsonString = new JSONObject();

        try {
            jsonString.put("gameName",mGameName);
            jsonString.put("userid",mUserID);
            jsonString.put("packageName",mPackageName);
            jsonString.put("shop_key", GoodsBuild.getShopKey());
            // IsDebug is sent as a number: -1 when mIsDebug is true and 1 when it is false.
            jsonString.put("IsDebug",mIsDebug?-1:1);
            jsonString.put("SystemLanaguage",mSystemLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString.toString();
    }

    /**
     * A null context gives false. From API 23, Context.checkSelfPermission is looked up and called
     * by reflection, and any failure there counts as not granted. Below API 23, the package
     * manager checks the permission for this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Throwable e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Each part is added only when its string is non-null and non-empty: the title as a centered
     * 20 sp TextView, the message, and one button labelled sYes that dismisses the dialog.
     */
    public static void showMessageBox(Context context, String sTitle, String sContent, String sYes, String sNo)
    {
        TextView titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(20);
        titleText.setText(sTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if(sTitle != null && sTitle.isEmpty() == false)
            builder.setCustomTitle(titleText);
        if(sContent != null && sContent.isEmpty() == false)
            builder.setMessage(sContent);

        if(sYes != null && sYes.isEmpty() == false)
            builder.setNegativeButton(sYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        // sNo never becomes a button. It only decides whether the dialog is cancelable, which is
        // true when sNo is non-empty.
        builder.setCancelable((sNo != null && sNo.isEmpty() == false));
        builder.create().show();
    }
}
