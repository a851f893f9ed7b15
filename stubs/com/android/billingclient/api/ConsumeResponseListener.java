// Stand-in for com.android.billingclient.api.ConsumeResponseListener (Play Billing library,
// pre-1.0 shape): told the outcome of BillingClient.consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(String purchaseToken, @BillingClient.BillingResponse int responseCode);
}
