// Stand-in for the Play Billing product query parameters: the product ids and their type.
package com.android.billingclient.api;

import java.util.List;

public class n {
    final List<String> skus;
    final String type;

    private n(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static b_2 e() {
        return new b_2();
    }

    public static class b_2 {
        private List<String> skus;
        private String type;

        public b_2 b(List<String> skuList) {
            skus = skuList;
            return this;
        }

        public b_2 c(String skuType) {
            type = skuType;
            return this;
        }

        public n a() {
            return new n(skus, type);
        }
    }
}
