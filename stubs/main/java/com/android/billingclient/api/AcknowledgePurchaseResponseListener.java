// Stand-in for the Google Play Billing library: a small in-memory store that answers unpaid; not the real SDK.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
