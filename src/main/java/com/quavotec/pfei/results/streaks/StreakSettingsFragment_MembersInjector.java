/*
 * Fills a StreakSettingsFragment's streakApi field. injectMembers takes a value from the provider
 * on each call and passes it to the static setter, which can also be called directly with an
 * existing StreakApi.
 */
package com.quavotec.pfei.results.streaks;

import com.quavotec.pfei.api.streak.StreakApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StreakSettingsFragment_MembersInjector implements MembersInjector<StreakSettingsFragment> {
  private final Provider<StreakApi> streakApiProvider;

  private StreakSettingsFragment_MembersInjector(Provider<StreakApi> streakApiProvider) {
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public void injectMembers(StreakSettingsFragment instance) {
    injectStreakApi(instance, streakApiProvider.get());
  }

  /**
   * The constructor is private, so instances come only from here; the provider is stored and not
   * queried until injectMembers.
   */
  public static MembersInjector<StreakSettingsFragment> create(Provider<StreakApi> streakApiProvider) {
    return new StreakSettingsFragment_MembersInjector(streakApiProvider);
  }

  public static void injectStreakApi(StreakSettingsFragment instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
