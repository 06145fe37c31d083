// Stand-in for AppLovin MAX's ad description; not the real SDK.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
