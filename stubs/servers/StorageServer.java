// Replacement for the download storage of the voice packs
// (https://storage.googleapis.com/voicepacks.example/Kegel/AndroidVoice2/Voice_<letter>_<locale>2.zip,
// AudioDownloadManager) and of the house-ads packs (https://storage.example/Kegel/Android_Ads/
// Ads_<LOCALE>.zip, HouseAdsDownloadJob): GET of <path>.zip answers a zip it builds of the files in
// the folder stubs/servers/storage/<host>/<path>, or 404 when there is no such folder.
package servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Unlike Cloud Storage, which honours Range requests, each hit zips the folder afresh and sends it
 * whole.
 */
public class StorageServer extends Replacement {

    private final File root;

    StorageServer(String host) {
        root = new File("stubs/servers/storage", host);
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        File folder = new File(root, path.substring(0, Math.max(0, path.length() - 4)));
        // HEAD also gets 404 here, though Cloud Storage answers it for existing objects.
        if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".zip") || path.contains("..")
                || !folder.isDirectory()) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream output = new ZipOutputStream(zip)) {
            add(output, folder, "");
        }
        send(exchange, 200, "application/zip", zip.toByteArray());
    }

    private static void add(ZipOutputStream output, File folder, String prefix) throws Exception {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(output, file, prefix + file.getName() + "/");
            } else {
                output.putNextEntry(new ZipEntry(prefix + file.getName()));
                output.write(Files.readAllBytes(file.toPath()));
                output.closeEntry();
            }
        }
    }
}
