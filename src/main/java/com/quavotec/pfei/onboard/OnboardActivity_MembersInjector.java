/*
 * Dagger MembersInjector that fills OnboardActivity's injected fields from four providers. create
 * builds it. injectMembers asks each provider for a value, sets the three shared API fields
 * through BaseActivity_MembersInjector, and sets onboardApi directly.
 */
package com.quavotec.pfei.onboard;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnboardActivity_MembersInjector implements MembersInjector<OnboardActivity> {
  // One provider per injected field; values are fetched on each injectMembers call rather than
  // stored here.
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<OnboardApi> onboardApiProvider;

  private OnboardActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<OnboardApi> onboardApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.onboardApiProvider = onboardApiProvider;
  }

  // Base class fields are set first, then OnboardApi; whether each get() returns a new or a shared
  // instance depends on the provider's scope.
  @Override
  public void injectMembers(OnboardActivity instance) {
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectOnboardApi(instance, onboardApiProvider.get());
  }

  // The only way to build the injector, since the constructor is private.
  public static MembersInjector<OnboardActivity> create(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<OnboardApi> onboardApiProvider) {
    return new OnboardActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, onboardApiProvider);
  }

  // Public and static so OnboardApi can be set on an instance without building an injector; it
  // writes the package-visible field directly.
  public static void injectOnboardApi(OnboardActivity instance, OnboardApi onboardApi) {
    instance.onboardApi = onboardApi;
  }
}
