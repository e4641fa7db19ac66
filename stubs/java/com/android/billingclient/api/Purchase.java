// Stand-in for a Play Billing purchase, read from the store's JSON as the real one is: a() the
// payload, b() the order id, d() the state (1 purchased), e() the token, f() the signature, g() the
// product id.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
        this.signature = signature;
    }

    public String a() { return json.optString("developerPayload"); }
    public String b() { return json.optString("orderId"); }
    public int d() { return json.optInt("purchaseState"); }
    public String e() { return json.optString("purchaseToken"); }
    public String f() { return signature; }
    public String g() { return json.optString("productId"); }

    /** The purchases owned: a() lists them. */
    public static class a_2 {
        private final List<Purchase> purchases;

        a_2(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> a() {
            return purchases;
        }
    }
}
