// Stand-in for the Play Billing acknowledge parameters: a() builds them.
package com.android.billingclient.api;

public class a_2 {
    public static b_2 e() {
        return new b_2();
    }

    public static class b_2 {
        public b_2 c(String purchaseToken) { return this; }
        public b_2 b(String payload) { return this; }

        public a_2 a() {
            return new a_2();
        }
    }
}
