/*
 * Dagger members injector for StatisticActivity. injectMembers takes one instance from each of
 * four providers and assigns it. The three base-activity fields go through
 * BaseActivity_MembersInjector, and streakApi is set here. Instances come only from create, and
 * injectStreakApi is static, so it needs no injector instance.
 */
package com.quavotec.pfei.results;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StatisticActivity_MembersInjector implements MembersInjector<StatisticActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private StatisticActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<StreakApi> streakApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public void injectMembers(StatisticActivity instance) {
    // The providers are queried on every call, so each injection gets whatever the provider
    // returns at that moment. The base fields are set before streakApi.
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
  }

  public static MembersInjector<StatisticActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<StreakApi> streakApiProvider) {
    return new StatisticActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, streakApiProvider);
  }

  public static void injectStreakApi(StatisticActivity instance, StreakApi streakApi) {
    // This is a direct field write; it compiles because streakApi is package-private and this
    // class is in the same package.
    instance.streakApi = streakApi;
  }
}
