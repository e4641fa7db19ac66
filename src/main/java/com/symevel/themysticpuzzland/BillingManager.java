/*
 * Wraps the billing client for one-time in-app products and reports results as JSON strings
 * through BillingCallback. init builds m_BilliingClient, handing this object to its builder, and
 * calls i with a listener that records m_ConnectStatus and, when the result is 0, fetches details
 * for a fixed product list into m_SkusList and sends prices to onUpdatePrice. purchase matches a
 * product ID in m_SkusList and passes its SkuDetails to the client; results come back through
 * onPurchasesUpdated, which hands each purchase to onPurchaseHandler to be reported with call_type
 * 1 and then passed to onConsumeHandler. restore scans the purchase history for one product and
 * reports it with call_type 4. init must run first, since every other method uses
 * m_BillingCallback and m_BilliingClient.
 */
package com.symevel.themysticpuzzland;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements m {

    final String TAG = "TheMysticPuzzland";

    private Activity m_Activity;
    private d_2 m_BilliingClient;

    /**
     * Starts as waiting and is changed only by the listener given to i in init; purchase goes
     * ahead only while this is connced.
     */
    public connectStatusTypes m_ConnectStatus = connectStatusTypes.waiting;
    /**
     * Replaced as a whole by each SKU query that returns a non-null list; purchase searches it by
     * skuDetails.b().
     */
    public List<SkuDetails> m_SkusList;

    private BillingCallback m_BillingCallback;

    public BillingManager(Activity activity) {
        this.m_Activity = activity;
    }

    /**
     * Builds JSON with the keys orderid, payload, signature, token and productid, reports it as
     * onPurchased(1, json), then consumes with the same token and payload; other states are only
     * logged, and a JSON failure becomes onError(0, 0).
     */
    private void onPurchaseHandler(Purchase purchase) {
        try {

            // Only handle purchases in the purchased state
            if (purchase.d() == 1) {
                JSONObject json = new JSONObject();
                json.put("orderid", purchase.b());
                json.put("payload", purchase.a());
                json.put("signature", purchase.f());
                json.put("token", purchase.e());
                json.put("productid", purchase.g());

                m_BillingCallback.onPurchased(1, json.toString());

                // Runs after onPurchased, so the caller has been sent the token before this
                // request starts.
                onConsumeHandler(purchase.e(), purchase.a());
            }

            Log.d("onPurchaseHandler =>", purchase.g() + ":" + purchase.e() + "::" + purchase.a());

        } catch (JSONException e) {
            Log.e(TAG, "Failed to create JSONObject", e);
            m_BillingCallback.onError(0, 0);
        }
    }


    /**
     * On a 0 result with a non-null list, builds an array of {productid, price} objects and sends
     * it to onUpdatePrice if it is not empty; a nonzero result or null list is only logged and
     * m_SkusList keeps its old value.
     */
    public void getSkuDetailList() {

        List<String> skuList = new ArrayList<>();

        // Only products in this list can end up in m_SkusList, so purchase answers any other ID
        // with onError(0, 0).
        skuList.add("59c8dc857464f");
        skuList.add("59c8dc38e1fb4");
        skuList.add("59c8b54337c35");
        skuList.add("59c8dcc0819fe");
        skuList.add("59c8dbd64f9e5");
        skuList.add("59c8dc0f90798");
        skuList.add("59c8b9f9586cb");
        skuList.add("59c8e175c364c");
        skuList.add("59c8dc58af17b");
        skuList.add("5aaa21fc3c82d");
        skuList.add("5aaa25fa0001f");
        skuList.add("5aaa28347161d");
        skuList.add("5aaa290622b3b");
        skuList.add("5aaa29f84a255");
        skuList.add("5aaa2aa7cac7f");

        n.b_2 params = n.e();
        // to get In-app products details
        params.b(skuList);
        // The same "inapp" type string is used by restore and by the re-query in
        // onPurchasesUpdated.
        params.c("inapp");

        m_BilliingClient.h(params.a(), new o() {
            @Override
            public void a(g_2 billingResult, List<SkuDetails> list) {
                String str;
                // Process the result.
                if (billingResult.c() != 0) {
                    str = "상품 정보를 가지고 오지 못했습니다 : " + billingResult.c();
                } else if (list != null) {

                    Log.d(TAG, "상품 갯수 :" + list.size());

                    JSONArray priceList = new JSONArray();

                    // A product whose JSON cannot be built is logged and skipped; the others still
                    // go into priceList.
                    for (int i = 0; i < list.size(); i++) {
                        SkuDetails skuDetails = list.get(i);

                        Log.d(TAG, skuDetails.b() + ":" + skuDetails.d() + ":" + skuDetails.a());

                        try {
                            JSONObject productinfo = new JSONObject();
                            productinfo.put("productid", skuDetails.b());
                            productinfo.put("price", skuDetails.a());
                            priceList.put(productinfo);
                        } catch (JSONException e) {
                            Log.e(TAG, "Failed to create JSONObject", e);
                        }


                    }

                    // Stored even when priceList ends up empty, so purchase can still find these
                    // products.
                    m_SkusList = list;

                    if (priceList.length() > 0) {
                        m_BillingCallback.onUpdatePrice(priceList.toString());
                    }
                    return;
                } else {
                    str = "상품 정보가 존재하지 않습니다.";
                }
                Log.d(TAG, str);
            }

        });

    }

    /**
     * Returns this so creation and init can be chained.
     */
    public BillingManager init(BillingCallback callback) {
        Log.d(TAG, "구글 결제 초기화.");

        this.m_BillingCallback = callback;

        d_2.b_2 billbuilder = d_2.e(m_Activity);
        billbuilder.c(1);
        billbuilder.b();
        billbuilder.e(1);
        billbuilder.d(this);

        m_BilliingClient = billbuilder.a();

        m_BilliingClient.i(new e_2() {
            @Override
            public void a(g_2 billingResult) {

                // 0 sets connced and starts the SKU query; any other value sets fail, and nothing
                // here retries.
                if (billingResult.c() == 0) {
                    m_ConnectStatus = connectStatusTypes.connced;
                    Log.d(TAG, "구글 Setup");
                    getSkuDetailList();
                } else {
                    m_ConnectStatus = connectStatusTypes.fail;
                    Log.d(TAG, "구글 결제 서버 접속 실패 :" + billingResult.c());
                }
            }

            @Override
            public void b() {
                Log.d(TAG, "구글 결제 서버와 접속이 끊어졌습니다.");
                // While the status is not connced, purchase reports onError(0, 0) instead of
                // starting a purchase.
                m_ConnectStatus = connectStatusTypes.disconnectd;
            }
        });
        return this;
    }

    /**
     * Builds parameters from the token and payload and passes them to m_BilliingClient.a; the
     * result is only logged, so the caller gets no callback.
     */
    public void onAcknowledgeHandler(final String purchaseToken, String payload) {

        a_2.b_2 params = a_2.e();
        params.c(purchaseToken);
        params.b(payload);
        a_2 acknowledgeParams = params.a();

        m_BilliingClient.a(acknowledgeParams, new b_2() {
            @Override
            public void a(g_2 billingResult) {
                String str = billingResult.c() == 0
                        ? "상품 저장 완료 =>" + purchaseToken
                        : "상품 저장 실패 오류 코드 : " + billingResult.c() + ": 상품 코드 :" + purchaseToken;
                Log.d(TAG, str);
            }
        });

    }


    /**
     * The outcome is only logged; a failure here does not reach BillingCallback.
     */
    public void onConsumeHandler(String purchaseToken, String payload) {
        Log.d("onConsumeHandler =>", purchaseToken + "::" + payload);

        i.b_2 consumeParams =
                i.e();
        consumeParams.c(purchaseToken);
        consumeParams.b(payload);

        i consumeParams_ = consumeParams.a();

        m_BilliingClient.b(
                consumeParams_,
                new j() {
                    @Override
                    public void a(g_2 billingResult, String outToken) {
                        if (billingResult.c() == 0) {
                            // Handle the success of the consume operation.
                            String str = "상품을 소모하였습니다 =>" + outToken;
                            Log.d(TAG, str);
                        } else {
                            // Handle error responses.
                            String str = "상품 소모에 실패 오류 코드 : " + billingResult.c() + ": 상품 코드 :" + outToken;
                            Log.d(TAG, str);
                        }
                    }
                });

    }

    @Override
    public void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.c();

        Log.d(TAG, "onPurchasesUpdated : " + responseCode);

        if (purchases == null) {
            Log.d(TAG, "purchases null");
        }

        // Each purchase in the list goes through onPurchaseHandler in order, so several purchases
        // give several onPurchased calls.
        if (responseCode == 0 && purchases != null) {
            // Process purchases
            for (Purchase purchase : purchases) {
                onPurchaseHandler(purchase);
            }
        } else if (responseCode == 7) {
            // Item already owned: re-handle the purchases the client still holds
            Purchase.a_2 activePurchases = m_BilliingClient.g("inapp");
            // If the query returns at least one purchase, each is reported and consumed with no
            // error sent; otherwise the caller gets onError(0, 7).
            if (activePurchases != null && activePurchases.a().size() > 0) {
                for (Purchase purchase : activePurchases.a()) {
                    onPurchaseHandler(purchase);
                }

                return;
            }
            m_BillingCallback.onError(0, responseCode);
        } else {
            // Every other case ends here, including 0 with a null list, which gives onError(0, 0).
            m_BillingCallback.onError(0, responseCode);
        }
    }

    /**
     * A linear search launches the first matching product; success is set as soon as a match is
     * found, so a nonzero result from m_BilliingClient.d is only logged, while no connection or no
     * match gives onError(0, 0).
     */
    public void purchase(String productID) {
        Log.d(TAG, "purchase");

        Boolean success = false;

        if (m_ConnectStatus == connectStatusTypes.connced) {

            for (int i = 0; i < m_SkusList.size(); i++) {
                SkuDetails skuDetail = m_SkusList.get(i);
                if (skuDetail.b().equals(productID)) {
                    f_2.b_2 purchaseParams = f_2.r();
                    purchaseParams.b(skuDetail);
                    f_2 purchaseParams_ = purchaseParams.a();
                    g_2 result = m_BilliingClient.d(m_Activity, purchaseParams_);

                    success = true;
                    Log.d(TAG, "결제 정보" + productID + ":" + result.c());
                    break;
                }
            }
        }

        if (!success) {
            Log.d(TAG, "정보 없음");
            m_BillingCallback.onError(0, 0);
        }
    }

    /**
     * The first history record whose e() matches the one fixed product ID is reported as
     * onPurchased(4, json) with an empty orderid; a nonzero result, a null list or no match all
     * give onError(3, 0).
     */
    public void restore() {
        Log.d(TAG, "restore");

        m_BilliingClient.f("inapp", new l() {
            @Override
            public void a(g_2 billingResult, List<PurchaseHistoryRecord> list) {
                boolean success = false;
                if (billingResult.c() == 0) {
                    if (list != null) {
                        String productID = "5e8beba6aa490";
                        for (PurchaseHistoryRecord record : list) {
                            if (record.e().equals(productID)) {
                                // Set before the JSON is built, so a JSON failure yields exactly
                                // one onError(3, 0) from the catch, not a second one below.
                                success = true;
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("orderid", "");
                                    json.put("payload", record.a());
                                    json.put("signature", record.d());
                                    json.put("token", record.c());
                                    json.put("productid", record.e());

                                    m_BillingCallback.onPurchased(4, json.toString());
                                } catch (JSONException e) {
                                    m_BillingCallback.onError(3, 0);
                                }

                                break;
                            }

                        }
                    }
                }

                if (!success) {
                    m_BillingCallback.onError(3, 0);
                }
            }

        });

    }

    /**
     * Only connced lets purchase proceed; the other three values are stored and compared, never
     * acted on beyond that.
     */
    public enum connectStatusTypes {
        waiting, connced, fail, disconnectd
    }

    /**
     * call_type values sent from this class: onPurchased uses 1 for a new purchase and 4 for a
     * restore; onError uses 0 on purchase paths and 3 on restore, with subcode holding a response
     * code or 0.
     */
    public interface BillingCallback {
        void onPurchased(int call_type, String result);

        void onUpdatePrice(String priceJson);

        void onError(int call_type, int subcode);
    }

}
