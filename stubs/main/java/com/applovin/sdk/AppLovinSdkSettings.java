// Stand-in for AppLovin's SDK settings: only keeps the verbose-logging flag; not the real SDK.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }
}
