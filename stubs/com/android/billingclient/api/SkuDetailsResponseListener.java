// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing library,
// pre-1.0 shape): told the outcome of BillingClient.querySkuDetailsAsync.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(SkuDetails.SkuDetailsResult skuDetailsResult);
}
