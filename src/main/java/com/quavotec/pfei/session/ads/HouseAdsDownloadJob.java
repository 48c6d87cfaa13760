/*
 * Downloads a zip over HTTP into the file described by a ZipFile, unzips it, and reports true or
 * false to an optional observer. run calls download and then unzipAndClean. Any exception,
 * including an unzip failure turned into one, goes to onThrow. onThrow logs the elapsed time, has
 * the ZipFile cleared, closes the connection and streams, and reports false. The connection and
 * stream fields are shared so cleanup can reach them from either path.
 */
package com.quavotec.pfei.session.ads;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HouseAdsDownloadJob extends Job {

  private InputStream input = null;
  private OutputStream output = null;
  private HttpURLConnection connection = null;
  private ZipFile zipFile;
  private final Observer<Boolean> callback;
  /**
   * Start time set when download begins, used for the duration log on both success and failure.
   */
  private long timing;

  public HouseAdsDownloadJob(String name, String link, String path, Observer<Boolean> listener) {
    zipFile = new ZipFile(name, link, path);
    callback = listener;
  }

  @Override
  public void run() {
    super.run();
    try {
      download();
      final boolean success = zipFile.unzipAndClean();
      if (!success) {
        // A false result is turned into an exception so it takes the same cleanup and callback
        // path as a network error.
        throw new Exception("Failed to unzip Zip package: " + zipFile.getFile().getPath());
      }
      if (callback != null) {
        callback.onChanged(true);
      }
    } catch (Exception e) {
      onThrow(e);
    }
  }

  private void download() throws Exception {
    timing = System.currentTimeMillis();
    final String link = zipFile.getLink();
    final File file = zipFile.getFile();
    final String fileName = file.getName();

    Logger.i("Download zip File: %s, Link: %s", file.getPath(), link);

    connection = (HttpURLConnection) new URL(link).openConnection();
    // Both limits are 20 seconds: one for establishing the connection and one for each blocking
    // read.
    connection.setConnectTimeout(20000);
    connection.setReadTimeout(20000);
    connection.connect();

    int code = connection.getResponseCode();
    // Anything but 200 fails, so a 204 or 206 response is treated like an error.
    if (code != HttpURLConnection.HTTP_OK) {
      throw new RuntimeException("Failed to connect to resource. Link: " + link + ". Code: " + code);
    }
    input = connection.getInputStream();
    output = new FileOutputStream(file);

    byte[] data = new byte[Constants.BUFFER];
    // Counts bytes only for the log message.
    int total = 0;
    int count;
    while ((count = input.read(data)) != -1) {
      output.write(data, 0, count);
      total += count;
    }
    Logger.i("Download complete. Time: %1dms, Name: %s, Size: %2d", (System.currentTimeMillis() - timing), fileName, total);
    // Closes the output stream before run unzips the file, so all written bytes are on disk first.
    quitConnection();
  }

  @Override
  public void onThrow(Exception e) {
    super.onThrow(e);

    Logger.e("Timing: %d ms", (System.currentTimeMillis() - timing));

    // Leaves zipFile null afterwards, so eraseFile is harmless if called again.
    eraseFile();
    quitConnection();

    if (callback != null) {
      callback.onChanged(false);
    }
  }

  private void eraseFile() {
    if (zipFile != null) {
      zipFile.clear();
    }
    zipFile = null;
  }

  private void quitConnection() {
    try {
      // Disconnects first, then closes the streams. Close errors are swallowed so cleanup never
      // throws, and the finally block nulls the fields, so a second call does nothing.
      if (connection != null) {
        connection.disconnect();
      }
      if (output != null) {
        output.close();
      }
      if (input != null) {
        input.close();
      }
    } catch (Exception ignored) {
    } finally {
      connection = null;
      output = null;
      input = null;
    }
  }
}
