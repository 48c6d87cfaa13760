/*
 * Fills a SessionActivity's dependencies from five providers. Fields owned by BaseActivity are set
 * first through BaseActivity_MembersInjector, then this class's own streakApi and configApi. A
 * ConfigApi is assigned twice per injection: once through the base injector from configApiProvider
 * and once here from configApiProvider2. Instances are built only through create.
 */
package com.quavotec.pfei.session;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SessionActivity_MembersInjector implements MembersInjector<SessionActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private final Provider<ConfigApi> configApiProvider2;

  private SessionActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<StreakApi> streakApiProvider, Provider<ConfigApi> configApiProvider2) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.streakApiProvider = streakApiProvider;
    this.configApiProvider2 = configApiProvider2;
  }

  /**
   * Calls get() on every provider for each injection, so the scope of each binding decides whether
   * instances are shared. Base fields are written before subclass fields.
   */
  @Override
  public void injectMembers(SessionActivity instance) {
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
    injectConfigApi(instance, configApiProvider2.get());
  }

  public static MembersInjector<SessionActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<StreakApi> streakApiProvider,
      Provider<ConfigApi> configApiProvider2) {
    return new SessionActivity_MembersInjector(preferenceApiProvider, jobApiProvider,
        configApiProvider, streakApiProvider, configApiProvider2);
  }

  /**
   * Writes the field directly. It is static so it can be used without an injector instance.
   */
  public static void injectStreakApi(SessionActivity instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }

  public static void injectConfigApi(SessionActivity instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
