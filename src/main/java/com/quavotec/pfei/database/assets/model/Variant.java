/*
 * Describes one variant of a master as read from a database row, plus state filled in later.
 * Localized texts come through setLocalization, and the session list through setVariantSessions,
 * which alter can then extend with maintenance sessions. Instances sort by master id and pass
 * between Android components as Parcelables, with a flag byte marking whether the session list
 * exists.
 */
package com.quavotec.pfei.database.assets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.database.assets.LocaleBundle;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public class Variant implements Comparable<Variant>, Parcelable {

    private final int masterId;
    private final int variantId;
    @NonNull
    private final String variantName;
    /**
     * Null until setLocalization runs; the same holds for localizedDescription.
     */
    private String localizedName;
    private String localizedDescription;
    @NonNull
    private final String tableName;
    private final int maintenanceLevel;
    private final int sessionsPerLevel;

    /**
     * Stays null after construction until setVariantSessions is called; the parcel format keeps
     * that null distinct from an empty list.
     */
    @Nullable
    private List<VariantSession> variantSessions;
    /**
     * Becomes true only through alter and is carried across parceling as a single byte.
     */
    private boolean hasMaintain;

    public Variant(int masterId,
            int variantId,
            @NonNull String variantName,
            @NonNull String tableName,
            int maintenanceLevel, int sessionsPerLevel) {
        this.masterId = masterId;
        this.variantId = variantId;
        this.variantName = variantName;
        this.tableName = tableName;
        this.maintenanceLevel = maintenanceLevel;
        this.sessionsPerLevel = sessionsPerLevel;
        // variantSessions -> are null
    }

    public int getMasterId() {
        return masterId;
    }

    public int getVariantId() {
        return variantId;
    }

    @NonNull
    public String getVariantName() {
        return variantName;
    }

    /**
     * @return DB localized version
     */
    public String getLocalizedName() {
        return localizedName;
    }

    public String getLocalizedDescription() {
        return localizedDescription;
    }

    @NonNull
    public String getTableName() {
        return tableName;
    }

    public int getMaintenanceLevel() {
        return maintenanceLevel;
    }

    public int getSessionsPerLevel() {
        return sessionsPerLevel;
    }

    public void setVariantSessions(@Nullable List<VariantSession> variantSessions) {
        this.variantSessions = variantSessions;
    }

    @Nullable
    public List<VariantSession> getVariantSessions() {
        return variantSessions;
    }

    /**
     * Stitches this master as part of maintain
     *
     * @param maintenance maintain sessions
     */
    public void alter(@NonNull List<VariantSession> maintenance) {
        // The session list must already be set, because maintenance sessions are appended to it in
        // place; the elements of the given list are added, and the list reference itself is not
        // stored.
        variantSessions.addAll(maintenance);
        hasMaintain = true;
    }

    public boolean hasMaintain() {
        return hasMaintain;
    }

    public void setLocalization(int position, LocaleBundle bundle) {
        // Both bundle arrays are indexed by the same position, so they must be parallel and long
        // enough; for position 2 the third name and the third description are taken.
        localizedName = bundle.variantsNames()[position];
        localizedDescription = bundle.variantDescriptions()[position];
        Logger.i("Variant [%s]: Patched localization: %s | %s",
                variantName, localizedName, localizedDescription);
    }

    @Override
    public int compareTo(@NonNull Variant to) {
        // Ordering uses the master id alone, so variants of the same master compare as equal
        // whatever their variantId.
        return Integer.compare(getMasterId(), to.getMasterId());
    }

    // Parcelable logic
    protected Variant(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; a change to either
        // method must be made in the other as well.
        masterId = in.readInt();
        variantId = in.readInt();
        variantName = in.readString();
        localizedName = in.readString();
        localizedDescription = in.readString();
        tableName = in.readString();
        maintenanceLevel = in.readInt();
        sessionsPerLevel = in.readInt();
        hasMaintain = in.readByte() != 0;
        // A 0x01 flag means a list follows; otherwise the list stays null, which keeps absent and
        // empty sessions apart.
        if (in.readByte() == 0x01) {
            variantSessions = new LinkedList<>();
            in.readList(variantSessions, VariantSession.class.getClassLoader());
        } else {
            variantSessions = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(masterId);
        dest.writeInt(variantId);
        dest.writeString(variantName);
        dest.writeString(localizedName);
        dest.writeString(localizedDescription);
        dest.writeString(tableName);
        dest.writeInt(maintenanceLevel);
        dest.writeInt(sessionsPerLevel);
        // Written as 0x01 or 0x00; the Parcel constructor decodes it by testing for any non-zero
        // byte.
        dest.writeByte((byte) (hasMaintain ? 0x01 : 0x00));
        if (variantSessions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(variantSessions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel in) {
            return new Variant(in);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}
