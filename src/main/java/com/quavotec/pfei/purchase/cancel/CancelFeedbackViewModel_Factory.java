/*
 * Builds CancelFeedbackViewModel instances for dependency injection, taking a ConfigApi from the
 * held provider each time one is needed.
 */
package com.quavotec.pfei.purchase.cancel;

import com.quavotec.pfei.api.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CancelFeedbackViewModel_Factory implements Factory<CancelFeedbackViewModel> {
    private final Provider<ConfigApi> configApiProvider;

    private CancelFeedbackViewModel_Factory(Provider<ConfigApi> configApiProvider) {
        this.configApiProvider = configApiProvider;
    }

    @Override
    public CancelFeedbackViewModel get() {
        // Each call asks the provider for a ConfigApi and constructs a new view model; nothing is
        // cached here.
        return newInstance(configApiProvider.get());
    }

    public static CancelFeedbackViewModel_Factory create(Provider<ConfigApi> configApiProvider) {
        return new CancelFeedbackViewModel_Factory(configApiProvider);
    }

    public static CancelFeedbackViewModel newInstance(ConfigApi configApi) {
        return new CancelFeedbackViewModel(configApi);
    }
}
