// Stand-in for the Play Billing purchase flow parameters: a() builds them.
package com.android.billingclient.api;

public class f_2 {
    public static b_2 r() {
        return new b_2();
    }

    public static class b_2 {
        public b_2 b(SkuDetails skuDetails) { return this; }

        public f_2 a() {
            return new f_2();
        }
    }
}
