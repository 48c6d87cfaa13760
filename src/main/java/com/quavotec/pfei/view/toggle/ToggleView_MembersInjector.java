/*
 * Fills ToggleView's injected ConfigApi field. A provider given at construction is asked for an
 * instance on every injectMembers call, and the static injectConfigApi does the one field write.
 * Code that already holds a ConfigApi can therefore assign it without any provider.
 */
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
public final class ToggleView_MembersInjector implements MembersInjector<ToggleView> {
  // get() is called once per injection, so each view receives whatever instance the provider hands
  // out at that moment.
  private final Provider<ConfigApi> configApiProvider;

  public ToggleView_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  // Factory with the same effect as the constructor, returning the instance typed as the
  // MembersInjector interface.
  public static MembersInjector<ToggleView> create(Provider<ConfigApi> configApiProvider) {
    return new ToggleView_MembersInjector(configApiProvider);
  }

  @Override
  public void injectMembers(ToggleView instance) {
    // configApi is this view's only injected field, so this single assignment completes injection.
    injectConfigApi(instance, configApiProvider.get());
  }

  // The target field is package-private. This same-package class can therefore assign it directly
  // without reflection.
  @InjectedFieldSignature("com.quavotec.pfei.view.toggle.ToggleView.configApi")
  public static void injectConfigApi(ToggleView instance, ConfigApi configApi) {
    // Stores whatever value it is given, as is; nothing is checked first.
    instance.configApi = configApi;
  }
}
