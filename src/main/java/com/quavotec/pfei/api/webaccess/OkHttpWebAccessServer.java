package com.quavotec.pfei.api.webaccess;

import com.quavotec.pfei.utils.Logger;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop, reached over OkHttp.
 * Connect, read and write all time out, so a shop that does not answer does not leave the check waiting.
 */
public class OkHttpWebAccessServer implements WebAccessServer {

    private final String url;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Connect, read and write timeout of the client.
     */
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * The cap on the body in the log.
     */
    private static final int MAX_LOGGED_BODY = 2000;

    /**
     * Fields that may hold something of a person: ids, orders, names, addresses, payment.
     * Their values are replaced before a body is put into the log.
     */
    private static final Pattern PRIVATE_FIELD = Pattern
        .compile(".*(email|mail|uid|user|token|order|name|phone|address|payment|card).*");
    private final OkHttpClient client;

    /**
     * All three timeouts are set, so an unresponsive shop fails with an IOException after at most
     * 15 s per phase instead of blocking the io thread.
     */
    public OkHttpWebAccessServer(String url) {
        this.url = url;
        client = new OkHttpClient();
        client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public WebAccessResponse ask(String idToken) throws IOException {
        Request request = new Request.Builder()
            .url(url)
            .header("Authorization", "Bearer " + idToken)
            .post(RequestBody.create(JSON, "{}"))
            .build();
        Response response = client.newCall(request).execute();
        try {
            // The body is read before the status is looked at, so every answer, whatever its code,
            // can be logged.
            String body = response.body().string();
            String retryAfter = response.header("Retry-After");
            /* Every answer is logged, with private values masked, before it is looked at. */
            Logger.i("Web access shop answered: HTTP %d, Retry-After %s, body %s",
                response.code(),
                retryAfter != null ? retryAfter : "-",
                forLog(body));
            // Parsed for every status, but only a 429 makes the check use it.
            long retryAfterSeconds = retryAfterSeconds(retryAfter);
            if (response.code() != 200) {
                /* Any other status has no body the app reads. */
                return WebAccessResponse.status(response.code(), retryAfterSeconds);
            }
            // Throws JSONException for a body that is not a JSON object, such as an array or plain
            // text. That is caught below.
            JSONObject json = new JSONObject(body);
            return new WebAccessResponse(200,
                json.optBoolean("hasAccess", false),
                json.optString("app", null),
                json.optString("expiresAt", null),
                json.optString("checkedAt", null),
                retryAfterSeconds);
        } catch (JSONException ex) {
            /* An unreadable body: a 200 with no app, so the check treats it as unavailable. */
            return WebAccessResponse.status(200, -1);
        } finally {
            // In finally, so the body is closed on every path: the early non-200 return, the JSON
            // failure, and an IOException while reading.
            response.body().close();
        }
    }

    /**
     * What may go into the log.
     * The body as JSON, with every value of a field that may hold something of a person replaced,
     * cut to {@link #MAX_LOGGED_BODY} characters.
     *
     * @param body what came back. May be empty.
     * @return the body as a line.
     */
    static String forLog(String body) {
        // Null and empty bodies are logged as a marker rather than parsed.
        if (body == null || body.isEmpty()) {
            return "(empty)";
        }
        String line;
        try {
            /* The body is parsed in the form it came back, array or object, see {@link #masked}. */
            String trimmed = body.trim();
            Object parsed;
            // The untrimmed body is parsed. Only the choice between array and object uses the
            // trimmed one.
            if (trimmed.startsWith("[")) {
                parsed = new JSONArray(body);
                line = masked((JSONArray) parsed).toString();
            } else {
                parsed = new JSONObject(body);
                line = masked((JSONObject) parsed).toString();
            }
        } catch (JSONException ex) {
            /* A body that is not JSON is not logged, only its length. */
            line = "(not JSON, " + body.length() + " chars)";
        }
        // Example: a masked line of 2500 characters is logged as its first 2000 plus "...", 2003
        // in all.
        if (line.length() > MAX_LOGGED_BODY) {
            line = line.substring(0, MAX_LOGGED_BODY) + "...";
        }
        return line;
    }

    /**
     * The value with private fields replaced, going through nested objects and arrays.
     *
     * @param body what came back.
     * @return a copy of the same kind, or the value itself if it is neither object nor array.
     */
    private static Object masked(Object body) throws JSONException {
        if (body instanceof JSONObject) {
            JSONObject source = (JSONObject) body;
            JSONObject copy = new JSONObject();
            Iterator<String> fields = source.keys();
            while (fields.hasNext()) {
                String field = fields.next();
                // Lowercased with Locale.US, so "UserId" or "EMAIL" match whatever the device
                // locale. With ".*" on both sides any field containing a listed word matches, e.g.
                // "username", "orderId", "firstName".
                boolean privateField = PRIVATE_FIELD.matcher(field.toLowerCase(Locale.US)).matches();
                // A private field's value is replaced whole, even when it is an object or array.
                // Other values are walked into.
                copy.put(field, privateField ? "<masked>" : masked(source.get(field)));
            }
            return copy;
        }
        if (body instanceof JSONArray) {
            JSONArray source = (JSONArray) body;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                copy.put(masked(source.get(i)));
            }
            return copy;
        }
        // Strings, numbers, booleans and JSON null are returned unchanged.
        return body;
    }

    /**
     * Only a whole number of seconds is read. An HTTP-date Retry-After gives -1. Example: " 120 "
     * gives 120.
     */
    private static long retryAfterSeconds(String retryAfter) {
        if (retryAfter == null) {
            return -1;
        }
        try {
            return Long.parseLong(retryAfter.trim());
        } catch (NumberFormatException ex) {
            /* Not a number of seconds, so not taken as a time. */
            return -1;
        }
    }
}
