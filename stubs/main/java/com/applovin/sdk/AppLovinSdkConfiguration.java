// Stand-in for AppLovin's SDK configuration: an empty value handed to the init callback; not the
// real SDK.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
