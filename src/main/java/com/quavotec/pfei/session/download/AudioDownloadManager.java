package com.quavotec.pfei.session.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.manager.settings.ElevatorStyle;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads the voice packs and reports their progress.
 * <p>
 * The downloaded packs are versioned per locale in VOICE_VERSIONS. When the
 * stored version of a locale is older than the required one, its packs are
 * wiped and downloaded again.
 */
public final class AudioDownloadManager {
    /**
     * A registered progress listener.
     */
    public interface Listener {
        /**
         * Called when the download state or progress changes.
         * @param state the state
         * @param percent the progress in percent
         */
        void onAudioDownload(@NonNull AudioDownloadState state, int percent);
    }

    /**
     * The zip file set.
     */
    private static final String ZIP_SET = "2";
    /**
     * The zip file prefix.
     */
    private static final String ZIP_PREFIX = "Voice_";
    /**
     * The zip file extension.
     */
    private static final String ZIP_EXTENSION = ".zip";
    /**
     * The marker part for a voice pack that has no elevator audio. When it is
     * set the styles play their own cue.
     */
    private static final String NO_ELEVATOR_MARKER = "no.elevator.";
    /**
     * The elevator marker part, cleared together with the others when the
     * packs are wiped.
     */
    private static final String LEGACY_ELEVATOR_MARKER = "elevator.";
    /**
     * The version of the first published voice packs, assumed when nothing
     * else is known.
     */
    private static final int FIRST_VOICE_VERSION = 1;
    /**
     * The voice pack version required per locale. Raising a locale's entry
     * makes users holding older packs download again. A locale without an
     * entry requires FIRST_VOICE_VERSION.
     */
    private static final Map<LocaleSupport, Integer> VOICE_VERSIONS = Map.of(
            LocaleSupport.DA, 3,
            LocaleSupport.DE, 2,
            LocaleSupport.IT, 2
    );
    /**
     * The sound storage root.
     */
    private static final String SOUND_ROOT = "sound";

    /**
     * The singleton.
     */
    public static AudioDownloadManager getInstance() {
        // The holder class is initialised on the first call, which is when the services below are
        // looked up. The JVM's class initialisation makes this thread safe.
        return InstanceHolder.INSTANCE;
    }

    /**
     * A class loader holder.
     */
    private static final class InstanceHolder {
        /**
         * The singleton.
         */
        private static final AudioDownloadManager INSTANCE
                = new AudioDownloadManager();
    }

    private AudioDownloadManager() {
        // The services are read once for the whole app run. A null locale interface falls back to
        // English in localeSupport.
        preferenceApi = AppServices.get(PreferenceApi.class);
        localeApi = AppServices.get(LocaleApi.class);
        jobApi = AppServices.get(JobApi.class);
    }

    /**
     * The main-thread handler for the listener callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The registered listeners. Adding one immediately delivers the current
     * state and progress, so a UI bound mid-download stays in sync.
     */
    private final CopyOnWriteArraySet<Listener> listeners
            = new CopyOnWriteArraySet<>();
    /**
     * The preference interface.
     */
    private final PreferenceApi preferenceApi;
    /**
     * The locale interface.
     */
    private final LocaleApi localeApi;
    /**
     * The job interface.
     */
    private final JobApi jobApi;
    /**
     * True if a download is running.
     */
    private volatile boolean downloading;
    /**
     * The last pack state, replayed to a listener registered later.
     */
    private volatile AudioDownloadState state = AudioDownloadState.IDLE;
    /**
     * The last progress, replayed to a listener registered later.
     */
    private volatile int percent;
    /**
     * True once the offer was already shown in this app run.
     */
    private volatile boolean promptedThisRun;

    /**
     * Adds a progress listener.
     * @param listener the listener
     */
    public void addListener(@Nullable Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        // The replay runs on the caller's thread, not through mainHandler. Adding the same
        // listener twice keeps one entry but replays again.
        listener.onAudioDownload(state, percent);
    }

    /**
     * Removes a progress listener.
     * @param listener the listener
     */
    public void removeListener(@Nullable Listener listener) {
        // A null or unknown listener leaves the set unchanged.
        listeners.remove(listener);
    }

