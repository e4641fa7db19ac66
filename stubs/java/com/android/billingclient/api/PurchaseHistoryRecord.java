// Stand-in for a Play Billing purchase history record, read from the store's JSON: a() the payload,
// c() the token, d() the signature, e() the product id.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject json;
    private final String signature;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
        this.signature = signature;
    }

    public String a() { return json.optString("developerPayload"); }
    public String c() { return json.optString("purchaseToken"); }
    public String d() { return signature; }
    public String e() { return json.optString("productId"); }
}
