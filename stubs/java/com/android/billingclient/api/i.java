// Stand-in for the Play Billing consume parameters: a() builds them.
package com.android.billingclient.api;

public class i {
    final String token;

    private i(String token) {
        this.token = token;
    }

    public static b_2 e() {
        return new b_2();
    }

    public static class b_2 {
        private String token;

        public b_2 c(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        /**
         * The payload is dropped here, unlike the real builder, which keeps it.
         */
        public b_2 b(String payload) { return this; }

        public i a() {
            return new i(token);
        }
    }
}
