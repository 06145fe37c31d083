package org.cocos2dx.lib;

import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the cocos2d-x engine's helper: keeps the activity-result listeners that
 * Cocos2dxActivity hands each result to. Not the engine.
 */
public class Cocos2dxHelper {
    private static final Set<PreferenceManager.OnActivityResultListener> sListeners = new LinkedHashSet<>();

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        sListeners.add(listener);
    }

    static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return sListeners;
    }
}
