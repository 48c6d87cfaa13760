/*
 * Base for OnboardActivity that runs Hilt field injection when the activity's Context first
 * becomes available, and at most once.
 */
package com.quavotec.pfei.onboard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_OnboardActivity extends BaseActivity {
  /**
   * Guards inject so that every call after the first does nothing.
   */
  private boolean injected = false;

  Hilt_OnboardActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection happens as soon as the activity receives its
    // Context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting so that a call made during injection cannot inject a second time.
      injected = true;
      ((OnboardActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOnboardActivity(UnsafeCasts.<OnboardActivity>unsafeCast(this));
    }
  }
}
