// Stand-in for the Google Play Billing library: a small in-memory store that answers unpaid; not the real SDK.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String sku;
    final String type;
    private final String purchaseToken;
    private final long purchaseTime;
    boolean acknowledged = false;

    Purchase(String sku, String type, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** The stand-in store only makes purchases that are paid. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Only four fields are written here; the real purchase JSON from Google Play also holds fields
     * such as orderId, packageName and purchaseState.
     */
    public String getOriginalJson() {
        return "{\"productId\":" + JSONObject.quote(sku)
                + ",\"purchaseToken\":" + JSONObject.quote(purchaseToken)
                + ",\"purchaseTime\":" + purchaseTime
                + ",\"acknowledged\":" + acknowledged + "}";
    }
}
