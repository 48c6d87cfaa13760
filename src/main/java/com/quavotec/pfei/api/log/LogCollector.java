/*
 * Collects app log output into two dated files under the app's files directory and shares them as
 * content URIs. getInstance returns one lazily built instance. initialize must run before any
 * other method, because it sets the context, file paths and file list they use, then deletes files
 * from other days. writeInternal buffers lines, forwards them to Crashlytics and appends the
 * buffer to the internal file past 8 KB. flush and collect write it out on a background thread,
 * and collect also dumps logcat into the session file.
 */
package com.quavotec.pfei.api.log;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quavotec.pfei.database.migrate.MigrateManager;
import com.quavotec.pfei.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogCollector {

    private static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";
    private static final String SESSION_LOG_FILE = "adb_log_%s.log";
    private static final String INTERNAL_LOG_FILE = "internal_log_%s.log";
    private static final String LOG_FILE_DIR = "/Kegel/";
    private static final int MAX_BUFFER_SIZE = 8 * 1024;

    /**
     * SimpleDateFormat is not thread-safe; this shared instance is used only inside synchronized
     * writeInternal, which keeps calls to it serialized.
     */
    private static final SimpleDateFormat logCatDate = new SimpleDateFormat(LOG_TIME_FORMAT, Locale.ENGLISH);

    private final List<File> logFiles = new ArrayList<>();
    private final StringBuilder internalLog = new StringBuilder();
    private Context context;
    private File sessionFile;
    private File internalFile;
    private File logDir;

    public static LogCollector getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Both file names embed the date in MM-dd-yyyy form, so lines written after midnight still go
     * to the files chosen here until initialize runs again.
     */
    public void initialize(Context context) {
        this.context = context;
        String path = context.getFilesDir().getAbsolutePath() + LOG_FILE_DIR;
        logDir = new File(path);
        sessionFile = new File(logDir, String.format(Locale.ENGLISH, SESSION_LOG_FILE, getDatePath()));
        internalFile = new File(logDir, String.format(Locale.ENGLISH, INTERNAL_LOG_FILE, getDatePath()));
        logFiles.add(sessionFile);
        logFiles.add(internalFile);
        checkout();
    }

    public File getInternalLogFile() {
        return internalFile;
    }

    public void collect(Observer<Boolean> complete) {
        // The observer is called on this worker thread, not the main thread. It gets true after
        // both writes, or false if the logcat dump throws; internal flush errors are swallowed and
        // don't change the result.
        new Thread(() -> {
            try {
                flushInternal();
                flushAdbLogs();
                complete.onChanged(true);
            } catch (IOException e) {
                complete.onChanged(false);
            }
        }).start();
    }

    public void flush() {
        new Thread(this::flushInternal).start();
    }

    /**
     * Each line is prefixed with a newline, so the file holds one entry per line after a leading
     * blank line. Exceptions are swallowed so logging can't throw into the caller. Calling the
     * synchronized flushInternal while holding the lock works because Java monitors are reentrant.
     */
    public synchronized void writeInternal(Logger.LogType logType, String tag, String message) {
        try {
            String log = logCatDate.format(new Date(System.currentTimeMillis())) + " " + logType.name() + " " + tag + " " + message;
            internalLog.append("\n").append(log);
            FirebaseCrashlytics.getInstance().log(log);
            if (internalLog.length() > MAX_BUFFER_SIZE) {
                flushInternal();
            }
        } catch (Exception e) {
            // some problems
        }
    }

    private void checkout() {
        // Files whose names contain today's date string are kept, and every other file in the
        // directory is deleted.
        String exclude = getDatePath();
        try {
            if (!sessionFile.exists()) {
                File parent = sessionFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                sessionFile.createNewFile();
                Logger.i("Session log file created: " + sessionFile.getName());
            }
            if (!internalFile.exists()) {
                File parent = internalFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                internalFile.createNewFile();
                Logger.i("Internal log file created: " + internalFile.getName());
            }
        } catch (Exception e) {
            // some problems
        }
        if (logDir.isDirectory() && logDir.exists()) {
            String[] fileNames = logDir.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    File file = new File(logDir, fileName);
                    if (file.getName().contains(exclude)) {
                        Logger.i("Skip on checkout: " + file.getName());
                    } else {
                        file.delete();
                    }

                }
            }
        }
    }

    public List<Uri> asUri() {
        List<Uri> files = new ArrayList<>();
        for (File file : logFiles) {
            // The authority must match a FileProvider configured for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "com.quavotec.pfei.file.provider", file);
            files.add(uri);
        }
        files.add(new MigrateManager(context).getMigrationUri());
        return files;
    }

    private void flushAdbLogs() throws IOException {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        // '-d' makes logcat print the current buffer and exit, so the read loop below ends instead
        // of blocking.
        command.add("-d");

        Process process = new ProcessBuilder().command(command).start();

        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

        String line;
        StringBuilder log = new StringBuilder();

        while ((line = bufferedReader.readLine()) != null) {
            log.append(line).append("\n");
        }

        // Opened without append, so each collect replaces the previous dump.
        FileOutputStream stream = new FileOutputStream(sessionFile, false);
        OutputStreamWriter outputWriter = new OutputStreamWriter(stream);
        outputWriter.write(log.toString());
        outputWriter.close();
        stream.flush();
        stream.close();
        // Clearing after the dump means the next collect captures only newer lines.
        clearLogs();
    }

    private void clearLogs() {
        String[] clearCommand = new String[]{"logcat", "-c"};
        try {
            // The process is started but not waited on, so the clear may finish after this method
            // returns.
            new ProcessBuilder()
                    .command(clearCommand)
                    .redirectErrorStream(true)
                    .start();
        } catch (IOException e) {
            Logger.e("Not able to clear the logs.");
        }
    }

    private String getDatePath() {
        SimpleDateFormat dirFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        return dirFormat.format(new Date(System.currentTimeMillis()));
    }

    private synchronized void flushInternal() {
        if (internalLog.length() == 0) {
            return;
        }
        String log = internalLog.toString();
        // The buffer is reset before the write, so if writing fails that chunk is not retried.
        internalLog.setLength(0);
        try {
            FileOutputStream stream = new FileOutputStream(internalFile, true);
            OutputStreamWriter outputWriter = new OutputStreamWriter(stream);
            outputWriter.append(log);
            outputWriter.close();
            stream.flush();
        } catch (Exception e) {
            // some issues
        }
    }

    private static class Holder {

        /**
         * Created on the first getInstance call; JVM class initialization creates it exactly once
         * even with concurrent callers.
         */
        private static final LogCollector INSTANCE = new LogCollector();
    }
}
