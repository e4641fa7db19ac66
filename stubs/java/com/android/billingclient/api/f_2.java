// Stand-in for the Play Billing purchase flow parameters: the product to buy.
package com.android.billingclient.api;

public class f_2 {
    final SkuDetails sku;

    private f_2(SkuDetails sku) {
        this.sku = sku;
    }

    public static b_2 r() {
        return new b_2();
    }

    public static class b_2 {
        private SkuDetails sku;

        public b_2 b(SkuDetails skuDetails) {
            sku = skuDetails;
            return this;
        }

        public f_2 a() {
            return new f_2(sku);
        }
    }
}
