// Stand-in for com.android.billingclient.api.Purchase (Play Billing library, pre-1.0 shape).
// The unpaid stand-in client never makes a purchase: the constructor is private and unused, so
// every purchases list it hands out is empty.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;

    private Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** The purchase data as the store signed it. */
    public String getOriginalJson() {
        return originalJson;
    }

    /** The store's signature over getOriginalJson(). */
    public String getSignature() {
        return signature;
    }

    /** The answer to BillingClient.queryPurchases: a response code and the purchases owned. */
    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchasesList;

        /** Always an empty, modifiable list: the stand-in has no purchases. */
        PurchasesResult(@BillingClient.BillingResponse int responseCode) {
            this.responseCode = responseCode;
            this.purchasesList = new ArrayList<Purchase>();
        }

        @BillingClient.BillingResponse
        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
