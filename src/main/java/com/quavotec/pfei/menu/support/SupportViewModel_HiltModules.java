/*
 * Registers SupportViewModel in Hilt's view-model map through two Dagger modules. BindsModule maps
 * the SupportViewModel class key to the instance as a ViewModel, and KeyModule adds the same class
 * key to the key set.
 */
package com.quavotec.pfei.menu.support;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SupportViewModel_HiltModules {
  private SupportViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SupportViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SupportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SupportViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; this entry only places SupportViewModel's key in the key set.
      return true;
    }
  }
}
