/*
 * Collects an optional cancellation reason, then sends the user to a browser page to finish
 * cancelling. The view model comes from the activity and drives both the loading spinner and the
 * submitted state. A blank reason goes straight to the browser; otherwise the button submits the
 * trimmed text through the view model. Once submission resolves, success or failure, closeFeedback
 * opens the purchase manager's redirect URL and asks the view model to quit the flow.
 */
package com.quavotec.pfei.purchase.cancel.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentCancelFeedbackBinding;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.cancel.CancelFeedbackViewModel;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CancelFeedbackFragment extends Hilt_CancelFeedbackFragment {

    FragmentCancelFeedbackBinding binding;
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance any other user of
     * this class in that activity sees.
     */
    CancelFeedbackViewModel viewModel;
    PurchaseManager purchaseManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prep VM
        viewModel = new ViewModelProvider(requireActivity())
                .get(CancelFeedbackViewModel.class);
        purchaseManager = PurchaseManager.getInstance();
    }

    @Override
    public View configure(LayoutInflater inflater, @Nullable ViewGroup container,
                          @Nullable Bundle savedInstanceState) {
        //
        // Setup binding
        //
        binding = FragmentCancelFeedbackBinding.inflate(inflater, container, false);
        //
        // Setup pull-to-refresh
        //
        binding.cancelFeedbackRefresh.setEnabled(false);
        // The swipe gesture is turned off just above, so the spinner only ever reflects the view
        // model's loading state.
        UiUtils.styleRefresh(binding.cancelFeedbackRefresh);
        // A null loading value counts as not loading, which also avoids unboxing a null Boolean.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(),
                loading -> binding.cancelFeedbackRefresh.setRefreshing(
                        loading != null && loading));
        //
        // Setup cancel button
        //
        binding.cancelFeedbackBtn.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, so "   " skips submission and
            // opens the browser directly.
            String cancelReason = binding.cancelFeedbackEdit.getEditableText().toString().trim();
            // If reason is not provided, follow to the browser for cancellation...
            if (TextUtils.isEmpty(cancelReason)) {
                Logger.i("No cancel feedback given. Follow to browser cancellation...");
                closeFeedback();
                return;
            }
            // Update UI
            binding.cancelFeedbackBtn.setEnabled(false);
            // Button and field are disabled and dimmed so the reason can't be edited or sent twice
            // while the submission is pending.
            binding.cancelFeedbackBtn.animate().alpha(0.75f).start();
            binding.cancelFeedbackEdit.setEnabled(false);
            binding.cancelFeedbackEdit.setFocusable(false);
            binding.cancelFeedbackEdit.animate().alpha(0.75f).start();
            UiUtils.hideKeyboard(requireActivity());
            // Submit our cancel feedback
            viewModel.submitCancelFeedback(cancelReason);
        });
        // A null value means nothing has been submitted yet and is ignored; true and false both
        // end in closeFeedback.
        viewModel.getCancelSubmittedState().observe(getViewLifecycleOwner(), submitted -> {
            if (submitted == null) {
                // No known state yet
                return;
            }
            if (!submitted) {
                // Failed to submit cancel feedback. Let's see if the device is offline and let the
                // user know
                boolean isConnected = AppUtils.isNetworkConnected(requireContext());
                // Offline failures show the no-connection text, online failures the generic
                // failure text.
                Toast.makeText(requireContext(), isConnected ?
                        R.string.cancel_feedback_failed : R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
            // Either way, follow to the browser for cancellation
            closeFeedback();
        });
        // Done, return the root
        return binding.getRoot();
    }

    private void closeFeedback() {
        // Follow the browser cancellation
        String redirectUrl = purchaseManager.getRedirectUrl();
        // The browser is opened before triggerQuit so requireContext still has an attached
        // context.
        AppUtils.followToBrowser(requireContext(), redirectUrl);
        Logger.i("Browser cancellation with: %s", redirectUrl);
        // Quit the cancellation flow
        viewModel.triggerQuit();
    }
}
