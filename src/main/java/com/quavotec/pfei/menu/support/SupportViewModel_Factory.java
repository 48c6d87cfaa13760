/*
 * Builds SupportViewModel for Dagger from four API providers. create stores the providers. Each
 * get asks every provider for its value and passes them to newInstance, which calls the
 * constructor in the order config, locale, account, concession. newInstance can also be called
 * directly with ready instances.
 */
package com.quavotec.pfei.menu.support;

import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.locale.LocaleApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ConcessionApi> concessionApiProvider;

  /**
   * Private, so instances come only from create.
   */
  private SupportViewModel_Factory(Provider<ConfigApi> configApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<ConcessionApi> concessionApiProvider) {
    this.configApiProvider = configApiProvider;
    this.localeApiProvider = localeApiProvider;
    this.accountApiProvider = accountApiProvider;
    this.concessionApiProvider = concessionApiProvider;
  }

  @Override
  public SupportViewModel get() {
    // A new SupportViewModel is built on every call; this factory caches none.
    return newInstance(configApiProvider.get(), localeApiProvider.get(), accountApiProvider.get(), concessionApiProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<ConcessionApi> concessionApiProvider) {
    return new SupportViewModel_Factory(configApiProvider, localeApiProvider, accountApiProvider, concessionApiProvider);
  }

  public static SupportViewModel newInstance(ConfigApi configApi, LocaleApi localeApi,
      AccountApi accountApi, ConcessionApi concessionApi) {
    return new SupportViewModel(configApi, localeApi, accountApi, concessionApi);
  }
}
