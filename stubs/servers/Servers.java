// Starts the replacements of the outside servers the app calls by fixed https URLs, on this machine
// only: one HTTPS server on port 443 of a loopback address (127.0.0.1, or the next free one when
// another run holds it) that hands each request to the replacement of its Host. The run reads host
// names from the hosts file -Djdk.net.hosts.file names, which this writes: every host name below at
// that address. It trusts the server's certificate with -Djavax.net.ssl.trustStore (see the
// surefire argLine in pom.xml). That trust store is also the server's key store: a self-signed
// certificate for all the host names, made with the JDK's keytool when it is missing.
package servers;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {

    /** The replacement of each host name. */
    private static final Map<String, HttpHandler> HOSTS = Map.of(
            "feedback.example", new FeedbackServer(),
            "discounts.example", new DiscountServer(),
            "purchases.example", new PurchaseServer(),
            "buy.webshop.example", new WebShopServer(),
            "us18.api.mailchimp.com", new NewsletterServer(),
            "storage.googleapis.com", new StorageServer("storage.googleapis.com"),
            "storage.example", new StorageServer("storage.example"));

    private static HttpsServer server;

    private Servers() {
    }

    /** Starts the replacements with no records yet. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        if (Replacement.DATA.exists()) {
            try (Stream<Path> files = Files.walk(Replacement.DATA.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        File store = new File(System.getProperty("javax.net.ssl.trustStore"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        if (!store.exists()) {
            certificate(store, new String(password));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream(store)) {
            keys.load(input, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now: once Robolectric has put Conscrypt first among the
        // security providers, their set-up fails on Conscrypt's EC parameters.
        tls.createSSLEngine();

        InetAddress address = null;
        for (int last = 1; server == null; last++) {
            address = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last});
            try {
                server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (BindException e) {
                if (last == 254) {
                    throw e;
                }
            }
        }
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : HOSTS.keySet()) {
            hosts.append(address.getHostAddress()).append(' ').append(host).append('\n');
        }
        Files.writeString(Path.of(System.getProperty("jdk.net.hosts.file")), hosts);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            HttpHandler handler = HOSTS.get(host);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            } else {
                handler.handle(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "servers");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A self-signed certificate for every host name, with its key, in a new PKCS12 store. */
    private static void certificate(File store, String password) throws Exception {
        store.getParentFile().mkdirs();
        String names = "dns:" + String.join(",dns:", HOSTS.keySet());
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "servers", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=servers", "-ext", "SAN=" + names, "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", password, "-keypass", password)
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }
}
