// Stand-in for com.android.billingclient.api.BillingClient (Play Billing library, pre-1.0 shape).
// There is no billing service here; the client answers as an account that has paid for nothing:
// the connection sets up OK, queries find no purchases and no products, a purchase flow ends
// with BILLING_UNAVAILABLE and no purchase, and a consume fails with ITEM_NOT_OWNED. There is no
// way to make it report a purchase. Every listener is called directly on the calling thread,
// before the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BillingClient {

    private static final String TAG = "BillingClient";

    /** Response codes of the billing calls. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Features that isFeatureSupported can be asked about. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /** Sets up the connection; the listener is told OK. */
    public void startConnection(BillingClientStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for billing setup.");
        }
        ready = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    /** Closes the connection; startConnection may open it again. */
    public void endConnection() {
        ready = false;
    }

    @BillingResponse
    public int isFeatureSupported(@FeatureType String feature) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return BillingResponse.OK;
        }
        return BillingResponse.FEATURE_NOT_SUPPORTED;
    }

    /**
     * Starts a purchase; no purchase can be made here, so the PurchasesUpdatedListener is told
     * BILLING_UNAVAILABLE with no purchases (null), and that code is returned.
     */
    @BillingResponse
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        int response;
        if (!ready) {
            response = BillingResponse.SERVICE_DISCONNECTED;
        } else if (activity == null || params == null || params.getSku() == null
                || params.getSkuType() == null) {
            response = BillingResponse.DEVELOPER_ERROR;
        } else {
            Log.i(TAG, "Purchase of " + params.getSku() + " (" + params.getSkuType()
                    + ") not possible: no billing service in this build");
            response = BillingResponse.BILLING_UNAVAILABLE;
        }
        purchasesUpdatedListener.onPurchasesUpdated(response, null);
        return response;
    }

    /** The purchases owned: always none (OK with an empty list when connected). */
    public Purchase.PurchasesResult queryPurchases(@SkuType String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED);
        }
        if (!SkuType.INAPP.equals(skuType) && !SkuType.SUBS.equals(skuType)) {
            return new Purchase.PurchasesResult(BillingResponse.DEVELOPER_ERROR);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK);
    }

    /** Details of the given products: none are known, so OK with an empty list when connected. */
    public void querySkuDetailsAsync(@SkuType String skuType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        int response;
        if (!ready) {
            response = BillingResponse.SERVICE_DISCONNECTED;
        } else if (skuType == null || skuList == null) {
            response = BillingResponse.DEVELOPER_ERROR;
        } else {
            response = BillingResponse.OK;
        }
        listener.onSkuDetailsResponse(new SkuDetails.SkuDetailsResult(response, null));
    }

    /** Consumes a purchase: nothing is ever owned, so this fails with ITEM_NOT_OWNED. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        int response;
        if (!ready) {
            response = BillingResponse.SERVICE_DISCONNECTED;
        } else if (purchaseToken == null || purchaseToken.isEmpty()) {
            response = BillingResponse.DEVELOPER_ERROR;
        } else {
            response = BillingResponse.ITEM_NOT_OWNED;
        }
        listener.onConsumeResponse(purchaseToken, response);
    }
}
