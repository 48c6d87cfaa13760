/*
 * Base class of EditReminderActivity that triggers its field injection. The constructor registers
 * a listener, and once the context exists that listener calls inject(). inject casts this activity
 * to its component holder, treats the component as EditReminderActivity_GeneratedInjector and
 * injects into itself.
 */
package com.quavotec.pfei.reminder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_EditReminderActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_EditReminderActivity() {
    super();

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
    // The flag turns every call after the first into a no-op, so the fields are assigned at most
    // once per instance.
    if (!injected) {
      injected = true;
      ((EditReminderActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditReminderActivity(UnsafeCasts.<EditReminderActivity>unsafeCast(this));
    }
  }
}
