/*
 * Base class of StreaksActivity that performs its field injection. The constructor registers a
 * context-available listener, so inject runs once the activity gets its context during creation,
 * before subclass code reads injected fields. inject casts this to the component holder and hands
 * itself to that component's StreaksActivity injector.
 */
package com.quavotec.pfei.results.streaks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.results.BaseResultsActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_StreaksActivity extends BaseResultsActivity {
  private boolean injected = false;

  Hilt_StreaksActivity() {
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
    // The flag makes a second call a no-op, whether it comes from the listener or from another
    // caller of inject.
    if (!injected) {
      injected = true;
      ((StreaksActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectStreaksActivity(UnsafeCasts.<StreaksActivity>unsafeCast(this));
    }
  }
}
