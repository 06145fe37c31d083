// Stand-in for the Google Play Billing library: a small in-memory store that answers unpaid; not the real SDK.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The process-wide store behind every BillingClient; tests drive it through the public members. */
public class StandInStore {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final List<Purchase> held = new ArrayList<>();
    static boolean nextPurchasePaid = false;

    public static void addProduct(String sku, String skuType, String price) {
        products.put(sku, new SkuDetails(sku, skuType, price));
    }

    /** When true, the next launchBillingFlow is paid; the switch resets after that one purchase. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public static List<Purchase> heldPurchases() {
        return new ArrayList<>(held);
    }

    public static void clear() {
        products.clear();
        held.clear();
        nextPurchasePaid = false;
    }

    static Purchase find(String token) {
        for (Purchase purchase : held) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }
}
