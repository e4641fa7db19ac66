// Stand-in for the Play Billing consume listener.
package com.android.billingclient.api;

public interface j {
    void a(g_2 result, String token);
}
