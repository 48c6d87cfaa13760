/*
 * Hosts the cancel-feedback screen. It inflates its layout, places a CancelFeedbackFragment, and
 * finishes when the activity-scoped CancelFeedbackViewModel emits a quit state. Back presses go
 * through the view model, so it can refuse to quit while a submission is loading.
 */
package com.quavotec.pfei.purchase.cancel;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ActivityCancelFeedbackBinding;
import com.quavotec.pfei.purchase.cancel.fragments.CancelFeedbackFragment;

public class CancelFeedbackActivity extends Hilt_CancelFeedbackActivity {

    /**
     * Kept as a field after setContentView so the snackbar host and other members can reach the
     * inflated views.
     */
    ActivityCancelFeedbackBinding binding;
    CancelFeedbackViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCancelFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSnackBar(binding.cancelBase);

        viewModel = new ViewModelProvider(this).get(CancelFeedbackViewModel.class);
        // Any emitted quit value, true or false, finishes the activity; the value itself is never
        // read.
        viewModel.getQuitState().observe(this, quit -> finish());

        // The enabled callback consumes every back press, so the default back behaviour never runs
        // and leaving depends on triggerQuit accepting.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.triggerQuit();
            }
        });

        placeFragment(new CancelFeedbackFragment());
    }

    @Override
    protected int navigateId() {
        // Reports the cancel_feedback_container view id to the base activity.
        return R.id.cancel_feedback_container;
    }

}
