/*
 * Implements DatabaseApi over an open Room database and two in-memory caches, one for workout
 * content and one for bonus content. Workout content is loaded by posting a DatabaseJob to JobApi,
 * and its callback stores the result only when it is valid. Every later lookup on plans, titles,
 * versions and localized text reads that cache and returns null, 0 or false until it is set. Bonus
 * content is read from assets on first request. Entity operations pick a DAO by exact entity class
 * in mapDao and forward the call to it.
 */
package com.quavotec.pfei.database;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.bonus.BonusData;
import com.quavotec.pfei.database.assets.workout.DatabaseJob;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.mapping.MappingVariant;
import com.quavotec.pfei.database.assets.workout.model.PlanRole;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.migrate.MigrateManager;
import com.quavotec.pfei.database.migrate.model.OutdatedCustomSet;
import com.quavotec.pfei.database.room.AppDatabase;
import com.quavotec.pfei.database.room.DatabaseMigrations;
import com.quavotec.pfei.database.room.dao.BaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.model.session.WorkoutMetadata;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class DatabaseApiImpl implements DatabaseApi {

    private final Context context;
    private final LocaleApi localeApi;
    private final JobApi jobApi;

    /**
     * Built in the constructor. Room applies the listed migrations when it opens an on-disk file
     * with an older schema version, and it throws when it finds no path to the current version.
     */
    private final AppDatabase database;
    /**
     * Assigned only in the load callback, and only with valid content. Nothing in this class
     * clears it again.
     */
    @Nullable
    private WorkoutData workoutDataCache;
    /**
     * Filled on the first getBonusData call and reused afterwards.
     */
    @Nullable
    private BonusData bonusDataCache;

    public DatabaseApiImpl(final Context context, LocaleApi localeApi, JobApi jobApi) {
        this.context = context;
        this.localeApi = localeApi;
        this.jobApi = jobApi;
        // The chain covers versions 1 through 9. Only the first step needs the context; the other
        // steps are shared constants. Because allowMainThreadQueries is not set, Room's default
        // check rejects database access from the main thread.
        database = Room.databaseBuilder(context, AppDatabase.class, "kegel.trainer.database")
                .addMigrations(
                        DatabaseMigrations.migrationFrom1To2(context),
                        DatabaseMigrations.MIGRATION_FROM_2_TO_3_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_3_TO_4_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_4_TO_5_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_5_TO_6_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_6_TO_7_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_7_TO_8_VERSIONS,
                        DatabaseMigrations.MIGRATION_FROM_8_TO_9_VERSIONS
                )
                .build();
    }

    @Override
    public void loadWorkoutData(Context localContext, Observer<WorkoutData> observer) {
        // Valid cached content short-circuits the load: the observer is notified synchronously on
        // the calling thread and no job is posted.
        if (workoutDataCache != null && workoutDataCache.isValid()) {
            if (observer != null) {
                observer.onChanged(workoutDataCache);
            }
            return;
        }
        final DatabaseJob job = new DatabaseJob(localContext, localeApi.getLocale(), dbWorkoutData -> {
            // A null or invalid result leaves any earlier cache untouched, and the observer gets
            // null instead of the invalid object. Observers therefore only ever see valid content
            // or null.
            final boolean isValid = dbWorkoutData != null && dbWorkoutData.isValid();
            if (isValid) {
                workoutDataCache = dbWorkoutData;
            }
            if (observer != null) {
                observer.onChanged(isValid ? dbWorkoutData : null);
            }
        });
        // Returns right after posting. The cache is set later, when the job delivers its result.
        jobApi.postJob(job);
    }

    @Override
    public WorkoutData getWorkoutData() {
        // Null before the first successful load, even while a load is in progress.
        return workoutDataCache;
    }

    @Override
    public String getLocalized(String key) {
        if (workoutDataCache == null) {
            return null;
        }
        // Looks the key up for the current locale and turns escaped new-line sequences into line
        // breaks. The null check above makes callers get null instead of an exception before
        // content is loaded.
        return AppUtils.unescapeNewLines(workoutDataCache.localize(key, localeApi.getLocale()));
    }

    @Override
    public WorkoutPlanRow getWorkoutPlanRow(String primaryReason, String secondaryReason) {
        if (workoutDataCache == null) {
            return null;
        }
        return workoutDataCache.getWorkoutPlanRow(primaryReason, secondaryReason);
    }

    @Override
    public WorkoutPlanRow getWorkoutPlanRow(int masterId, int variantId) {
        if (workoutDataCache == null) {
            return null;
        }
        // Keyed by the legacy master and variant ids, unlike the reason-based lookup above.
        return workoutDataCache.findWorkoutPlanRow(masterId, variantId);
    }

    @Override
    public String getPlanTitleDirect(int masterId, int variantId) {
        WorkoutPlanRow planRow = getWorkoutPlanRow(masterId,variantId);
        if (planRow == null) {
            return null;
        }
        // A non-blank literal title wins; otherwise the row's title key is localized. For example,
        // a title of "  " is blank after trim, so the title key is looked up instead.
        if (planRow.title() != null && !planRow.title().trim().isEmpty()) {
            return planRow.title();
        }

        final String titleKey = planRow.titleKey();
        return getLocalized(titleKey);
    }

    @Override
    public BonusData getBonusData() {
        if (bonusDataCache == null) {
            // Loaded once from assets through AssetsReader on the first call; later calls return
            // the same object.
            bonusDataCache = BonusData.load(new AssetsReader(context));
        }
        return bonusDataCache;
    }

    @Override
    public int getDatabaseVersion() {
        // Reports 0 when nothing is loaded.
        if (workoutDataCache == null) {
            return 0;
        }
        return workoutDataCache.databaseVersion();
    }

    @Override
    public boolean hasWhatsNewBetween(int previousVersion, int newVersion) {
        return workoutDataCache != null && workoutDataCache.hasWhatsNewBetween(previousVersion, newVersion);
    }

    @Override
    public boolean isLoaded() {
        return workoutDataCache != null && workoutDataCache.isValid();
    }

    @Override
    public Pair<Integer, Integer> findMaxLevelAndSession(int program, int variant) {
        // Besides the null check, these plan lookups also test isValid, so they return null
        // whenever no valid content is cached.
        if (workoutDataCache == null || !workoutDataCache.isValid()) {
            return null;
        }
        final WorkoutPlan wplan = workoutDataCache.findPlan(program, variant);
        if (wplan == null) {
            Logger.w("V2 findMaxLevelAndSession: no WorkoutPlan for legacy %d|%d", program, variant);
            return null;
        }
        // The level and session maxima are taken independently across both the regular and the
        // maintenance workouts. The pair can therefore combine the highest level of one workout
        // with the highest session of another. For example, (level 2, workout 5) and (level 3,
        // workout 1) give (3, 5). A plan with no workouts yields (0, 0).
        int lvl = 0, sess = 0;
        for (Workout w : wplan.workouts()) {
            lvl   = Math.max(w.level(),   lvl);
            sess  = Math.max(w.workout(), sess);
        }
        for (Workout w : wplan.maintenance()) {
            lvl   = Math.max(w.level(),   lvl);
            sess  = Math.max(w.workout(), sess);
        }
        return new Pair<>(lvl, sess);
    }

    @Override
    public Integer getSessionPerLevel(int program, int variant) {
        if (workoutDataCache == null || !workoutDataCache.isValid()) {
            return null;
        }
        final WorkoutPlan wplan = workoutDataCache.findPlan(program, variant);
        if (wplan == null) {
            Logger.w("V2 getSessionPerLevel: no WorkoutPlan for legacy %d|%d", program, variant);
            return null;
        }
        return wplan.sessionsPerLevel();
    }

    @Override
    public WorkoutMetadata getMetadata(int program, int variant) {
        if (workoutDataCache == null || !workoutDataCache.isValid()) {
            return null;
        }
        final WorkoutPlan wplan = workoutDataCache.findPlan(program, variant);
        if (wplan == null) {
            Logger.w("V2 getLightMetadata: no WorkoutPlan for legacy %d|%d", program, variant);
            return null;
        }
        // The first value is the display name chosen by planName; the second is the plan's own
        // name.
        return new WorkoutMetadata(
                planName(program, variant, wplan),
                wplan.getName(),
                wplan.maintenanceLevel(),
                wplan.hasMaintenance(),
                wplan.role()
        );
    }

    /**
     * Tries the candidates in order: the direct title, a fixed string for QUICK plans, another for
     * intro roles, the legacy mapping variant's name, and finally an empty string. It reads
     * workoutDataCache without a null check, so it depends on getMetadata having checked the cache
     * first.
     */
    private String planName(int program, int variant, WorkoutPlan wplan) {
        // This repeats the plan-row lookup by program and variant inside getPlanTitleDirect.
        final String directTitle = getPlanTitleDirect(program, variant);
        if (directTitle != null && !directTitle.trim().isEmpty()) {
            return directTitle;
        }
        if (wplan.role() == PlanRole.QUICK) {
            return context.getString(R.string.quick_strengthening);
        }
        // role() must be non-null here, because isIntro is called on it.
        if (wplan.role().isIntro()) {
            return context.getString(R.string.introduction);
        }
        final MappingVariant mv = workoutDataCache.findLegacyVariant(program, variant);
        if (mv != null) {
            return mv.variantName();
        }
        return "";
    }

    @Override
    public void runMigration() {
        // Runs synchronously on the calling thread. The very old results are migrated through the
        // content resolver first, then MigrateManager works on the Room database.
        MigrateManager m = new MigrateManager(context);
        m.veryOldResultsMigration(context.getContentResolver());
        m.migrate(database);
    }

    /**
     * Matches the exact runtime class with ==, so a subclass of a listed entity does not match and
     * reaches the exception. T comes from the caller's context, not from entityCls, so a mismatch
     * between the two is not detected here.
     */
    @SuppressWarnings("unchecked") // each Dao is a BaseDao of its own entity type
    private <T extends BaseEntity> BaseDao<T> mapDao(Class<?> entityCls) {
        if (entityCls == CustomSession.class) {
            return (BaseDao<T>) database.customSessionDao();
        } else if (entityCls == OutdatedCustomSet.class) {
            return (BaseDao<T>) database.outdatedCustomSetDao();
        } else if (entityCls == CustomSet.class) {
            return (BaseDao<T>) database.customSetDao();
        } else if (entityCls == Phase.class) {
            return (BaseDao<T>) database.phaseDao();
        } else if (entityCls == Reminder.class) {
            return (BaseDao<T>) database.reminderDao();
        } else if (entityCls == Result.class) {
            return (BaseDao<T>) database.resultDao();
        }

        // Any other class, including one passed through the instance-based methods below, ends
        // here as an unchecked exception.
        throw new RuntimeException("No acceptable Dao found!");
    }

    @Override
    public <T extends BaseEntity> List<T> query(Class<?> entityCls, String filter) {
        return mapDao(entityCls).query(filter);
    }

    @Override
    public <T extends BaseEntity> List<T> queryByUUID(Class<?> entityCls, String uuid) {
        return mapDao(entityCls).queryByUUID(uuid);
    }

    @Override
    public <T extends BaseEntity> List<T> query(Class<?> entityCls) {
        return mapDao(entityCls).query();
    }

    @Override
    public <T extends BaseEntity> boolean insertAll(Class<?> entityCls, T[] entities) {
        // Success means the DAO returned one id per entity. For example, inserting 3 entities and
        // getting 3 ids back returns true.
        final int len = entities.length;

        return mapDao(entityCls).insert(entities).length == len ;
    }

    @Override
    public long insert(BaseEntity entity) {
        // The DAO is chosen by the entity's runtime class, so the entity must not be null.
        return mapDao(entity.getClass()).insert(entity);
    }

    @Override
    public boolean update(BaseEntity entity) {
        // Any non-negative result counts as success. A result of 0 rows updated still returns
        // true.
        return mapDao(entity.getClass()).update(entity) >= 0 ;
    }

    @Override
    public <T extends BaseEntity> void update(Class<?> entityCls, T[] entities) {
        mapDao(entityCls).update(entities);
    }

    @Override
    public void delete(BaseEntity entity) {
        mapDao(entity.getClass()).delete(entity);
    }

    @Override
    public void delete(Class<?> entityCls, String filter) {
        mapDao(entityCls).delete(filter);
    }

    @Override
    public <T extends BaseEntity> void delete(Class<?> entityCls, T[] entities) {
        mapDao(entityCls).delete(entities);
    }

    @Override
    public void delete(Class<?> entityCls) {
        mapDao(entityCls).delete();
    }

    @Override
    public int count(Class<?> entityCls) {
        return mapDao(entityCls).count();
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Returned directly rather than through mapDao, so purchase entities are not reachable
        // through the generic entity methods.
        return database.purchaseDao();
    }

    @Override
    public PurchaseSyncDao purchaseSyncDao() {
        return database.purchaseSyncDao();
    }

}