    /**
     * Gets if a download is running.
     * @return true if downloading
     */
    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Gets if the offer was already shown in this app run.
     * @return true if already offered
     */
    public boolean hasPromptedThisRun() {
        return promptedThisRun;
    }

    /**
     * Notes that the offer was shown, so it is not shown again this run.
     */
    public void markPromptedThisRun() {
        promptedThisRun = true;
    }

    /**
     * Lets the offer be shown again.
     */
    public void resetPromptedThisRun() {
        promptedThisRun = false;
    }

    /**
     * Starts the download of the selected sound if it is a voice not yet on
     * disk, otherwise does nothing.
     * @param context the context
     */
    public void ensureSelectedAudio(@NonNull Context context) {
        SoundManager.SoundOption selected
                = SoundManager.selectedOption(preferenceApi);
        // A missing selection or a non-voice sound starts nothing.
        if (selected != null && selected.isVoice()
                && !isDownloaded(context, selected)) {
            download(context, selected);
        }
    }

    /**
     * Gets if a sound is ready to play. A voice needs its audio and, when an
     * elevator style is selected, its elevator audio as well.
     * @param context the context
     * @param option the sound
     * @return true if downloaded
     */
    public boolean isDownloaded(@NonNull Context context,
            @NonNull SoundManager.SoundOption option) {
        LocaleSupport locale = localeSupport();
        // Ready means the pack is marked at the current version and, if an elevator style is
        // selected, it does not still need elevator audio.
        return isDownloaded(option, locale)
                && !needsElevatorAudio(context, option, locale,
                        ElevatorStyle.selected(preferenceApi));
    }

    /**
     * Gets if a sound is downloaded for a locale at the current pack version.
     * @param option the sound
     * @param locale the locale
     * @return true if downloaded and up to date
     */
    public boolean isDownloaded(@NonNull SoundManager.SoundOption option,
            @NonNull LocaleSupport locale) {
        // Non-voice sounds ship with the app and always count as downloaded.
        if (option == null || !option.isVoice()) {
            return true;
        }
        boolean marked = preferenceApi.get(
                markerKey(option, locale.getCode()), false);
        // A marker alone is not enough. DA requires 3, so a marked DA pack with no stored version
        // (read as 1) counts as not downloaded.
        return marked && storedVersion(locale) >= requiredVersion(locale);
    }

    /**
     * Gets if a voice still needs elevator audio for the selected elevator
     * style. A pack already marked as having no elevator audio needs nothing.
     * @param context the context
     * @param option the voice
     * @param locale the locale
     * @param elevator the selected elevator style
     * @return true if an elevator is chosen and the pack has no elevator audio
     */
    public boolean needsElevatorAudio(@NonNull Context context,
            @NonNull SoundManager.SoundOption option,
            @NonNull LocaleSupport locale, ElevatorStyle elevator) {
        if (elevator == null || option == null || !option.isVoice()) {
            return false;
        }
        //A pack known to have no elevator audio plays the styles' own cue.
        if (preferenceApi.get(markerKey(NO_ELEVATOR_MARKER, option,
                locale.getCode()), false)) {
            return false;
        }
        // Only an explicit FALSE needs audio. A null answer from hasElevatorAudio counts as
        // nothing needed.
        return Boolean.FALSE.equals(
                SoundManager.hasElevatorAudio(context, option, locale));
    }

    /**
     * Starts downloading one sound if its pack does not exist and nothing is
     * downloading for now, reporting the progress.
     * @param context the context
     * @param option the sound to download
     */
    public void download(@NonNull Context context,
            @NonNull SoundManager.SoundOption option) {
        // While a download runs, further calls return without publishing anything.
        if (option == null || !option.isVoice() || downloading
                || isDownloaded(context, option)) {
            return;
        }
        // Only the application context reaches the job, so no activity is held while downloading.
        Context appContext = context.getApplicationContext();
        if (!AppUtils.isNetworkConnected(appContext)) {
            // Without network, NETWORK_ERROR is published and the downloading flag is never set.
            publish(AudioDownloadState.NETWORK_ERROR, 0);
            return;
        }
        // The flag is set before the job is posted, so isDownloading is true at once and repeated
        // calls are ignored.
        downloading = true;
        publish(AudioDownloadState.IN_PROGRESS, 0);
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                downloadAll(appContext, option);
            }

