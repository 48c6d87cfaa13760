// Replacement for the purchase validation server https://purchases.example (InAppRequestManager,
// InAppIOSRequestManager). POST /purchases/android takes {"packageName", "products": [{"token",
// "productId"}], "subscriptions": [{"token", "subscriptionId"}]} and answers each item, in order,
// with {"purchase": {...}} in the form of the Google Play Developer API, or {"exception":
// {"statusCode", "statusMessage"}}. POST /purchases/ios takes {"receipt-data", ...} and answers
// {"status", "receipt": {"in_app": [...]}, "latest_receipt_info": [...]} as Apple's receipt check
// does. Nothing is paid: only a test's own call of registerAndroid / registerIos makes a token or a
// receipt valid.
package servers;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class PurchaseServer extends Replacement {

    /**
     * For tests only: makes a Play purchase token valid for the product. expiryTimeMillis is read
     * for subscriptions only.
     */
    public static void registerAndroid(String token, String productId, long purchaseTimeMillis, long expiryTimeMillis) throws Exception {
        write(file("android", token), new JSONObject()
                .put("productId", productId)
                .put("purchaseTimeMillis", purchaseTimeMillis)
                .put("expiryTimeMillis", expiryTimeMillis));
    }

    /**
     * For tests only: adds a purchase of the product to an App Store receipt; expiresMillis 0 for
     * a product that does not expire.
     */
    public static void registerIos(String receipt, String productId, long purchaseTimeMillis, long expiresMillis) throws Exception {
        File file = file("ios", receipt);
        JSONObject known = read(file);
        JSONArray purchases = known == null ? new JSONArray() : known.getJSONArray("in_app");
        JSONObject purchase = new JSONObject()
                .put("product_id", productId)
                .put("purchase_date_ms", String.valueOf(purchaseTimeMillis));
        if (expiresMillis > 0) {
            purchase.put("expires_date_ms", String.valueOf(expiresMillis));
        }
        write(file, new JSONObject().put("in_app", purchases.put(purchase)));
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (!isPost(exchange) || !(path.equals("/purchases/android") || path.equals("/purchases/ios"))) {
            send(exchange, 404, "text/plain", "No such endpoint");
            return;
        }
        JSONObject request = new JSONObject(new String(body(exchange), StandardCharsets.UTF_8));
        if (path.endsWith("/ios")) {
            String receipt = request.optString("receipt-data");
            // The shared secret ("password") and every field but receipt-data are ignored. Apple's
            // receipt check, by contrast, answers 21004 when the shared secret does not match a
            // receipt with auto-renewable subscriptions.
            JSONObject known = receipt.isEmpty() ? null : read(file("ios", receipt));
            // 21002: no receipt data; 21003: a receipt that could not be authenticated.
            sendJson(exchange, 200, known == null
                    ? new JSONObject().put("status", receipt.isEmpty() ? 21002 : 21003)
                    : new JSONObject().put("status", 0).put("receipt", known)
                    .put("latest_receipt_info", known.getJSONArray("in_app")));
            return;
        }
        if (request.optString("packageName").isEmpty()) {
            send(exchange, 400, "text/plain", "No packageName");
            return;
        }
        JSONObject response = new JSONObject();
        for (String list : new String[]{"products", "subscriptions"}) {
            JSONArray items = request.optJSONArray(list);
            if (items == null) {
                continue;
            }
            JSONArray answers = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                answers.put(answer(items.getJSONObject(i), list.equals("subscriptions")));
            }
            response.put(list, answers);
        }
        sendJson(exchange, 200, response);
    }

    private static JSONObject answer(JSONObject item, boolean subscription) throws Exception {
        String token = item.optString("token");
        String productId = item.optString(subscription ? "subscriptionId" : "productId");
        JSONObject known = token.isEmpty() ? null : read(file("android", token));
        if (known == null || !known.getString("productId").equals(productId)) {
            return new JSONObject().put("exception", new JSONObject()
                    .put("statusCode", 404).put("statusMessage", "The purchase token was not found."));
        }
        // acknowledgementState is always 1, unlike Play, which reports 0 until the app
        // acknowledges the purchase. orderId is "GPA." plus the first 16 hex characters of the
        // token's SHA-256, not Play's groups of digits joined by hyphens.
        JSONObject purchase = new JSONObject()
                .put("acknowledgementState", 1)
                .put("orderId", "GPA." + fileName(token).substring(0, 16));
        if (subscription) {
            // Whether a subscription is active depends only on its expiry against the current
            // clock. autoRenewing follows that too, unlike Play, where it turns false as soon as
            // the user cancels, before expiry.
            boolean active = known.getLong("expiryTimeMillis") > System.currentTimeMillis();
            purchase.put("kind", "androidpublisher#subscriptionPurchase")
                    .put("autoRenewing", active)
                    .put("startTimeMillis", known.getLong("purchaseTimeMillis"))
                    .put("expiryTimeMillis", known.getLong("expiryTimeMillis"))
                    .put("paymentState", active ? 1 : 0);
        } else {
            // purchaseState is always 0 (purchased). Play can also report canceled or pending
            // purchases, which this never gives.
            purchase.put("kind", "androidpublisher#productPurchase")
                    .put("purchaseState", 0)
                    .put("purchaseTimeMillis", known.getLong("purchaseTimeMillis"));
        }
        return new JSONObject().put("purchase", purchase);
    }

    private static File file(String platform, String key) throws Exception {
        return new File(DATA, "purchases/" + platform + "/" + fileName(key) + ".json");
    }
}
