/*
 * Fills the injected ConfigApi field of a BookModeFragment. create wraps a provider, and each
 * injectMembers call takes one ConfigApi from it and hands it to injectConfigApi, which assigns
 * the package-visible field directly.
 */
package com.quavotec.pfei.session.fragments;

import com.quavotec.pfei.api.config.ConfigApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookModeFragment_MembersInjector implements MembersInjector<BookModeFragment> {
  private final Provider<ConfigApi> configApiProvider;

  private BookModeFragment_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  @Override
  public void injectMembers(BookModeFragment instance) {
    injectConfigApi(instance, configApiProvider.get());
  }

  public static MembersInjector<BookModeFragment> create(Provider<ConfigApi> configApiProvider) {
    return new BookModeFragment_MembersInjector(configApiProvider);
  }

  public static void injectConfigApi(BookModeFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
