/*
 * Fills a HomeOrderFragment's ConfigApi field. injectMembers asks the provider for an instance on
 * every call and passes it to injectConfigApi, which assigns the field directly.
 */
package com.quavotec.pfei.home.fragments;

import com.quavotec.pfei.api.config.ConfigApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeOrderFragment_MembersInjector implements MembersInjector<HomeOrderFragment> {
  private final Provider<ConfigApi> configApiProvider;

  private HomeOrderFragment_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  @Override
  public void injectMembers(HomeOrderFragment instance) {
    injectConfigApi(instance, configApiProvider.get());
  }

  public static MembersInjector<HomeOrderFragment> create(Provider<ConfigApi> configApiProvider) {
    return new HomeOrderFragment_MembersInjector(configApiProvider);
  }

  public static void injectConfigApi(HomeOrderFragment instance, ConfigApi configApi) {
    // The direct assignment needs configApi to stay non-private and in this package.
    instance.configApi = configApi;
  }
}
