// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing library,
// pre-1.0 shape): told the outcome of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode);

    void onBillingServiceDisconnected();
}
