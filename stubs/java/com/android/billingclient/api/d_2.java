// Stand-in for the Play Billing client, under the short names that BillingManager calls. Billing is
// a service and is not rebuilt: this plays the Play Store, and it answers unpaid. Setup succeeds,
// the product query answers from catalog.properties, a launched purchase comes back cancelled by the
// user, and the owned purchases and the history stay empty unless a test adds to them. Listeners
// hear back through the main looper, as from the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class d_2 {
    /** What the player owns and has bought in the store. */
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private static final Properties CATALOG = new Properties();
    static {
        try (InputStream in = d_2.class.getResourceAsStream("catalog.properties")) {
            CATALOG.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final m m_PurchasesListener;

    private d_2(m purchasesListener) {
        m_PurchasesListener = purchasesListener;
    }

    public static b_2 e(Activity activity) {
        return new b_2();
    }

    /** Starts the connection. */
    public void i(e_2 listener) {
        MAIN.post(() -> listener.a(new g_2(0)));
    }

    /** Asks for the details of the products in params. */
    public void h(n params, o listener) {
        List<SkuDetails> found = new ArrayList<>();
        if (params.type.equals("inapp")) {
            for (String sku : params.skus) {
                String price = CATALOG.getProperty(sku);
                if (price != null) found.add(new SkuDetails(sku, params.type, price));
            }
        }
        MAIN.post(() -> listener.a(new g_2(0), found));
    }

    /** Launches the purchase screen, where the player cancels. */
    public g_2 d(Activity activity, f_2 params) {
        MAIN.post(() -> m_PurchasesListener.onPurchasesUpdated(new g_2(1), null));
        return new g_2(0);
    }

    /** The purchases owned now. */
    public Purchase.a_2 g(String type) {
        return new Purchase.a_2(new ArrayList<>(owned));
    }

    /** The purchase history. */
    public void f(String type, l listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>(history);
        MAIN.post(() -> listener.a(new g_2(0), records));
    }

    /** Consumes a purchase, which is then owned no more. */
    public void b(i params, j listener) {
        owned.removeIf(purchase -> purchase.e().equals(params.token));
        MAIN.post(() -> listener.a(new g_2(0), params.token));
    }

    /** Acknowledges a purchase. */
    public void a(a_2 params, com.android.billingclient.api.b_2 listener) {
        MAIN.post(() -> listener.a(new g_2(0)));
    }

    public static class b_2 {
        private m purchasesListener;

        public b_2 c(int value) { return this; }
        public b_2 b() { return this; }
        public b_2 e(int value) { return this; }

        public b_2 d(m listener) {
            purchasesListener = listener;
            return this;
        }

        public d_2 a() {
            return new d_2(purchasesListener);
        }
    }
}
