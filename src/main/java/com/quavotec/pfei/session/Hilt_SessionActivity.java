/*
 * Base class for SessionActivity that runs Hilt field injection once, as soon as the activity's
 * context becomes available, by getting the generated component from itself and passing itself to
 * that component's injector.
 */
package com.quavotec.pfei.session;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SessionActivity extends BaseActivity {
  /**
   * Makes inject idempotent, so a repeated context-available callback or an explicit call does not
   * inject twice.
   */
  private boolean injected = false;

  Hilt_SessionActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection happens before any lifecycle code that reads the
    // injected fields.
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      SessionActivity_GeneratedInjector injector = ((SessionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
      SessionActivity myApplication = (SessionActivity) UnsafeCasts.<Object>unsafeCast(this);
      injector.injectSessionActivity(myApplication);
    }
  }
}
