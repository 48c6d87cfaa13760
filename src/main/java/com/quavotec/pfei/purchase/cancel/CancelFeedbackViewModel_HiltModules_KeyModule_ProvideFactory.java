/*
 * Supplies KeyModule's constant true through Dagger's Factory interface, sharing one instance.
 */
package com.quavotec.pfei.purchase.cancel;

import dagger.internal.Factory;

public final class CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // The holder class delays creating the single instance until create first runs, and JVM
        // class initialization makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return CancelFeedbackViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
