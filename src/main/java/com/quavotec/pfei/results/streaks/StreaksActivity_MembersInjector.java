/*
 * Fills a StreaksActivity's injected fields from five providers. injectMembers first sets the
 * three fields declared higher up the class hierarchy through BaseActivity_MembersInjector's
 * static setters, then sets this class's streakApi and localeApi. Each provider is queried once
 * per injectMembers call. The static setters can assign streakApi and localeApi directly because
 * those fields are package-private and this class shares their package.
 */
package com.quavotec.pfei.results.streaks;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StreaksActivity_MembersInjector implements MembersInjector<StreaksActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  private StreaksActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<StreakApi> streakApiProvider, Provider<LocaleApi> localeApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.streakApiProvider = streakApiProvider;
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(StreaksActivity instance) {
    // Base-class fields are set through the base injector's setters, so the same assignment code
    // serves every activity that extends that base.
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
    injectLocaleApi(instance, localeApiProvider.get());
  }

  /**
   * The constructor is private, so instances come only from this factory; the providers are stored
   * and not queried until injectMembers.
   */
  public static MembersInjector<StreaksActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<StreakApi> streakApiProvider,
      Provider<LocaleApi> localeApiProvider) {
    return new StreaksActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, streakApiProvider, localeApiProvider);
  }

  /**
   * Static, so a caller that already holds a StreakApi can set the field without an injector
   * instance.
   */
  public static void injectStreakApi(StreaksActivity instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }

  /**
   * Sets the locale used by updateStreakRepair to format the repair date.
   */
  public static void injectLocaleApi(StreaksActivity instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
