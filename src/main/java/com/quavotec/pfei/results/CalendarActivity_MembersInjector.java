package com.quavotec.pfei.results;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import javax.annotation.processing.Generated;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private CalendarActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<StreakApi> streakApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
  }

  public static MembersInjector<CalendarActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<StreakApi> streakApiProvider) {
    return new CalendarActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, streakApiProvider);
  }

  @InjectedFieldSignature("com.quavotec.pfei.results.CalendarActivity.streakApi")
  public static void injectStreakApi(CalendarActivity instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
