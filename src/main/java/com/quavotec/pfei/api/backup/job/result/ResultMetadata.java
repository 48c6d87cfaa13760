/*
 * Packs six integer fields of a Result into one comma-separated string and parses such strings
 * back into a ResultMetadata. prepareMetadata writes master id, variant id, level, session,
 * squeeze duration and squeeze reps in that order, and parse reads them back in the same order;
 * for example "1,2,3,4,5,6" gives master 1 and reps 6. ResultsBackupJob uses the string as the
 * remote record's metadata in both conversion directions.
 */
package com.quavotec.pfei.api.backup.job.result;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.utils.Logger;

import java.util.Locale;

public class ResultMetadata {

    private final int master;
    private final int variant;
    private final int level;
    private final int session;
    private final int squeezeDuration;
    private final int squeezeReps;

    public ResultMetadata(int master, int variant, int level, int session, int squeezeDuration, int squeezeReps) {
        this.master = master;
        this.variant = variant;
        this.level = level;
        this.session = session;
        this.squeezeDuration = squeezeDuration;
        this.squeezeReps = squeezeReps;
    }

    public int getMaster() {
        return master;
    }

    public int getVariant() {
        return variant;
    }

    public int getLevel() {
        return level;
    }

    public int getSession() {
        return session;
    }

    public int getSqueezeDuration() {
        return squeezeDuration;
    }

    public int getSqueezeReps() {
        return squeezeReps;
    }

    @NonNull
    public static String prepareMetadata(@NonNull Result result) {
        // Locale.ENGLISH keeps the digits plain ASCII whatever the device locale, so
        // Integer.parseInt can read them back.
        return String.format(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", result.getMasterId()
                , result.getVariantId()
                , result.getLevel()
                , result.getSession()
                , result.getSqueezeDuration()
                , result.getSqueezeReps());
    }

    @Nullable
    public static ResultMetadata parse(String metadata) {
        // Null or empty input yields null without logging.
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        try {
            String[] split = metadata.split(",");
            // Exactly six parts are required; String.split drops trailing empty strings, so
            // "1,2,3,4,5," splits into 5 parts and is rejected.
            if (split.length != 6) {
                Logger.e("Result metadata is not valid. Values: %d", split.length);
                return null;
            }
            int master = Integer.parseInt(split[0]);
            int variant = Integer.parseInt(split[1]);
            int level = Integer.parseInt(split[2]);
            int session = Integer.parseInt(split[3]);
            int duration = Integer.parseInt(split[4]);
            int reps = Integer.parseInt(split[5]);
            return new ResultMetadata(master, variant, level, session, duration, reps);
        } catch (Exception e) {
            Logger.e("Failed to parse result metadata: %s", e.getMessage());
        }
        return null;
    }

}
