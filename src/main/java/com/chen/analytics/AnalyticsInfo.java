/*
 * Holds the analytics string constants: event names for game milestones, a default event list that
 * is empty, and key strings for three analytics services.
 */
package com.chen.analytics;

public class AnalyticsInfo {

    public static final String mOpenGameThree = "OpenGameThree";
    public static final String mOpenGameTen = "OpenGameTen";
    public static final String mGameLevelUp = "GmaeLevelUp";

    public static final String[]	mGameAnalyticsDefault = {
    };
    public static final String mAppsTenjinKey = "YOUR_TENJIN_API_KEY";
    public static final String mAppsflyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
    public static final String mUMengKey = "YOUR_UMENG_APP_KEY";

}
