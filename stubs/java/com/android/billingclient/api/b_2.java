// Stand-in for the Play Billing acknowledge listener.
package com.android.billingclient.api;

public interface b_2 {
    void a(g_2 result);
}
