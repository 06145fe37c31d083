package com.chen.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private preferences file of the given name.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
