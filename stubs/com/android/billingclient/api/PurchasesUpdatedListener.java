// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing library,
// pre-1.0 shape): told the outcome of a purchase flow. The unpaid stand-in client never reports
// a purchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases);
}
