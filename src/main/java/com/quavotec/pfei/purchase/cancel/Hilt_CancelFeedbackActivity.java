/*
 * Injects CancelFeedbackActivity's dependencies once its context becomes available, by casting
 * itself to the component holder and calling the injector interface.
 */
package com.quavotec.pfei.purchase.cancel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CancelFeedbackActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CancelFeedbackActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so injection happens while super.onCreate runs and before the
    // subclass's own onCreate code.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns repeat calls into no-ops, so injection happens at most once per instance.
    if (!injected) {
      injected = true;
      ((CancelFeedbackActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent())
          .injectCancelFeedbackActivity(UnsafeCasts.<CancelFeedbackActivity>unsafeCast(this));
    }
  }
}
