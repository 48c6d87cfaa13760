/*
 * Hilt base for PaywallActivity that injects its fields. The constructor registers a
 * context-available listener, so injection runs once a context exists rather than in the
 * constructor. The listener calls inject(), which gets the Hilt component through
 * GeneratedComponentManagerHolder and passes this activity to PaywallActivity_GeneratedInjector.
 */
package com.quavotec.pfei.purchase.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PaywallActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PaywallActivity() {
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
    // The flag turns repeat calls into no-ops, so each instance is injected at most once.
    if (!injected) {
      injected = true;
      ((PaywallActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPaywallActivity(UnsafeCasts.<PaywallActivity>unsafeCast(this));
    }
  }
}
