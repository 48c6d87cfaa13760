// Replacement for the feedback server https://feedback.example (ConfigApiImpl): records the session
// feedback (POST /appfeedback?os=..&message=..), the cancel feedback (POST /appcancel?os=..&message=..)
// and the support requests (multipart POST /appsupport, with the attached log file).
package servers;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer extends Replacement {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * What arrived at an endpoint ("appfeedback", "appcancel" or "appsupport"), oldest first. A
     * support request holds its form fields, and "attachment": the path of the attached file as
     * stored.
     */
    public static List<JSONObject> received(String endpoint) {
        return records("feedback/" + endpoint);
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        if (!isPost(exchange)) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        JSONObject record;
        switch (endpoint) {
            case "appfeedback":
            case "appcancel":
                record = new JSONObject(query(exchange));
                if (record.optString("message").isEmpty()) {
                    send(exchange, 400, "text/plain", "No message");
                    return;
                }
                break;
            case "appsupport":
                record = support(exchange);
                if (record == null) {
                    send(exchange, 400, "text/plain", "Not a support form with a message and an email");
                    return;
                }
                break;
            default:
                send(exchange, 404, "text/plain", "No such endpoint");
                return;
        }
        File file = record("feedback/" + endpoint, record);
        send(exchange, 200, "text/plain", "Received " + endpoint + " " + file.getName());
    }

    /**
     * The fields of a multipart form; the file part is stored under feedback/attachments. Null
     * when the body is no such form or lacks the message or the email.
     */
    private static JSONObject support(HttpExchange exchange) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts can be cut out as text and turned back
        // into their bytes.
        String raw = new String(body(exchange), StandardCharsets.ISO_8859_1);
        JSONObject record = new JSONObject();
        int start = raw.indexOf(delimiter);
        while (start >= 0 && !raw.startsWith("--", start + delimiter.length())) {
            int headersEnd = raw.indexOf("\r\n\r\n", start);
            int end = raw.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                return null;
            }
            String headers = raw.substring(start, headersEnd);
            byte[] content = raw.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (!name.find()) {
                return null;
            }
            if (fileName.find()) {
                File folder = new File(DATA, "feedback/attachments");
                folder.mkdirs();
                File file = File.createTempFile("support-", "-" + new File(fileName.group(1)).getName(), folder);
                Files.write(file.toPath(), content);
                record.put("attachment", file.getPath());
            } else {
                record.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
        return record.optString("Message").isEmpty() || record.optString("Email").isEmpty() ? null : record;
    }
}
