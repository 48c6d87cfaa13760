// Replacement for the newsletter API (Mailchimp Marketing API 3.0, https://us18.api.mailchimp.com,
// NewsletterApiImpl): keeps the members of each list with their tags. POST /3.0/lists/{list}/members
// adds a member, GET .../members/{hash} reads one, POST .../members/{hash}/tags adds (active) or
// removes (inactive) tags and POST .../members/{hash}/actions/delete-permanent deletes the member;
// {hash} is the MD5 of the lower-case email, as at Mailchimp. It asks for no credentials.
package servers;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NewsletterServer extends Replacement {

    private static final List<String> STATUSES = Arrays.asList("subscribed", "unsubscribed", "cleaned", "pending", "transactional");

    /** The member of a list with this email, or null. Its "tags" are objects with a "name". */
    public static JSONObject member(String list, String email) throws Exception {
        return read(memberFile(list, hash(email)));
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        // /3.0/lists/{list}/members[/{hash}[/tags | /actions/delete-permanent]]
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length < 5 || !parts[1].equals("3.0") || !parts[2].equals("lists") || !parts[4].equals("members")) {
            problem(exchange, 404, "Resource Not Found", "The requested resource could not be found.");
            return;
        }
        // Any list id is accepted, and its folder is created on the first add. Mailchimp, by
        // contrast, answers 404 for a list that does not exist.
        String list = parts[3];
        if (parts.length == 5 && isPost(exchange)) {
            // Only email_address, status and tags are read from the request. Other fields, such as
            // merge_fields, are dropped rather than stored as Mailchimp would.
            add(exchange, list, new JSONObject(new String(body(exchange), StandardCharsets.UTF_8)));
            return;
        }
        File file = parts.length > 5 ? memberFile(list, parts[5]) : null;
        JSONObject member = file == null ? null : read(file);
        if (member == null) {
            problem(exchange, 404, "Resource Not Found", "The requested resource could not be found.");
        } else if (parts.length == 6 && !isPost(exchange)) {
            sendJson(exchange, 200, member);
        } else if (parts.length == 7 && parts[6].equals("tags") && isPost(exchange)) {
            JSONArray tags = new JSONObject(new String(body(exchange), StandardCharsets.UTF_8)).getJSONArray("tags");
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tag = tags.getJSONObject(i);
                removeTag(member, tag.getString("name"));
                if (tag.optString("status").equals("active")) {
                    member.getJSONArray("tags").put(new JSONObject().put("name", tag.getString("name")));
                }
            }
            write(file, member);
            send(exchange, 204, "application/json", new byte[0]);
        } else if (parts.length == 8 && parts[7].equals("delete-permanent") && isPost(exchange)) {
            file.delete();
            send(exchange, 204, "application/json", new byte[0]);
        } else {
            problem(exchange, 405, "Method Not Allowed", "The requested method and resource are not compatible.");
        }
    }

    private static void add(HttpExchange exchange, String list, JSONObject request) throws Exception {
        String email = request.optString("email_address");
        if (!email.contains("@") || !STATUSES.contains(request.optString("status"))) {
            problem(exchange, 400, "Invalid Resource", "The resource submitted could not be validated.");
            return;
        }
        File file = memberFile(list, hash(email));
        if (file.exists()) {
            problem(exchange, 400, "Member Exists", email + " is already a list member.");
            return;
        }
        JSONArray tags = new JSONArray();
        JSONArray names = request.optJSONArray("tags");
        for (int i = 0; names != null && i < names.length(); i++) {
            tags.put(new JSONObject().put("name", names.getString(i)));
        }
        // The member holds only these five fields, unlike a Mailchimp member, which also carries
        // merge_fields, unique_email_id, timestamps and more. Its tags hold only a name, with no
        // id as Mailchimp gives them.
        JSONObject member = new JSONObject()
                .put("id", hash(email))
                .put("email_address", email)
                .put("status", request.getString("status"))
                .put("list_id", list)
                .put("tags", tags);
        write(file, member);
        sendJson(exchange, 200, member);
    }

    private static void removeTag(JSONObject member, String name) throws Exception {
        JSONArray tags = member.getJSONArray("tags");
        for (int i = tags.length() - 1; i >= 0; i--) {
            if (tags.getJSONObject(i).getString("name").equals(name)) {
                tags.remove(i);
            }
        }
    }

    private static void problem(HttpExchange exchange, int status, String title, String detail) throws Exception {
        send(exchange, status, "application/problem+json", new JSONObject()
                .put("title", title).put("status", status).put("detail", detail).toString());
    }

    private static File memberFile(String list, String hash) throws Exception {
        return new File(DATA, "newsletter/" + fileName(list) + "/" + fileName(hash) + ".json");
    }

    private static String hash(String email) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
