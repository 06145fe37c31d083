/*
 * Data record for one shop good, filled from JSON by Gson, plus a subscription flag and token that
 * change at runtime.
 */
package com.chen.pay.common;

public class GoodsInfo {

    public static final int GOOD_TYPE_CONSUMABLES = 0;
    /**
     * goodType value for subscriptions; GoodsBuild's getGoodInfoHaveIsSubs and
     * getCurrentSubGoodsInfo consider only goods of this type.
     */
    public static final int GOOD_TYPE_SUBSCRIPTION = 1;

    public int    shopId;
    public String priceStr; // for google billing ty=0 is prod，ty=1 is subs
    public String des;
    public String remark;
    public int    goodType;
    /**
     * Empty unless subscribed; GoodsBuild.setGoodsInfoIsSubs stores the subscription token here.
     */
    public String goodToken = "";
    public boolean goodIsSub = false;


    @Override
    public String toString() {
        return "GoodsInfo{" +
                "shopId=" + shopId +
                ", priceStr='" + priceStr + '\'' +
                ", des='" + des + '\'' +
                ", remark='" + remark + '\'' +
                ", goodType=" + goodType +
                ", goodToken='" + goodToken + '\'' +
                ", goodIsSub=" + goodIsSub +
                '}';
    }
}
