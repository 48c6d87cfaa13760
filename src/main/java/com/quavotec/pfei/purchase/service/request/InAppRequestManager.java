/*
 * Posts the purchase tokens of a list of PurchaseSync records to a verification endpoint and pairs
 * each result in the reply with the request item it answers. sync() turns the records into
 * SyncItems, splits them into "products" and "subscriptions" arrays in the body, and files them in
 * requestMap by type in the same order. onResponse uses responseMap to find each reply array's
 * type and matches reply entries to request items by position. If the total count of parsed
 * results equals the record count, callback.onResponse receives the original records and the
 * results; otherwise onError receives the records. In both cases destroy() follows.
 */
package com.quavotec.pfei.purchase.service.request;

import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.service.model.SyncItem;
import com.quavotec.pfei.purchase.service.model.SyncResponse;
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
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppRequestManager implements Callback {

    /**
     * Both methods receive the same PurchaseSync list that was passed to the constructor,
     * whichever outcome occurred.
     */
    public interface InAppSyncCallback {
        void onError(List<PurchaseSync> sync);
        void onResponse(List<PurchaseSync> sync, List<SyncResponse> inAppItems);
    }

    private static final String REQUEST_API = "https://purchases.example/purchases/android";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String PACKAGE_NAME_VALUE = "com.quavotec.pfei";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String PRODUCT_ID_KEY = "productId";
    private static final String SUB_ID_KEY = "subscriptionId";
    private static final String TOKEN_KEY = "token";
    private static final String PRODUCTS_KEY = "products";
    private static final String SUBS_KEY = "subscriptions";
    private static final Object REQUEST_TAG = "request";

    /**
     * Maps the request type string to the JSON array key used both in the request body and in the
     * reply.
     */
    private final Map<String, String> responseMap = new HashMap<String, String>() {{
        put("inapp", PRODUCTS_KEY);
        put("subs", SUBS_KEY);
    }};

    /**
     * Type to SyncItems, in the order they were appended to the JSON arrays; that order is what
     * lets reply index i be tied back to request item i.
     */
    private final Map<String, LinkedList<SyncItem>> requestMap = new LinkedHashMap<>();
    private final List<PurchaseSync> syncItems;
    private OkHttpClient okHttpClient;
    private InAppSyncCallback callback;

    public InAppRequestManager(List<PurchaseSync> syncItems, InAppSyncCallback callback) {
        this.syncItems = syncItems;
        this.callback = callback;
        this.okHttpClient = new OkHttpClient();
    }

    public void sync() {
        Logger.i("Start request. Size: %d", syncItems.size());
        //Prepare
        JSONObject requestObject = new JSONObject();
        try {
            //Body
            requestObject.put(PACKAGE_NAME_KEY, PACKAGE_NAME_VALUE);
            //Items
            JSONArray productsArray = new JSONArray();
            JSONArray subsArray = new JSONArray();
            List<SyncItem> purchaseList = new ArrayList<>();
            for (PurchaseSync sync : syncItems) {
                SyncItem syncItem = new SyncItem(sync.getToken(), sync.getProductId(), sync.getProductType());
                purchaseList.add(syncItem);
            }
            for (SyncItem item : purchaseList) {
                JSONObject requestItem = new JSONObject();
                requestItem.put(TOKEN_KEY, item.getToken());
                // Any type other than "inapp" (ignoring case), including null, goes into the
                // subscriptions array. requestMap, however, is keyed by the exact type string.
                if ("inapp".equalsIgnoreCase(item.getType())) {
                    requestItem.put(PRODUCT_ID_KEY, item.getSku());
                    productsArray.put(requestItem);
                } else {
                    requestItem.put(SUB_ID_KEY, item.getSku());
                    subsArray.put(requestItem);
                }
                LinkedList<SyncItem> linkedList = requestMap.get(item.getType());
                if (linkedList == null) {
                    linkedList = new LinkedList<>();
                    requestMap.put(item.getType(), linkedList);
                }
                linkedList.add(item);
            }
            // Empty arrays are left out. For example, two "inapp" records and no others give a
            // body with only packageName and products.
            if (productsArray.length() > 0) {
                requestObject.put(PRODUCTS_KEY, productsArray);
            }
            if (subsArray.length() > 0) {
                requestObject.put(SUBS_KEY, subsArray);
            }
            Logger.i("Request items: %d:%d", productsArray.length(), subsArray.length());
            Logger.i("Request body: %s", requestObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(JSON, requestObject.toString());
        Request request = new Request.Builder()
                .url(REQUEST_API)
                .tag(REQUEST_TAG)
                .post(requestBody)
                .build();

        // The call is asynchronous: sync() returns at once, and the result arrives on an OkHttp
        // thread through onResponse or onFailure.
        okHttpClient.newCall(request).enqueue(this);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String string = response.body().string();
        Logger.i("Response: %s", string);

        List<SyncResponse> responseList = new LinkedList<>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            for (Map.Entry<String, String> entry : responseMap.entrySet()) {
                String entryKey = entry.getKey();
                String entryValue = entry.getValue();

                // optJSONArray returns null for an absent key, so a missing or empty array adds
                // nothing to responseList.
                JSONArray responseArray = jsonObject.optJSONArray(entryValue);
                if (responseArray != null && responseArray.length() > 0) {
                    Logger.i("Response. Key: %s, Size: %d", entryValue, responseArray.length());

                    List<SyncItem> requestItems = requestMap.get(entryKey);

                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject resItem = responseArray.getJSONObject(i);
                        // Entries in a reply array with no matching request items are only logged;
                        // the count check below then reports onError.
                        if (requestItems == null || requestItems.isEmpty()) {
                            Logger.e("No sync items on list: %s", entryValue);
                        } else {
                            // Pairing is by position only. If a reply array is longer than its
                            // request list, get(i) throws and the catch reports onError.
                            SyncItem syncItem = requestItems.get(i);
                            SyncResponse syncResponse = SyncResponse.parse(resItem, syncItem.getToken(), syncItem.getSku(), entryKey, syncItem.getOrderId());
                            responseList.add(syncResponse);
                        }
                    }
                }
            }
            Logger.i("Response list: %d", responseList.size());
            // The check is on the total, not per type. Three records sent with a reply holding two
            // products and no subscriptions gives 2 ≠ 3, so onError is called.
            if (syncItems.size() != responseList.size()) {
                Logger.e("Mismatch in response: %d to %d", syncItems.size(), responseList.size());
                if (callback != null) {
                    callback.onError(syncItems);
                }
                destroy();
            } else {
                if (callback != null) {
                    callback.onResponse(syncItems, responseList);
                }
                destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Error parsing response. Mes: %s", e.getMessage());
            if (callback != null) {
                callback.onError(syncItems);
            }
            destroy();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();
        Logger.e("In app request error: %s", e.getMessage());
        if (callback != null) {
            callback.onError(syncItems);
        }
        destroy();
    }

    /**
     * Clears the callback and the client, so no further callbacks fire from this instance and
     * sync() cannot enqueue again.
     */
    private void destroy() {
        callback = null;
        okHttpClient = null;
    }
}
