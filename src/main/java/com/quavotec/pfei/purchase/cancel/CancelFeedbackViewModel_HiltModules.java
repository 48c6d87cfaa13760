/*
 * Registers CancelFeedbackViewModel with Hilt's view-model maps. BindsModule puts the instance
 * binding into the map keyed by the view model class. KeyModule adds the same class key to the key
 * set with a true value. Both use lazy class keys, whose class names are held as strings by the
 * companion LazyMapKey classes.
 */
package com.quavotec.pfei.purchase.cancel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CancelFeedbackViewModel_HiltModules {
    private CancelFeedbackViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(CancelFeedbackViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(CancelFeedbackViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(CancelFeedbackViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The key set depends only on the key being present; the value is a constant true.
            return true;
        }
    }
}
