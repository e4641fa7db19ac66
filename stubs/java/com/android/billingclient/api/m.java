// Stand-in for the Play Billing purchases updated listener.
package com.android.billingclient.api;

public interface m {
    void onPurchasesUpdated(g_2 result, java.util.List<Purchase> purchases);
}
