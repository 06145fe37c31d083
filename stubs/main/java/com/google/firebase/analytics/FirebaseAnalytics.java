package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics: its start only (one instance per process). Sends nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics gInstance = null;

    public static FirebaseAnalytics getInstance(Context context) {
        if (gInstance == null) {
            gInstance = new FirebaseAnalytics();
        }
        return gInstance;
    }
}
