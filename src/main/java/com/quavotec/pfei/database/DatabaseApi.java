/*
 * Declares one facade over two data sources. The first is workout plan content read from packaged
 * data files: it is loaded asynchronously, reported to an Observer, and then queried for plans,
 * titles, localized text and versions. The second is Room entity storage, reached through generic
 * query, insert, update, delete and count operations keyed by entity class, plus two purchase
 * DAOs. The workout lookups depend on a load having succeeded first.
 */
package com.quavotec.pfei.database;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.bonus.BonusData;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.room.dao.PurchaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.model.session.WorkoutMetadata;

import java.util.List;

/**
 * Database API combining access to V2 workout data files
 * and access to Database(AppDatabase(Room)).
 */
public interface DatabaseApi {

    /**
     * Starts loading workout content. The observer may be null; otherwise it receives the loaded
     * content, or null when loading fails.
     */
    void loadWorkoutData(Context localContext, Observer<WorkoutData> observer);

    /**
     * Null until a load has succeeded.
     */
    WorkoutData getWorkoutData();

    String getLocalized(String key);

    WorkoutPlanRow getWorkoutPlanRow(String primaryReason, String secondaryReason);

    WorkoutPlanRow getWorkoutPlanRow(int masterId, int variantId);

    String getPlanTitleDirect(int masterId, int variantId);

    BonusData getBonusData();

    int getDatabaseVersion();

    /**
     * False before any content is loaded.
     */
    boolean hasWhatsNewBetween(int previousVersion, int newVersion);

    boolean isLoaded();

    /** Returns Last level and last session for given plan (as pair - level,session) */
    Pair<Integer, Integer> findMaxLevelAndSession(int program, int variant);

    Integer getSessionPerLevel(int program, int variant);

    WorkoutMetadata getMetadata(int program, int variant);

    /**
     * Moves older stored data into the current Room schema.
     */
    void runMigration();

    <T extends BaseEntity> List<T> query(Class<?> entityCls, String filter);

    <T extends BaseEntity> List<T> queryByUUID(Class<?> entityCls, String uuid);

    <T extends BaseEntity> List<T> query(Class<?> entityCls);

    <T extends BaseEntity> boolean insertAll(Class<?> entityCls, T[] entities);

    /**
     * Returns the long that the entity's DAO reports for the insert.
     */
    long insert(BaseEntity entity);

    boolean update(BaseEntity entity);

    <T extends BaseEntity> void update(Class<?> entityCls, T[] entities);

    void delete(BaseEntity entity);

    void delete(Class<?> entityCls, String filter);

    <T extends BaseEntity> void delete(Class<?> entityCls, T[] entities);

    void delete(Class<?> entityCls);

    int count(Class<?> entityCls);

    /**
     * Purchase DAOs are exposed directly instead of through the class-keyed methods above.
     */
    PurchaseDao purchaseDao();

    PurchaseSyncDao purchaseSyncDao();
}
