// Stand-in for AppLovin MAX's reward; not the real SDK.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
