/*
 * Dagger factory that builds PurchaseViewModel from a context provider. Each get reads the
 * provider again and builds a new instance.
 */
package com.quavotec.pfei.purchase;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<Context> contextProvider;

  private PurchaseViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PurchaseViewModel_Factory create(Provider<Context> contextProvider) {
    return new PurchaseViewModel_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context construct the view model without a provider.
   */
  public static PurchaseViewModel newInstance(Context context) {
    return new PurchaseViewModel(context);
  }
}
