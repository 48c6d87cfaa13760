/*
 * Dagger factory for PaywallViewModel. get() reads a Context from the provider and builds a new
 * instance on every call, with no caching, while newInstance() builds one from a given Context
 * directly.
 */
package com.quavotec.pfei.purchase.paywall;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<Context> contextProvider;

  private PaywallViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaywallViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PaywallViewModel_Factory create(Provider<Context> contextProvider) {
    return new PaywallViewModel_Factory(contextProvider);
  }

  public static PaywallViewModel newInstance(Context context) {
    return new PaywallViewModel(context);
  }
}
