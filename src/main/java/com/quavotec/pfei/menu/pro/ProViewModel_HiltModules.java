/*
 * Registers ProViewModel in Hilt's view-model map through two Dagger modules. BindsModule maps the
 * ProViewModel class key to the instance as a ViewModel, and KeyModule adds the same class key to
 * the key set.
 */
package com.quavotec.pfei.menu.pro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProViewModel_HiltModules {
  private ProViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ProViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ProViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; this entry only places ProViewModel's key in the key set.
      return true;
    }
  }
}
