// Base of the replacements of the outside servers the app calls by URL (see Servers): reading a
// request, answering it, and keeping records as files, one JSON file each, under
// target/servers-data-<fork>. The files let a test read what a replacement received whatever class
// loader runs the test.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Replacement implements HttpHandler {

    /**
     * Where the replacements keep what they receive; emptied when they start. Each test JVM has
     * its own (pom.xml), as it has its own replacements.
     */
    static final File DATA = new File(System.getProperty("servers.data", "target/servers"));

    /** Answers one request; a failure answers 500. */
    abstract void serve(HttpExchange exchange) throws Exception;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The decoded parameters of a query string or a form body; null gives none. */
    static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static boolean isPost(HttpExchange exchange) {
        return "POST".equals(exchange.getRequestMethod());
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A body of no bytes is sent without one, as for 204. */
    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int code, JSONObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString());
    }

    /** Stores a record as the next numbered file of the kind and returns the file. */
    static synchronized File record(String kind, JSONObject record) throws IOException {
        File folder = new File(DATA, kind);
        folder.mkdirs();
        String[] names = folder.list();
        File file = new File(folder, String.format("%05d.json", names == null ? 1 : names.length + 1));
        write(file, record);
        return file;
    }

    /** The records of a kind, oldest first. */
    static List<JSONObject> records(String kind) {
        List<JSONObject> records = new ArrayList<>();
        File[] files = new File(DATA, kind).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".json")) {
                    records.add(read(file));
                }
            }
        }
        return records;
    }

    /** The JSON object in a file, or null when there is none. */
    static JSONObject read(File file) {
        try {
            return file.isFile() ? new JSONObject(Files.readString(file.toPath())) : null;
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable record " + file, e);
        }
    }

    static void write(File file, JSONObject value) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), value.toString());
    }

    /** A file name for a key of any characters: its SHA-256 in hex. */
    static String fileName(String key) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
