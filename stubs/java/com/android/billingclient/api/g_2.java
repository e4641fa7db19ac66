// Stand-in for the Play Billing result: c() is the response code (0 OK, 1 user cancelled, 7 owned).
package com.android.billingclient.api;

public class g_2 {
    private final int code;

    public g_2(int code) {
        this.code = code;
    }

    public int c() {
        return code;
    }
}
