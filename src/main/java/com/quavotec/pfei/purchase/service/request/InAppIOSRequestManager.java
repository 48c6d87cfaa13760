/*
 * Sends the iOS purchase receipt stored in preferences to a remote verification endpoint and turns
 * the JSON reply into SyncResponse items for a caller-supplied IOSSyncCallback. The receipt is
 * read once in the constructor; sync() either reports onEmpty at once or posts a body built by
 * createReceipt() and enqueues the call with this object as the OkHttp Callback. onResponse merges
 * entries from "receipt.in_app" and the optional "latest_receipt_info" into one map keyed by sku:
 * products by last write, subscriptions by latest expiry. Each outcome path reports to the
 * callback, if one is set, and then calls destroy(), which nulls the client, so each instance
 * handles one sync.
 */
package com.quavotec.pfei.purchase.service.request;

import android.text.TextUtils;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.service.model.SyncResponse;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp calls onResponse and onFailure on its own background thread after enqueue, so
 * IOSSyncCallback methods do not run on the thread that called sync().
 */
public class InAppIOSRequestManager implements Callback {

    /**
     * onEmpty covers two cases: a missing receipt, and a reply whose entries all parse to nothing.
     */
    public interface IOSSyncCallback {
        void onEmpty();
        void onError();
        void onResponse(List<SyncResponse> inAppItems);
    }

    private static final String REQUEST_API = "https://purchases.example/purchases/ios";
    private static final String APP_NAME = "kegel";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Object REQUEST_TAG = "request";
    private static final boolean TEST_MODE = false;

    private OkHttpClient okHttpClient;
    private final String receipt;
    /**
     * Not final because destroy() clears it, so every use is guarded by a null check.
     */
    private IOSSyncCallback callback;

    public InAppIOSRequestManager(IOSSyncCallback callback) {
        this.callback = callback;
        PreferenceApi prefApi = AppServices.get(PreferenceApi.class);
        // A missing preference yields null, which sync() treats the same as an empty receipt.
        this.receipt = prefApi.get("com.quavotec.pfei.ios.receipt.key", null);
        this.okHttpClient = new OkHttpClient();
    }

    public void sync() {
        // TextUtils.isEmpty is true for both null and "", so neither case touches the network.
        if (TextUtils.isEmpty(receipt)) {
            Logger.w("iOS receipt is empty. Nothing to request.");
            if (callback != null) {
                callback.onEmpty();
            }
            destroy();
        } else {
            Logger.i("Start request.");
            request();
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // OkHttp delivers any HTTP status here, so an error reply with a non-JSON body fails in
        // the parse below and ends in onError.
        String string = response.body().string();
        Logger.i("Response: %s", string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            // getJSONObject and getJSONArray throw if "receipt" or "in_app" is absent, which
            // routes to onError; latest_receipt_info is read with opt, so it may be missing.
            JSONArray inApps = jsonObject.getJSONObject("receipt").getJSONArray("in_app");
            JSONArray latestRenewalInfo = jsonObject.optJSONArray("latest_receipt_info");

            Map<String, SyncResponse> syncResponseMap = new HashMap<>();

            // in_app is processed before latest_receipt_info, so for a product sku found in both,
            // the later list's entry wins; for subscriptions the order does not matter.
            for (int i = 0; i < inApps.length(); i++) {
                parseItem(inApps.getJSONObject(i), syncResponseMap);
            }

            if (latestRenewalInfo != null) {
                for (int i = 0; i < latestRenewalInfo.length(); i++) {
                    parseItem(latestRenewalInfo.getJSONObject(i), syncResponseMap);
                }
            }

            // HashMap iteration order is unspecified, so this list does not follow the receipt's
            // order.
            List<SyncResponse> responseList = new ArrayList<>(syncResponseMap.values());

            //DUMP RESULT
            Logger.i("Parse iOS receipt finished. Dump...");
            for (SyncResponse syncResponse : responseList) {
                Logger.i("Sku: %s. Type: %s. Exp: %s", syncResponse.getSku(), syncResponse.getSkuType(),
                        AppUtils.toDate(syncResponse.getExpiryTimeMillis()));
            }
            Logger.i("End Dump...");

            if (callback != null) {
                if (responseList.isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onResponse(responseList);
                }
            }
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Error parsing response. Mes: %s", e.getMessage());
            if (callback != null) {
                callback.onError();
            }
            destroy();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();
        Logger.e("Request error: %s", e.getMessage());
        if (callback != null) {
            callback.onError();
        }
        destroy();
    }

    private void request() {
        RequestBody requestBody = RequestBody.create(JSON, createReceipt());
        Request request = new Request.Builder()
                .url(REQUEST_API)
                .tag(REQUEST_TAG)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(this);
    }

    /**
     * Builds {"test": TEST_MODE, "appname": APP_NAME, "receipt-data": receipt}; a JSONException is
     * only logged, and whatever fields were already set are still sent.
     */
    private String createReceipt() {
        JSONObject receiptObject = new JSONObject();
        try {
            receiptObject.put("test", TEST_MODE);
            receiptObject.put("appname", APP_NAME);
            receiptObject.put("receipt-data", receipt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return receiptObject.toString();
    }

    /**
     * A null parse result is dropped; products overwrite any earlier entry with the same sku, and
     * everything else goes through sortSubscriptions.
     */
    private void parseItem(JSONObject jsonObject, Map<String, SyncResponse> syncResponseMap) throws Exception {
        SyncResponse syncResponse = SyncResponse.parse(jsonObject);
        if (syncResponse == null) {
            return;
        }
        if (syncResponse.isProduct()) {
            syncResponseMap.put(syncResponse.getSku(), syncResponse);
        } else {
            sortSubscriptions(syncResponseMap, syncResponse);
        }
    }

    private void sortSubscriptions(Map<String, SyncResponse> syncResponseMap, SyncResponse syncResponse) {
        if (syncResponseMap == null || syncResponse.isProduct()) {
            return;
        }
        String sku = syncResponse.getSku();
        SyncResponse storedResponse = syncResponseMap.get(sku);
        if (storedResponse == null) {
            syncResponseMap.put(sku, syncResponse);
            Logger.i("Initial iOS sub item was stored. Sku: %s", syncResponse.getSku());
        } else {
            // The comparison is strict. A stored expiry of 1000 with a new one of 2000 is
            // replaced, but with equal expiries the first stored entry stays.
            if (syncResponse.getExpiryTimeMillis() > storedResponse.getExpiryTimeMillis()) {
                syncResponseMap.put(sku, syncResponse);
                Logger.i("iOS sub was overwritten. Sku: %s. Old exp: %s. New exp: %s", syncResponse.getSku(),
                        AppUtils.toDate(storedResponse.getExpiryTimeMillis()), AppUtils.toDate(syncResponse.getExpiryTimeMillis()));
            }
        }
    }

    private void destroy() {
        callback = null;
        okHttpClient = null;
    }
}
