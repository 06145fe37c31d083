/*
 * Robolectric shadow for JniApi's native methods: each one except nativeGetNowTime records its
 * name and arguments in NativeGame's call log, while nativeGetNowTime records nothing and returns
 * System.currentTimeMillis().
 */
package com.chen.nativegame;

import com.chen.pay.JniApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of JniApi: each native method lands in NativeGame;
 * nativeGetNowTime answers the real wall clock.
 */
@Implements(JniApi.class)
public class ShadowJniApi {
    @Implementation
    protected static void nativeDownLoadHeadUrl(String data) {
        NativeGame.record("nativeDownLoadHeadUrl", data);
    }

    @Implementation
    protected static void nativeToContaingGetNetData(float fDelayTime) {
        NativeGame.record("nativeToContaingGetNetData", fDelayTime);
    }

    @Implementation
    protected static void nativePayResult(int payID, boolean success) {
        NativeGame.record("nativePayResult", payID, success);
    }

    @Implementation
    protected static long nativeGetNowTime() {
        return System.currentTimeMillis();
    }

    @Implementation
    protected static void nativeResetAllShopSubs() {
        NativeGame.record("nativeResetAllShopSubs");
    }

    @Implementation
    protected static void nativeSetCommonInfoUserId(String userID) {
        NativeGame.record("nativeSetCommonInfoUserId", userID);
    }

    @Implementation
    protected static void nativeSetShopSubs(int goodID, boolean isSubs) {
        NativeGame.record("nativeSetShopSubs", goodID, isSubs);
    }

    @Implementation
    protected static void nativeSetGoodInfoSubsResult(boolean bIsSuc) {
        NativeGame.record("nativeSetGoodInfoSubsResult", bIsSuc);
    }

    @Implementation
    protected static void nativeLoginInResult(boolean bIsSuc, String error) {
        NativeGame.record("nativeLoginInResult", bIsSuc, error);
    }

    @Implementation
    protected static void nativeLoginOutResult(boolean bIsSuc, String error) {
        NativeGame.record("nativeLoginOutResult", bIsSuc, error);
    }

    @Implementation
    protected static void nativeSetSubsExpireReminTime(long remainTime) {
        NativeGame.record("nativeSetSubsExpireReminTime", remainTime);
    }
}
