// Replacement for the web shop's access API https://buy.webshop.example/api/web-access
// (OkHttpWebAccessServer): POST with "Authorization: Bearer <Firebase id token>" answers whether the
// account the token stands for bought access on the web for this app:
// {"hasAccess", "app", "expiresAt", "checkedAt"}. Nobody has bought anything: only a test's own call
// of registerPurchase gives an account access. The Firebase Auth stand-in's tokens read "uid:<uid>";
// any other token is refused with 401.
package servers;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.File;
import java.time.Instant;

public class WebShopServer extends Replacement {

    /** The app this shop sells access to. */
    private static final String APP = "kegel";

    /** For tests only: records that the account bought web access ending at expiresAt (epoch ms). */
    public static void registerPurchase(String uid, long expiresAt) throws Exception {
        write(purchaseFile(uid), new JSONObject().put("expiresAt", Instant.ofEpochMilli(expiresAt).toString()));
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        if (!exchange.getRequestURI().getPath().equals("/api/web-access")) {
            send(exchange, 404, "text/plain", "No such endpoint");
            return;
        }
        if (!isPost(exchange)) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer uid:") || authorization.length() == 11) {
            send(exchange, 401, "application/json", "{\"error\":\"invalid token\"}");
            return;
        }
        JSONObject purchase = read(purchaseFile(authorization.substring(11)));
        Instant now = Instant.now();
        boolean hasAccess = purchase != null && Instant.parse(purchase.getString("expiresAt")).isAfter(now);
        sendJson(exchange, 200, new JSONObject()
                .put("hasAccess", hasAccess)
                .put("app", APP)
                .put("expiresAt", hasAccess ? purchase.getString("expiresAt") : JSONObject.NULL)
                .put("checkedAt", now.toString()));
    }

    private static File purchaseFile(String uid) throws Exception {
        return new File(DATA, "webshop/" + fileName(uid) + ".json");
    }
}
