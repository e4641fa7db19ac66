// Stand-in for the Play Billing product details listener.
package com.android.billingclient.api;

public interface o {
    void a(g_2 result, java.util.List<SkuDetails> details);
}