            @Override
            public void onThrow(Exception e) {
                // Resetting the flag here matters, or a failed job would block every later
                // download.
                super.onThrow(e);
                downloading = false;
                publish(AudioDownloadState.ERROR, 0);
            }
        });
    }

    /**
     * Downloads the selected sound.
     * @param context the context
     * @param option the sound to download
     */
    private void downloadAll(@NonNull Context context,
            @NonNull SoundManager.SoundOption option) {
        // The locale is read on the job thread. The wipe runs first, so old files and markers are
        // gone before the new pack lands.
        LocaleSupport locale = localeSupport();
        wipeIfOutdated(context, locale);
        try {
            downloadPack(context, option, locale);
            downloading = false;
            publish(AudioDownloadState.COMPLETED, 100);
        } catch (Exception e) {
            Logger.e("Voice: download error: %s", e.getMessage());
            downloading = false;
            // Connectivity is checked again after the failure to tell a dropped network from any
            // other error.
            publish(AppUtils.isNetworkConnected(context)
                    ? AudioDownloadState.ERROR
                    : AudioDownloadState.NETWORK_ERROR, 0);
        }
    }

    /**
     * Downloads and installs one voice pack on the calling thread, returning
     * once it is unzipped or throwing if it fails.
     * @param context the context
     * @param option the voice
     * @param locale the locale
     * @throws Exception if the download or unzip fails
     */
    public void downloadPackNow(@NonNull Context context,
            @NonNull SoundManager.SoundOption option,
            @NonNull LocaleSupport locale) throws Exception {
        // This skips the wipe and the downloading flag, but it still publishes IN_PROGRESS events
        // to the listeners.
        downloadPack(context, option, locale);
    }

    /**
     * Downloads one pack and installs it. On failure the zip file is cleared.
     * @param context the context
     * @param option the voice to download
     * @param locale the locale
     * @throws Exception if the download or unzip fails
     */
    private void downloadPack(@NonNull Context context,
            @NonNull SoundManager.SoundOption option,
            @NonNull LocaleSupport locale) throws Exception {
        String localeCode = locale.getCode();
        String folder = voiceDir(context, localeCode, option);
        String archive = zipName(option, locale);
        String link = "https://storage.googleapis.com/voicepacks.example"
                + "/Kegel/AndroidVoice2/" + archive;
        ZipFile zipFile = new ZipFile(archive, link, folder);
        File file = zipFile.getFile();
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            // Throwing here reaches the catch below, which clears the zip.
            if (file == null) {
                throw new IllegalStateException("Voice zip file could not be "
                        + "created.");
            }
            Logger.i("Voice: downloading %s -> %s", link, file.getPath());
            connection = (HttpURLConnection) new URL(link).openConnection();
            // Both limits are 20 seconds. The read limit applies to each read, not to the whole
            // transfer.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.connect();
            int code = connection.getResponseCode();
            // Any code other than 200, redirects included, fails the download.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Voice download failed. Code: "
                        + code + ", link: " + link);
            }
            // getContentLength gives -1 when the length is unknown. In that case no progress is
            // published until COMPLETED.
            long size = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[Constants.BUFFER];
            long written = 0;
            int read;
            // Starting at -1 lets the first computed value, even 0, be published. After that only
            // changes are published, at most 101 events.
            int lastPercent = -1;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                if (size > 0) {
                    // The long multiplication avoids overflow. For example, 1,536,000 of 3,072,000
                    // bytes gives 50. The cap holds if more bytes arrive than announced.
                    int current = (int) Math.min(100, written * 100 / size);
                    if (current != lastPercent) {
                        lastPercent = current;
                        publish(AudioDownloadState.IN_PROGRESS, current);
                    }
                }
            }
            output.flush();
            // The streams are closed before unzipping so the file is complete. Nulling them keeps
            // the finally block from closing them again.
            close(connection, input, output);
            connection = null;
            input = null;
            output = null;
            if (!zipFile.unzipAndClean()) {
                throw new IllegalStateException("Voice unzip failed for: "
                        + link);
            }
            //Move the files of nested folders up into the voice folder.
            flatten(new File(folder));
            // The marker is written only after unzip and flatten succeed, so a failed install
            // never counts as downloaded.
            mark(option, localeCode);
            Logger.i("Voice: %s ready for %s (%s).", archive, option,
                    localeCode);
            //Remember whether the pack has no elevator audio.
            boolean needs = Boolean.FALSE.equals(
                    SoundManager.hasElevatorAudio(context, option, locale));
            // This stores true only when hasElevatorAudio answers FALSE.
            preferenceApi.put(markerKey(NO_ELEVATOR_MARKER, option, localeCode),
                    needs);
            if (needs) {
                Logger.w("Voice: %s has no elevator audio. The styles play their"
                        + " own cue.", archive);
            }
        } catch (Exception e) {
            // Any failure removes the partial zip and rethrows, so the caller reports it.
            zipFile.clear();
            throw e;
        } finally {
            close(connection, input, output);
        }
    }

    /**
     * Closes the download resources.
     * @param connection the connection
     * @param input the input stream
     * @param output the output stream
     */
    private void close(HttpURLConnection connection, InputStream input,
            OutputStream output) {
        // Exceptions are swallowed so this can run in finally without replacing the original
        // exception.
        try {
            if (connection != null) {
                connection.disconnect();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            //Closing failures are ignored.
        }
    }

    /**
     * Moves the files of the subfolders of a folder up into it and deletes
     * the subfolders.
     * @param root the voice folder
     */
    private void flatten(@NonNull File root) {
        // listFiles gives null for a missing folder or an I/O error. Nothing is flattened then.
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!child.isDirectory()) {
                continue;
            }
            // Files that could not move up, whether from a name clash or a failed rename, are
            // deleted with their subfolder.
            moveFilesInto(child, root);
            deleteRecursive(child);
        }
    }

    /**
     * Moves the files below a folder into another folder, keeping the files
     * that already exist there.
     * @param source the folder to take the files from
     * @param destination the folder to move the files into
     */
    private void moveFilesInto(@NonNull File source, @NonNull File destination) {
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Every depth ends up in destination. With duplicate names, the first one moved
                // wins.
                moveFilesInto(child, destination);
                continue;
            }
            File target = new File(destination, child.getName());
            if (!target.exists() && !child.renameTo(target)) {
                Logger.e("Voice: could not flatten '%s'.", child.getPath());
            }
        }
    }

    /**
     * Deletes a file or folder tree.
     * @param file the file or folder
     */
    private void deleteRecursive(@NonNull File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // A failed delete is ignored.
        file.delete();
    }

    /**
     * Deletes the old packs of a locale and their markers if the stored packs
     * are older than the required version, so the packs are downloaded fresh.
     * @param context the context
     * @param locale the locale
     * @return true if the packs were wiped
     */
    public boolean wipeIfOutdated(@NonNull Context context,
            @NonNull LocaleSupport locale) {
        int stored = storedVersion(locale);
        int required = requiredVersion(locale);
        // An equal or higher stored version never wipes, even if a VOICE_VERSIONS entry is
        // lowered.
        if (stored >= required) {
            return false;
        }
        // The whole locale folder goes, so every voice of the locale must be downloaded again.
        deleteRecursive(localeDir(context, locale.getCode()));
        for (SoundManager.SoundOption option
                : SoundManager.SoundOption.values()) {
            if (!option.isVoice()) {
                continue;
            }
            // The empty part is the plain downloaded marker.
            for (String marker : new String[]{"", LEGACY_ELEVATOR_MARKER,
                    NO_ELEVATOR_MARKER}) {
                preferenceApi.clear(markerKey(marker, option, locale.getCode()));
            }
        }
        // The version is stored right after the wipe, before any download, so the next check does
        // not wipe again. Readiness then rests on the markers alone.
        preferenceApi.put(versionKey(locale), required);
        Logger.i("Voice: %s packs were version %d, now %d. Wiped for a fresh"
                + " download.", locale.getCode(), stored, required);
        return true;
    }

    /**
     * Gets the pack version a locale requires.
     * @param locale the locale
     * @return the required version
     */
    public static int requiredVersion(@NonNull LocaleSupport locale) {
        Integer version = VOICE_VERSIONS.get(locale);
        // A locale missing from VOICE_VERSIONS requires 1.
        return version != null ? version : FIRST_VOICE_VERSION;
    }

    /**
     * Gets the pack version stored for a locale. A locale with no stored
     * version is treated as the first version.
     * @param locale the locale
     * @return the stored version
     */
    private int storedVersion(@NonNull LocaleSupport locale) {
        // Defaulting to 1 means locales that require 1 are never wiped, even when no version is
        // stored.
        return preferenceApi.get(versionKey(locale), FIRST_VOICE_VERSION);
    }

    /**
     * Gets the remote zip file name for a sound in the selected
     * locale.
     * @param option the voice to download
     * @return the zip file name
     */
    public String zipName(@NonNull SoundManager.SoundOption option) {
        return zipName(option, localeSupport());
    }

    /**
     * Gets the remote zip file name for a voice in a locale.
     * @param option the voice to download
     * @param locale the locale
     * @return the zip file name
     */
    public static String zipName(@NonNull SoundManager.SoundOption option,
            @NonNull LocaleSupport locale) {
        // The name has the form Voice_<letter>_<alternative>2.zip.
        return ZIP_PREFIX + option.getLetter() + "_"
                + locale.alternative() + ZIP_SET + ZIP_EXTENSION;
    }

    /**
     * Gets the folder that holds a sound in a locale.
     * @param context the context
     * @param locale the locale code
     * @param option the sound
     * @return the folder path
     */
    private String voiceDir(@NonNull Context context,
            @NonNull String locale, @NonNull SoundManager.SoundOption option) {
        // The path ends with a separator.
        return localeDir(context, locale) + File.separator + option.getLetter()
                + File.separator;
    }

    /**
     * Gets the root folder of a locale.
     * @param context the context
     * @param locale the locale code
     * @return the folder file
     */
    public static File localeDir(@NonNull Context context,
            @NonNull String locale) {
        // Lowercasing with Locale.ENGLISH keeps folder names the same whatever the device locale.
        return new File(context.getFilesDir() + File.separator + SOUND_ROOT
                + File.separator + locale.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Gets the preference key for a pack version.
     * @param locale the locale
     * @return the key
     */
    private String versionKey(@NonNull LocaleSupport locale) {
        return "audio.version." + locale.getCode().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Gets the preference key for a downloaded marker.
     * @param option the voice to download
     * @param locale the locale code
     * @return the key
     */
    private String markerKey(@NonNull SoundManager.SoundOption option,
            @NonNull String locale) {
        return markerKey("", option, locale);
    }

    /**
     * Gets the preference key for a marker part.
     * @param part the empty marker, the elevator part or the no-elevator part
     * @param option the voice to download
     * @param locale the locale code
     * @return the key
     */
    private String markerKey(@NonNull String part,
            @NonNull SoundManager.SoundOption option, @NonNull String locale) {
        // Each part ends with a dot, which keeps the keys apart, for example
        // audio.downloaded.no.elevator.<letter>.<locale>.
        return "audio.downloaded." + part + option.getLetter() + "."
                + locale.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Marks a sound as downloaded.
     * @param option the downloaded voice
     * @param locale the code of the downloaded locale
     */
    private void mark(@NonNull SoundManager.SoundOption option,
            @NonNull String locale) {
        preferenceApi.put(markerKey(option, locale), true);
    }

    /**
     * Gets the locale whose pack is used; English when no locale interface
     * is available.
     * @return the locale
     */
    private LocaleSupport localeSupport() {
        return localeApi != null ? localeApi.getLocaleSupport()
                : LocaleSupport.EN;
    }

    /**
     * Stores the current state and delivers it to the listeners on the main
     * thread.
     * @param state the state
     * @param percent the progress in percent
     */
    private void publish(@NonNull AudioDownloadState state, int percent) {
        // The state is stored before the post. A listener added in between gets it by replay and
        // then again from the post.
        this.state = state;
        this.percent = percent;
        mainHandler.post(() -> {
            // The copy-on-write set lets listeners be added or removed while this loop runs.
            for (Listener listener : listeners) {
                listener.onAudioDownload(state, percent);
            }
        });
    }
}
