/*
 * Represents one recorded result: metadata under MV, date, level, session, squeeze duration and
 * reps as strings, plus a server time held as Object. Equality uses only the six string fields, so
 * two results matching on them count as equal and hash alike even if their ids or server times
 * differ. RemoteSessions holds a list of these under Results.
 */
package com.quavotec.pfei.api.backup.model.result;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

public class RemoteResult implements Remote {

    /**
     * uniqueId is left out of equals and hashCode, so results differing only in id compare equal.
     */
    @Exclude private String uniqueId;
    private String date;
    private String metadata;
    private String level;
    /**
     * Typed Object rather than String so whatever value the database holds here is kept without
     * conversion; it is not compared in equals.
     */
    private Object serverTime;
    private String session;
    private String squeezeDuration;
    private String squeezeReps;

    /**
     * Metadata uses the short key MV; the result keys are mixed case, such as Date and ServerTime,
     * unlike the upper-case keys of the other models.
     */
    @PropertyName("MV")
    public String getMetadata() {
        return metadata;
    }

    @PropertyName("MV")
    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @PropertyName("Date")
    public String getDate() {
        return date;
    }

    @PropertyName("Date")
    public void setDate(String date) {
        this.date = date;
    }

    @PropertyName("Level")
    public String getLevel() {
        return level;
    }

    @PropertyName("Level")
    public void setLevel(String level) {
        this.level = level;
    }

    @PropertyName("ServerTime")
    public Object getServerTime() {
        return serverTime;
    }

    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    @PropertyName("Session")
    public String getSession() {
        return session;
    }

    @PropertyName("Session")
    public void setSession(String session) {
        this.session = session;
    }

    @PropertyName("SqueezeDuration")
    public String getSqueezeDuration() {
        return squeezeDuration;
    }

    @PropertyName("SqueezeDuration")
    public void setSqueezeDuration(String squeezeDuration) {
        this.squeezeDuration = squeezeDuration;
    }

    @PropertyName("SqueezeReps")
    public String getSqueezeReps() {
        return squeezeReps;
    }

    @PropertyName("SqueezeReps")
    public void setSqueezeReps(String squeezeReps) {
        this.squeezeReps = squeezeReps;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RemoteResult)) return false;

        RemoteResult remoteResult = (RemoteResult) o;

        // Each check is null-safe: two nulls match, a null and a non-null differ, otherwise
        // String.equals decides.
        if (metadata != null ? !metadata.equals(remoteResult.metadata) : remoteResult.metadata != null)
            return false;
        if (date != null ? !date.equals(remoteResult.date) : remoteResult.date != null)
            return false;
        if (level != null ? !level.equals(remoteResult.level) : remoteResult.level != null)
            return false;
        if (session != null ? !session.equals(remoteResult.session) : remoteResult.session != null)
            return false;
        if (squeezeDuration != null ? !squeezeDuration.equals(remoteResult.squeezeDuration) : remoteResult.squeezeDuration != null)
            return false;
        // The ternary yields true when squeezeReps differ, so the negation returns true only when
        // this last field matches too.
        return !(squeezeReps != null ? !squeezeReps.equals(remoteResult.squeezeReps) : remoteResult.squeezeReps != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, with null adding 0. Example: only
        // squeezeReps "a" gives 97; only session "a" gives 97, then 3007, then 93217.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (session != null ? session.hashCode() : 0);
        result = 31 * result + (squeezeDuration != null ? squeezeDuration.hashCode() : 0);
        result = 31 * result + (squeezeReps != null ? squeezeReps.hashCode() : 0);
        return result;
    }
}
