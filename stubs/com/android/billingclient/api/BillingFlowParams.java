// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing library, pre-1.0
// shape): what to buy in BillingClient.launchBillingFlow (product id, product type, and the
// products an upgrade replaces).
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {

    private final String sku;
    private final String skuType;
    private final ArrayList<String> oldSkus;

    private BillingFlowParams(String sku, String skuType, ArrayList<String> oldSkus) {
        this.sku = sku;
        this.skuType = skuType;
        this.oldSkus = oldSkus;
    }

    String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    ArrayList<String> getOldSkus() {
        return oldSkus;
    }

    public static class Builder {

        private String sku;
        private String skuType;
        private ArrayList<String> oldSkus;

        public Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        /** One of BillingClient.SkuType. */
        public Builder setType(@BillingClient.SkuType String type) {
            this.skuType = type;
            return this;
        }

        /** Products the new one replaces (subscription upgrade); null for none. */
        public Builder setOldSkus(ArrayList<String> oldSkus) {
            this.oldSkus = oldSkus == null ? null : new ArrayList<String>(oldSkus);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType, oldSkus);
        }
    }
}
