// Stand-in for the Play Billing purchase history listener.
package com.android.billingclient.api;

public interface l {
    void a(g_2 result, java.util.List<PurchaseHistoryRecord> records);
}
