/*
 * Serves as the base for SupportActivity and runs Hilt field injection once. The constructor
 * registers a context-available listener. When the context arrives, inject casts the activity's
 * component to SupportActivity_GeneratedInjector and injects into this activity. The injected flag
 * makes any later inject call do nothing.
 */
package com.quavotec.pfei.menu.support;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavotec.pfei.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SupportActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_SupportActivity() {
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
        // The flag is set before injecting, so a repeat call, from the listener or elsewhere,
        // skips injection.
        if (!injected) {
            injected = true;
            ((SupportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSupportActivity(UnsafeCasts.<SupportActivity>unsafeCast((SupportActivity) this));
        }
    }
}
