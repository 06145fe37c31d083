// Stand-in for the Google Play Billing library: a small in-memory store that answers unpaid; not the real SDK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    // The real service answers later, on the main thread.
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "stand-in store: code " + code);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup here always finishes OK, and onBillingServiceDisconnected is never called; the
        // real client can report errors such as BILLING_UNAVAILABLE and can disconnect.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.skus) {
                SkuDetails details = StandInStore.products.get(sku);
                if (details != null && details.type.equals(params.type)) {
                    found.add(details);
                }
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        main.post(() -> {
            List<Purchase> found = new ArrayList<>();
            for (Purchase purchase : StandInStore.held) {
                if (purchase.type.equals(skuType)) {
                    found.add(purchase);
                }
            }
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found);
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as supported here; the real client answers for the device, for
        // example with FEATURE_NOT_SUPPORTED.
        return result(BillingResponseCode.OK);
    }

    /**
     * Shows no UI and ignores the activity. The outcome comes from StandInStore.nextPurchasePaid,
     * which is read and reset here, so only one purchase is paid. The real client opens the Play
     * purchase screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = StandInStore.nextPurchasePaid;
        StandInStore.nextPurchasePaid = false;
        SkuDetails details = params.skuDetails;
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            Purchase purchase = new Purchase(details.getSku(), details.type,
                    UUID.randomUUID().toString(), System.currentTimeMillis());
            StandInStore.held.add(purchase);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), list);
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> {
            Purchase purchase = StandInStore.find(params.purchaseToken);
            if (purchase != null) {
                StandInStore.held.remove(purchase);
            }
            responseListener.onConsumeResponse(result(purchase != null
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> {
            Purchase purchase = StandInStore.find(params.purchaseToken);
            if (purchase != null) {
                purchase.acknowledged = true;
            }
            responseListener.onAcknowledgePurchaseResponse(result(purchase != null
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }
}
