/*
 * Starts the app process: begins log collection, records past exit reasons on a background thread,
 * and builds every app service into the AppServices registry. Startup jobs are then posted: a
 * database migration, a local purchase cleanup and a one-time image cache refresh. Services are
 * created in constructor-dependency order in registerServices, and each later AppServices.get
 * depends on that having run first. The class also gives WorkManager the Hilt worker factory and
 * flushes logs when the UI is no longer visible.
 */
package com.quavotec.pfei;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.access.AccessApiImpl;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.accout.AccountApiImpl;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.backup.BackupApiImpl;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.concession.ConcessionApiImpl;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.config.ConfigApiImpl;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.event.EventApiImpl;
import com.quavotec.pfei.api.image.ImageLoaderApi;
import com.quavotec.pfei.api.image.ImageLoaderImpl;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.job.JobApiImpl;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.locale.LocaleApiImpl;
import com.quavotec.pfei.api.log.ExitReasons;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.api.newsletter.NewsletterApi;
import com.quavotec.pfei.api.newsletter.NewsletterApiImpl;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.OnboardApiImpl;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.BasePreferencesApiImpl;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.pref.PreferenceApiImpl;
import com.quavotec.pfei.api.review.ReviewApi;
import com.quavotec.pfei.api.review.ReviewApiImpl;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.api.streak.StreakApiImpl;
import com.quavotec.pfei.api.webaccess.WebAccessApi;
import com.quavotec.pfei.api.webaccess.WebAccessApiImpl;
import com.quavotec.pfei.api.work.WorkerJobApi;
import com.quavotec.pfei.api.work.WorkerJobApiImpl;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.DatabaseApiImpl;
import com.quavotec.pfei.database.migrate.MigrationJob;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;
import com.quavotec.pfei.purchase.service.job.local.CleanLocalPurchases;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication implements Configuration.Provider {

    /**
     * Filled in by Hilt during super.onCreate(); it is null until then and is read only by
     * getWorkManagerConfiguration.
     */
    @Inject
    HiltWorkerFactory workerFactory;

    @Override
    public void onCreate() {
        // Must come first so Hilt injection has happened before any other startup step.
        super.onCreate();
        LogCollector.getInstance().initialize(this);
        // Runs on its own unjoined thread so reading exit reasons does not hold up onCreate; it
        // may finish after startup.
        new Thread(() -> ExitReasons.log(this)).start();

        Context context = getApplicationContext();
        // Every AppServices.get below looks up instances registered here, so this call must
        // precede them.
        registerServices(context);

        // launch migration job
        AppServices.get(JobApi.class).postJob(new MigrationJob(AppServices.get(DatabaseApi.class)));

        // configuration
        ConfigApi configApi = AppServices.get(ConfigApi.class);
        // Called synchronously on the main thread, after ConfigApi and its AccountApi and
        // PreferenceApi dependencies exist.
        configApi.configureFirstOpenTime();
        configApi.refreshTap();
        AppServices.get(JobApi.class).postJob(new CleanLocalPurchases());

        // Posted last, after the migration and purchase-cleanup jobs.
        cleanUpImageCache();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is 20, so the higher background levels also trigger a flush, while
        // running-low levels below 20 do not.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            LogCollector.getInstance().flush();
        }
    }

    /**
     * WorkManager asks for this configuration to create workers through Hilt's factory, so
     * injected workers receive their dependencies.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build();
    }

    /**
     * Each implementation receives already-built services as constructor arguments, so one shared
     * instance per service is both passed around and registered. Moving a creation above the
     * services it needs will not compile, because the local variable would not exist yet.
     */
    private void registerServices(Context context) {
        AppServices.register(WorkerJobApi.class, new WorkerJobApiImpl(context));
        JobApi jobApi = new JobApiImpl();
        AppServices.register(JobApi.class, jobApi);
        PreferenceApi preferenceApi = new PreferenceApiImpl(context);
        AppServices.register(PreferenceApi.class, preferenceApi);
        LocaleApi localeApi = new LocaleApiImpl(preferenceApi);
        AppServices.register(LocaleApi.class, localeApi);
        // Applied right after LocaleApi exists, before DatabaseApi, AccountApi and the others that
        // take localeApi are built.
        localeApi.apply(this);
        DatabaseApi databaseApi = new DatabaseApiImpl(context, localeApi, jobApi);
        AppServices.register(DatabaseApi.class, databaseApi);
        AppServices.register(BasePreferencesApi.class, new BasePreferencesApiImpl(context));
        AppServices.register(ImageLoaderApi.class, new ImageLoaderImpl());
        AccountApi accountApi = new AccountApiImpl(context, preferenceApi, localeApi);
        AppServices.register(AccountApi.class, accountApi);
        ConfigApi configApi = new ConfigApiImpl(context, preferenceApi, accountApi);
        AppServices.register(ConfigApi.class, configApi);
        AppServices.register(ReviewApi.class, new ReviewApiImpl(preferenceApi, configApi));
        BackupApi backupApi = new BackupApiImpl(context, accountApi, preferenceApi, jobApi);
        AppServices.register(BackupApi.class, backupApi);
        ConcessionApi concessionApi = new ConcessionApiImpl(preferenceApi, accountApi, configApi, backupApi);
        AppServices.register(ConcessionApi.class, concessionApi);
        AppServices.register(InAppSyncApi.class, new InAppSyncImpl(jobApi, accountApi, backupApi));
        AppServices.register(WebAccessApi.class, new WebAccessApiImpl(accountApi, preferenceApi));
        EventApi eventApi = new EventApiImpl(context, configApi);
        AppServices.register(EventApi.class, eventApi);
        AppServices.register(NewsletterApi.class, new NewsletterApiImpl(accountApi, localeApi, concessionApi, jobApi));
        OnboardApi onboardApi = new OnboardApiImpl(context, jobApi, localeApi, preferenceApi, databaseApi, eventApi, configApi);
        AppServices.register(OnboardApi.class, onboardApi);
        // Called only after all seven of its constructor dependencies have been created and
        // registered.
        onboardApi.prepare();
        AccessApi accessApi = new AccessApiImpl(preferenceApi, eventApi);
        AppServices.register(AccessApi.class, accessApi);
        accessApi.captureInstallEpoch();
        AppServices.register(StreakApi.class, new StreakApiImpl(preferenceApi, backupApi));
    }

    /**
     * Runs once per install through a stored version number. For example, the first launch reads
     * the default -1, which is below 1, so the cache is refreshed and 1 is stored; later launches
     * read 1 and skip. If refresh throws, 1 is never written and the refresh is retried next
     * launch.
     */
    private void cleanUpImageCache() {
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();
                PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
                // The key is absent on a fresh install, which yields -1 and forces the refresh.
                int version = preferenceApi.get("com.quavotec.pfei.image.cache.version.key", -1).intValue();

                if (version < 1) {
                    AppServices.get(ImageLoaderApi.class).refresh(MainApplication.this.getApplicationContext());
                    preferenceApi.put("com.quavotec.pfei.image.cache.version.key", 1);
                }
            }
        });
    }
}
