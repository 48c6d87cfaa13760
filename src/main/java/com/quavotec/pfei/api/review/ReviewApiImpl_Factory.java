/*
 * Builds ReviewApiImpl objects for Dagger. The create method wraps a PreferenceApi provider and a
 * ConfigApi provider, and each get call pulls both values and passes them to newInstance, so every
 * call constructs a new instance.
 */
package com.quavotec.pfei.api.review;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.pref.PreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReviewApiImpl_Factory implements Factory<ReviewApiImpl> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private ReviewApiImpl_Factory(Provider<PreferenceApi> preferenceApiProvider,
      Provider<ConfigApi> configApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.configApiProvider = configApiProvider;
  }

  @Override
  public ReviewApiImpl get() {
    // Both providers are queried on every call, PreferenceApi first.
    return newInstance(preferenceApiProvider.get(), configApiProvider.get());
  }

  public static ReviewApiImpl_Factory create(Provider<PreferenceApi> preferenceApiProvider,
      Provider<ConfigApi> configApiProvider) {
    return new ReviewApiImpl_Factory(preferenceApiProvider, configApiProvider);
  }

  /**
   * Builds an instance from already-resolved dependencies without going through providers.
   */
  public static ReviewApiImpl newInstance(PreferenceApi preferenceApi, ConfigApi configApi) {
    return new ReviewApiImpl(preferenceApi, configApi);
  }
}
