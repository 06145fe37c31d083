package com.chen.nativegame;

import com.chen.ad.AdsApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of AdsApi: the native method lands in NativeGame.
 */
@Implements(AdsApi.class)
public class ShadowAdsApi {
    @Implementation
    protected static void nativePlayRewardResult(boolean bIsRewarded) {
        NativeGame.record("nativePlayRewardResult", bIsRewarded);
    }
}
