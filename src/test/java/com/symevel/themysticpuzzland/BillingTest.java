/*
 * Checks the in-app purchase flow that AppActivity runs through BillingManager. The billing client
 * d_2 here completes setup, prices products from catalog.properties, and answers each launched
 * purchase with result code 1. Its owned and history lists stay empty unless a test fills them.
 * Results reach NativeGame.calls as onPurchaseCallback entries, each holding a code and, where
 * there is one, a JSON string.
 */
package com.symevel.themysticpuzzland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.g_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import nativegame.NativeGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BillingTest extends GameTest {
    // What the store says of a paid purchase; only a test pays
    static final String PAID = "{\"orderId\":\"GPA.1\",\"developerPayload\":\"p\",\"purchaseToken\":\"t1\","
            + "\"productId\":\"59c8dc857464f\",\"purchaseState\":1}";

    static void buyInapp(String itemId) throws Exception {
        // buyInapp is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method buy = AppActivity.class.getDeclaredMethod("buyInapp", String.class);
        buy.setAccessible(true);
        buy.invoke(null, itemId);
        idle();
    }

    BillingManager billingManager() throws Exception {
        // Reads the activity's m_BillingManager so a test can call onPurchasesUpdated directly, as
        // the store would.
        Field field = AppActivity.class.getDeclaredField("m_BillingManager");
        field.setAccessible(true);
        return (BillingManager) field.get(activity);
    }

    static void assertPurchased(int code) throws Exception {
        // Only the latest native call is checked: its code, then the purchase JSON at index 2.
        List<Object> last = NativeGame.calls.get(NativeGame.calls.size() - 1);
        assertEquals(call("onPurchaseCallback", code), last.subList(0, 2));
        JSONObject purchase = new JSONObject((String) last.get(2));
        assertEquals("59c8dc857464f", purchase.getString("productid"));
        assertEquals("t1", purchase.getString("token"));
        assertEquals("sig", purchase.getString("signature"));
        assertEquals("GPA.1", purchase.getString("orderid"));
    }

    @Test
    public void initInappBringsThePriceList() throws Exception {
        AppActivity.initInapp();
        idle();
        assertEquals(1, NativeGame.calls.size());
        // Index 1 is the callback code and index 2 the JSON price list. The assertion expects the
        // catalog to price 15 of the requested products, with 59c8dc857464f first at $0.99.
        assertEquals(2, NativeGame.calls.get(0).get(1));
        JSONArray prices = new JSONArray((String) NativeGame.calls.get(0).get(2));
        assertEquals(15, prices.length());
        assertEquals("59c8dc857464f", prices.getJSONObject(0).getString("productid"));
        assertEquals("$0.99", prices.getJSONObject(0).getString("price"));
    }

    @Test
    public void buyInappComesBackUnpaid() throws Exception {
        // This first buy, made before initInapp, is cleared away unchecked. Afterwards, the
        // cancelled launch and the unknown item each give code 0 with "".
        buyInapp("59c8dc857464f");
        AppActivity.initInapp();
        idle();
        NativeGame.calls.clear();
        buyInapp("59c8dc857464f");
        buyInapp("not-for-sale");
        assertEquals(List.of(call("onPurchaseCallback", 0, ""), call("onPurchaseCallback", 0, "")), NativeGame.calls);
    }

    @Test
    public void restoreInappWithNothingBought() {
        // The record runs in order: the restore before init gives index 0 (3, ""), init's price
        // list gives index 1, and the restore with an empty history gives index 2 (3, "").
        AppActivity.restoreInapp();
        AppActivity.initInapp();
        idle();
        AppActivity.restoreInapp();
        idle();
        assertEquals(call("onPurchaseCallback", 3, ""), NativeGame.calls.get(0));
        assertEquals(call("onPurchaseCallback", 3, ""), NativeGame.calls.get(2));
    }

    @Test
    public void paidPurchaseIsHandedOnAndConsumed() throws Exception {
        AppActivity.initInapp();
        idle();
        Purchase paid = new Purchase(PAID, "sig");
        d_2.owned.add(paid);
        // Result code 0 with a state-1 purchase is handed on with code 1. Consuming then removes
        // the purchase from owned by its token, which leaves owned empty.
        billingManager().onPurchasesUpdated(new g_2(0), List.of(paid));
        idle();
        assertPurchased(1);
        assertTrue(d_2.owned.isEmpty());
    }

    @Test
    public void alreadyOwnedHandsOnWhatIsOwned() throws Exception {
        AppActivity.initInapp();
        idle();
        // Code 7 with a null list makes the manager look at what is owned. With nothing owned it
        // reports 0 and "", and after PAID is added it reports code 1 with that purchase.
        billingManager().onPurchasesUpdated(new g_2(7), null);
        idle();
        assertEquals(call("onPurchaseCallback", 0, ""), NativeGame.calls.get(NativeGame.calls.size() - 1));

        d_2.owned.add(new Purchase(PAID, "sig"));
        billingManager().onPurchasesUpdated(new g_2(7), null);
        idle();
        assertPurchased(1);
    }

    @Test
    public void restoreFindsThePurchaseInTheHistory() throws Exception {
        // Of the two history records, restore reports the second, 5e8beba6aa490, with code 4.
        // History records carry no order id, so orderid comes back "".
        d_2.history.add(new PurchaseHistoryRecord(PAID, "sig"));
        d_2.history.add(new PurchaseHistoryRecord(PAID.replace("59c8dc857464f", "5e8beba6aa490"), "sig"));
        AppActivity.initInapp();
        idle();
        AppActivity.restoreInapp();
        idle();
        List<Object> last = NativeGame.calls.get(NativeGame.calls.size() - 1);
        assertEquals(4, last.get(1));
        JSONObject restored = new JSONObject((String) last.get(2));
        assertEquals("5e8beba6aa490", restored.getString("productid"));
        assertEquals("t1", restored.getString("token"));
        assertEquals("", restored.getString("orderid"));
    }
}
