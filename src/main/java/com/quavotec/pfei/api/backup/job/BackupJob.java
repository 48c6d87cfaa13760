/*
 * Base class for backup sync jobs, holding the helpers that subclasses use to reconcile local Room
 * entities with remote models. A subclass registers its observer with passObserver and reports
 * outcomes through post. findNew and findEqual split two lists by entity equality. The list
 * converters loop over the single-item convertToLocal and convertToRemote, which each subclass
 * must override because the base versions throw. The class also parses remote flag strings,
 * converts week-day lists between bracketed and bare forms, and builds and caches composite unique
 * ids for results.
 */
package com.quavotec.pfei.api.backup.job;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.backup.job.result.ResultMetadata;
import com.quavotec.pfei.api.backup.model.Remote;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.database.room.entities.Result;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BackupJob extends Job {

    /**
     * Remote timestamps carry a zone offset while result timestamps have none; both use the
     * English locale so the pattern does not change with the device locale.
     */
    public static final SimpleDateFormat REMOTE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZZZ", Locale.ENGLISH);
    public static final SimpleDateFormat REMOTE_RESULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Text flags for on/off states; parseState reads them back.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";

    /**
     * Numeric string flags; parseNumberState treats only "1" as true.
     */
    public static final String OUT = "0";
    public static final String PASS = "1";

    /**
     * Null until passObserver runs; post silently drops outcomes while it is null.
     */
    private Observer<BackupSyncResponse> observer;


    protected void passObserver(final Observer<BackupSyncResponse> observer) {
        this.observer = observer;
    }


    protected void post(BackupSyncResponse syncSettingsResponse) {
        if (observer != null) {
            observer.onChanged(syncSettingsResponse);
        }
    }


    /**
     * True only for YES in any letter case, with surrounding spaces ignored: " yes " gives true,
     * while null, empty or "NO" give false.
     */
    protected boolean parseState(final String state) {
        return !TextUtils.isEmpty(state) && YES.equalsIgnoreCase(state.trim());
    }

    protected boolean hasValue(final String string) {
        return !TextUtils.isEmpty(string);
    }

    protected boolean parseNumberState(final String state) {
        return !TextUtils.isEmpty(state) && PASS.equalsIgnoreCase(state.trim());
    }


    /**
     * Strips brackets and spaces to get the bare remote form, e.g. "[1, 0, 1]" becomes "1,0,1";
     * null or empty input gives seven ones.
     */
    protected String formatRemoteWeekDays(String original) {
        String out = "1,1,1,1,1,1,1";

        if (!TextUtils.isEmpty(original)) {
            out = original.replace("[", "");
            out = out.replace("]", "");
            out = out.replace(" ", "");
        }

        return out;
    }


    /**
     * Inverse of formatRemoteWeekDays: "1,0,1" becomes "[1,0,1]"; null or empty input gives seven
     * ones in brackets.
     */
    protected String formatLocalWeekDays(String original) {
        String out = "[1,1,1,1,1,1,1]";

        if (!TextUtils.isEmpty(original)) {
            out = "[" + original + "]";
        }

        return out;
    }


    /**
     * Returns the source items, in source order, that destination does not contain according to
     * the entities' equals; a duplicate in source is returned twice.
     */
    protected <T extends BaseEntity> List<T> findNew(final List<T> source,
                                                     final List<T> destination) {

        final List<T> result = new LinkedList<>();
        final int size = source.size();
        T item;

        for (int i = 0; i < size; i++) {
            item = source.get(i);

            if (destination.contains(item)) {
                continue;
            }

            result.add(item);
        }

        return result;
    }


    /**
     * Returns the stored id if there is one; otherwise it builds date_master_variant_level_session
     * and stores it on the result so later calls return the same string, e.g. date D, master 2,
     * variant 3, level 4, session 5 gives "D_2_3_4_5".
     */
    protected String buildUniqueId(final Result result) {
        if (result.getUniqueId() != null) {
            return result.getUniqueId();
        }

        final String uniqueId = formatUniqueId(result.getDateTime(), String.valueOf(result.getMasterId()),
                String.valueOf(result.getVariantId()), String.valueOf(result.getLevel()), String.valueOf(result.getSession()));

        if (result.getUniqueId() == null) {
            result.setUniqueId(uniqueId);
        }

        return uniqueId;
    }

    /**
     * Same scheme for a remote result, with master, variant, level and session taken from its
     * parsed metadata.
     */
    protected String buildUniqueId(final RemoteResult remote) {
        if (remote.getUniqueId() != null) {
            return remote.getUniqueId();
        }

        final String uniqueId;
        final ResultMetadata metadata = ResultMetadata.parse(remote.getMetadata());

        // Without metadata, level and session come from the remote fields as they are, not
        // re-formatted.
        if (metadata == null) {
            // consider as master 1 / variant 1
            uniqueId = formatUniqueId(remote.getDate(), String.valueOf(1), String.valueOf(1), remote.getLevel(), remote.getSession());
        } else {
            uniqueId = formatUniqueId(remote.getDate(), String.valueOf(metadata.getMaster()),
                    String.valueOf(metadata.getVariant()), String.valueOf(metadata.getLevel()), String.valueOf(metadata.getSession()));
        }

        if (remote.getUniqueId() == null) {
            remote.setUniqueId(uniqueId);
        }


        return uniqueId;
    }


    /**
     * Joins the five parts with underscores; a null part becomes the text "null".
     */
    private String formatUniqueId(final String date, final String master, final String variant, final String level, final String session) {
        return String.format(Locale.ENGLISH, "%s_%s_%s_%s_%s", date, master, variant, level, session);
    }


    /**
     * Compares every source item with every destination item, adding the destination copy when
     * push is true and the source copy otherwise; a source item equal to two destination items
     * yields two entries.
     */
    protected <T extends BaseEntity> List<T> findEqual(final boolean push, final List<T> source,
                                                       final List<T> destination) {
        final List<T> result = new LinkedList<>();

        for (T s : source) {
            for (T d : destination) {
                if (s.equals(d)) {
                    result.add(push ? d : s);
                }
            }
        }

        return result;
    }


    /**
     * Converts each remote item through the subclass override and drops null results, so the
     * output can be shorter than the input.
     */
    protected <L extends BaseEntity, R extends Remote> List<L> convertToLocal(final List<R> source) {
        final List<L> destination = new LinkedList<>();
        int size = source.size();

        for (int i = 0; i < size; i++) {
            L d = (L) convertToLocal(source.get(i));
            if (d != null) {
                destination.add(d);
            }
        }

        return destination;
    }

    /**
     * Unlike convertToLocal, keeps every converted item, including nulls.
     */
    protected <L extends BaseEntity, R extends Remote> List<R> convertToRemote(final List<L> source) {
        final List<R> destination = new LinkedList<>();
        int size = source.size();

        for (int i = 0; i < size; i++) {
            destination.add(convertToRemote(source.get(i)));
        }

        return destination;
    }


    /**
     * Both single-item converters must be overridden; the list converters call them, and these
     * base versions throw.
     */
    protected <L extends BaseEntity, R extends Remote> L convertToLocal(final R remote) {
        throw new RuntimeException("Impl required");
    }

    protected <L extends BaseEntity, R extends Remote> R convertToRemote(final L local) {
        throw new RuntimeException("Impl required");
    }
}
