package com.quavotec.pfei.view.toggle;

import com.quavotec.pfei.api.config.ConfigApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchaseToggleView_MembersInjector implements MembersInjector<PurchaseToggleView> {
  // get() is called once per injection, so each view receives whatever instance the provider hands
  // out at that moment.
  private final Provider<ConfigApi> configApiProvider;

  public PurchaseToggleView_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  public static MembersInjector<PurchaseToggleView> create(Provider<ConfigApi> configApiProvider) {
    return new PurchaseToggleView_MembersInjector(configApiProvider);
  }

  @Override
  public void injectMembers(PurchaseToggleView instance) {
    // configApi is this view's only injected field, so this single assignment completes injection.
    injectConfigApi(instance, configApiProvider.get());
  }

  // The target field is package-private. This same-package class can therefore assign it directly
  // without reflection.
  @InjectedFieldSignature("com.quavotec.pfei.view.toggle.PurchaseToggleView.configApi")
  public static void injectConfigApi(PurchaseToggleView instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
