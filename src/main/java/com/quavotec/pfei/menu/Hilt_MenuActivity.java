/*
 * Hilt injection base for MenuActivity: the constructor adds a context-available listener, so Hilt
 * injects MenuActivity's fields once the activity's context exists.
 */
package com.quavotec.pfei.menu;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MenuActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MenuActivity() {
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
    // The flag allows one injection per instance, so any later call to this overridden inject()
    // does nothing.
    if (!injected) {
      injected = true;
      ((MenuActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMenuActivity(UnsafeCasts.<MenuActivity>unsafeCast(this));
    }
  }
}
