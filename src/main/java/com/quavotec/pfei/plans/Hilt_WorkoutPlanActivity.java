/*
 * Injects WorkoutPlanActivity's dependencies once per instance. The constructor registers a
 * listener that calls inject() when the activity's context becomes available. inject() casts the
 * activity to its component holder and passes it to WorkoutPlanActivity_GeneratedInjector.
 */
package com.quavotec.pfei.plans;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_WorkoutPlanActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_WorkoutPlanActivity() {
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
    // The flag turns every later call into a no-op, so the activity is injected at most once.
    if (!injected) {
      injected = true;
      ((WorkoutPlanActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectWorkoutPlanActivity(UnsafeCasts.<WorkoutPlanActivity>unsafeCast(this));
    }
  }
}
