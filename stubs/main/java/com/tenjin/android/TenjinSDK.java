package com.tenjin.android;

import android.content.Context;

/**
 * Stand-in for the Tenjin analytics SDK: its start only, keeping the API key it was given. Sends nothing.
 */
public class TenjinSDK {
    private static TenjinSDK gInstance = null;
    public String apiKey;
    public boolean connected = false;

    public static TenjinSDK getInstance(Context context, String apiKey) {
        if (gInstance == null) {
            gInstance = new TenjinSDK();
        }
        gInstance.apiKey = apiKey;
        return gInstance;
    }

    public void connect() {
        connected = true;
    }
}
