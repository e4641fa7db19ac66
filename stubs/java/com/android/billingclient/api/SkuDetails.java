// Stand-in for the Play Billing product details: b() the product id, d() its type, a() its price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String a() { return price; }
    public String b() { return sku; }
    public String d() { return type; }
}
