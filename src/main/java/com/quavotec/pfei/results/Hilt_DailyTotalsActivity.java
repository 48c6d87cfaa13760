/*
 * Injects DailyTotalsActivity once its context is available: the constructor registers a listener
 * that calls inject(), and inject() looks up the activity's generated component and hands the
 * activity to its injector.
 */
package com.quavotec.pfei.results;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of DailyTotalsActivity that performs its Hilt field injection through the inject() hook
 * declared by BaseResultsActivity.
 */
abstract class Hilt_DailyTotalsActivity extends BaseResultsActivity {
  private boolean injected = false;

  Hilt_DailyTotalsActivity() {
    super();
    // Registered in the constructor, so the listener is in place before the activity's context
    // becomes available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits until the activity's context is available, because the component lookup in
    // inject() needs it.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection happen once, even if inject() is reached again after the callback.
    if (!injected) {
      injected = true;
      ((DailyTotalsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDailyTotalsActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
