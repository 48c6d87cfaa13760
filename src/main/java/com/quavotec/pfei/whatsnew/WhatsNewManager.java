package com.quavotec.pfei.whatsnew;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.whatsnew.model.WhatsNewSlide;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Owns the component: loads the slide list, tracks the shown state, and
 * decides whether a launch owes the user the slides.
 * <p>
 * The slides are shown once per database version only:
 * <ul>
 *     <li>{@link #shouldShowOnUpdate} asks the database whether any version between the
 *     stored one and the current one carries what's-new rows;</li>
 *     <li>{@link #markShown} stores the version that was announced after the slides
 *     are shown, so the same version is not announced again.</li>
 * </ul>
 */
public final class WhatsNewManager {

    /** Holder idiom: the instance is created on first use. */
    private static final class InstanceHolder {
        /**
         * Created once under class-initialisation locking. The constructor reads AppServices, so
         * those services must be registered before the first getInstance.
         */
        private static final WhatsNewManager INSTANCE = new WhatsNewManager();
    }

    public static WhatsNewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final PreferenceApi preferenceApi;
    private final ConfigApi configApi;
    private final DatabaseApi databaseApi;

    // loaded lazily from the descriptor asset
    private volatile WhatsNewData dataCache;

    private WhatsNewManager() {
        this.preferenceApi = AppServices.get(PreferenceApi.class);
        this.configApi = AppServices.get(ConfigApi.class);
        this.databaseApi = AppServices.get(DatabaseApi.class);
    }

    /** The slide list; empty when the descriptor is absent or unreadable. */
    public List<WhatsNewSlide> slides(Context context) {
        WhatsNewData data = data(context);
        return data == null ? Collections.emptyList() : data.slides();
    }

    @Nullable
    private WhatsNewData data(Context context) {
        // A null result is not cached, so a missing descriptor is read again on every call.
        if (dataCache == null) {
            dataCache = WhatsNewData.load(new AssetsReader(context.getApplicationContext()));
        }
        return dataCache;
    }

    /**
     * Whether the toolbar button should be shown. Keyed off the shown-at time, which
     * is stored by {@link #markShown()} when the slides have been displayed. The button
     * hides 10 days after that moment.
     */
    public boolean isButtonVisible() {
        long shownAt = preferenceApi.get("com.quavotec.pfei.whats.new.shown.at", 0L);
        // 0 means never shown or re-armed.
        if (shownAt <= 0) {
            return false;
        }
        // Shown at T, the button is visible until T + 864,000,000 ms.
        return System.currentTimeMillis() < shownAt + buttonWindowMillis();
    }

    /**
     * True when the current database version has not been decided yet, carries what's-new
     * rows since the stored version and slides are available.
     * <p>
     * Side effect: a version that will not be announced (fresh install, nothing marked to
     * announce, or no slides) is stored as seen right away.
     */
    public boolean shouldShowOnUpdate(Context context) {
        int dbVersion = databaseApi.getDatabaseVersion();
        if (dbVersion <= 0) {
            // a vacant version is never a reason to mark something shown; decide on the next launch
            Logger.i("What's new: database version unknown - nothing decided this launch.");
            return false;
        }

        int storedVersion = preferenceApi.get("com.quavotec.pfei.whats.new.db.version.store", 0);
        // The debug preference lets a fresh install still go through the update checks.
        if (configApi.isFirstInstall()
                && !preferenceApi.get("com.quavotec.pfei.debug.whats.new.fresh.install", false)) {
            // fresh install: the updates predate the installation, nothing to announce
            markSeen(dbVersion);
            Logger.i("What's new version %d won't be shown for the fresh install", dbVersion);
            return false;
        }
        // storedVersion 0 means nothing stored yet or re-armed; any positive dbVersion then
        // passes. Stored 5 with db 5 stops here; stored 5 with db 7 goes on to ask about 5..7.
        if (storedVersion != 0 && dbVersion <= storedVersion) {
            // nothing new since the last decision
            return false;
        }

        // Every false result below stores dbVersion, so the same version is not evaluated again.
        if (!databaseApi.hasWhatsNewBetween(storedVersion, dbVersion)) {
            markSeen(dbVersion);
            Logger.i("What's new: database moved %d -> %d, nothing marked to announce.",
                    storedVersion, dbVersion);
            return false;
        }

        // Checked last, so the descriptor is only read when a showing is actually owed.
        if (slides(context).isEmpty()) {
            // marked for announcement, but the shipped descriptor is absent; mark the version
            // anyway so it is reported once, not on every launch
            markSeen(dbVersion);
            Logger.e("What's new: database %d is marked to announce, but there are no slides.", dbVersion);
            return false;
        }
        Logger.i("What's new: database %d is owed a showing (previous: %d).", dbVersion, storedVersion);
        return true;
    }

    /**
     * Re-arms the next launch for the slides: resets the stored version and the shown marker.
     */
    public void reArm() {
        // With both at 0, the next shouldShowOnUpdate passes the version check (fresh install
        // aside), and the button stays hidden until markShown.
        preferenceApi.put("com.quavotec.pfei.whats.new.db.version.store", 0);
        preferenceApi.put("com.quavotec.pfei.whats.new.shown.at", 0L);
        Logger.i("What's new: re-armed - the next launch is owed the slides.");
    }

    /**
     * Records that the slides of the current database have been shown; stores the
     * version and restarts the 10-day button window.
     */
    public void markShown() {
        int dbVersion = databaseApi.getDatabaseVersion();
        // An unknown version stores nothing, so shown.at stays unset and the button stays hidden.
        if (dbVersion <= 0) {
            return;
        }
        markSeen(dbVersion);
        preferenceApi.put("com.quavotec.pfei.whats.new.shown.at", System.currentTimeMillis());
        Logger.i("What's new: slides shown for database %d.", dbVersion);
    }

    private void markSeen(int dbVersion) {
        preferenceApi.put("com.quavotec.pfei.whats.new.db.version.store", dbVersion);
    }

    private static long buttonWindowMillis() {
        // 10 days = 864,000,000 ms.
        return TimeUnit.DAYS.toMillis(10);
    }
}
