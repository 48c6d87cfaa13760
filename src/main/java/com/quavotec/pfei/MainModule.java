/*
 * Supplies the application's service interfaces to SingletonC by looking each one up from
 * AppServices by its class. Every provider is Singleton-scoped, so within one SingletonC each
 * lookup runs at most once, and later injections reuse the first result. The factory classes below
 * call these methods and pass the result on to callers.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class MainModule {

  @Singleton
  @Provides
  public JobApi provideJobApi() {
    return AppServices.get(JobApi.class);
  }

  @Singleton
  @Provides
  public PreferenceApi providePreferenceApi() {
    return AppServices.get(PreferenceApi.class);
  }

  @Singleton
  @Provides
  public ConfigApi provideConfigApi() {
    return AppServices.get(ConfigApi.class);
  }

  @Singleton
  @Provides
  public LocaleApi provideLocalApi() {
    return AppServices.get(LocaleApi.class);
  }

  @Singleton
  @Provides
  public BackupApi provideBackupApi() {
    return AppServices.get(BackupApi.class);
  }

  @Singleton
  @Provides
  public StreakApi provideStreakApi() {
    return AppServices.get(StreakApi.class);
  }

  @Singleton
  @Provides
  public AccountApi provideAccountApi() {
    return AppServices.get(AccountApi.class);
  }

  @Singleton
  @Provides
  public ConcessionApi provideConcessionApi() {
    return AppServices.get(ConcessionApi.class);
  }

  @Singleton
  @Provides
  public OnboardApi provideOnboardApi() {
    return AppServices.get(OnboardApi.class);
  }
}
