// Stand-in for the Play Billing connection state listener.
package com.android.billingclient.api;

public interface e_2 {
    void a(g_2 result);

    void b();
}
