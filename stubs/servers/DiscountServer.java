// Replacement for the discount server https://discounts.example (ConcessionApiImpl): records the
// applications for a concession (POST /discount/concession?lang=..&userId=..&email=..&appRequest=..)
// and for free access (POST /discount/free?lang=..&userId=..&answer1..3=..&applicationEmail=..
// &accountEmail=..&reApply=..), and answers the status of a user's latest application
// (GET /discount/concession|free?userId=..).
package servers;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class DiscountServer extends Replacement {

    private static final String[] CONCESSION_FIELDS = {"lang", "userId", "email", "appRequest"};
    private static final String[] FREE_FIELDS = {"lang", "userId", "answer1", "answer2", "answer3",
            "applicationEmail", "accountEmail", "reApply"};

    /** The applications received, oldest first: their fields, "type" and "status". */
    public static List<JSONObject> applications() {
        return records("discounts");
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String type = path.startsWith("/discount/") ? path.substring(10) : "";
        String[] fields = type.equals("concession") ? CONCESSION_FIELDS : type.equals("free") ? FREE_FIELDS : null;
        if (fields == null) {
            send(exchange, 404, "text/plain", "No such endpoint");
            return;
        }
        Map<String, String> query = query(exchange);
        if (!isPost(exchange)) {
            JSONObject latest = null;
            for (JSONObject application : applications()) {
                if (application.getString("type").equals(type) && application.getString("userId").equals(query.get("userId"))) {
                    latest = application;
                }
            }
            if (latest == null) {
                send(exchange, 404, "text/plain", "No application");
            } else {
                sendJson(exchange, 200, latest);
            }
            return;
        }
        for (String field : fields) {
            if (query.getOrDefault(field, "").isEmpty()) {
                send(exchange, 400, "text/plain", "Missing " + field);
                return;
            }
        }
        JSONObject application = new JSONObject(query);
        application.put("type", type);
        application.put("status", "received");
        record("discounts", application);
        sendJson(exchange, 200, application);
    }
}
