// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing library, pre-1.0 shape).
// The unpaid stand-in client knows no products, so no SkuDetails is ever made; the type exists for
// the result of a details query, which is always an empty list.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetails {

    private SkuDetails() {
    }

    /** The answer to BillingClient.querySkuDetailsAsync: a response code and the details found. */
    public static class SkuDetailsResult {

        private final int responseCode;
        private final List<SkuDetails> skuDetailsList;

        SkuDetailsResult(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList) {
            this.responseCode = responseCode;
            this.skuDetailsList = skuDetailsList == null ? new ArrayList<SkuDetails>() : skuDetailsList;
        }

        @BillingClient.BillingResponse
        public int getResponseCode() {
            return responseCode;
        }

        public List<SkuDetails> getSkuDetailsList() {
            return skuDetailsList;
        }
    }
}
