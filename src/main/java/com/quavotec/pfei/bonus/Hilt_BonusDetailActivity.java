/*
 * Injects BonusDetailActivity's dependencies through its component. The constructor registers a
 * listener, and that listener calls inject() as soon as the activity has a context.
 */
package com.quavotec.pfei.bonus;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BonusDetailActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BonusDetailActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes any later inject() call, whether from the listener or from a subclass, skip
    // the component injection so it runs only once.
    if (!injected) {
      injected = true;
      ((BonusDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBonusDetailActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
