/*
 * Shows a bottom sheet with download progress for the session audio and closes it once the
 * download completes or the user skips. The dialog registers itself with the download manager
 * while started, and the manager replays its last state at once, so a sheet opened mid-download or
 * after completion shows the right view. Progress updates show the bar and percent, while either
 * error state swaps them for a message.
 */
package com.quavotec.pfei.session.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.DialogAudioDownloadBinding;

/**
 * The dialog shown while the session audio is downloaded. It builds
 * its own content.
 */
public class AudioDownloadDialog extends BottomSheetDialogFragment
        implements AudioDownloadManager.Listener {
    /**
     * The fragment tag.
     */
    public static final String TAG = "audio_download";

    /**
     * Told to leave the dialog and let the session run.
     */
    public interface Callback {
        /**
         * Called once the pack is ready or skipped for the current session.
         */
        void onAudioDownloadProceed();
    }

    /**
     * Creates the dialog.
     * @return the new dialog
     */
    public static AudioDownloadDialog newInstance() {
        return new AudioDownloadDialog();
    }

    /**
     * The view binding.
     */
    private DialogAudioDownloadBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Opens the sheet fully expanded instead of at its peek height, so all the content is
        // visible without dragging.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior()
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogAudioDownloadBinding.inflate(inflater, container, false);
        binding.audioDownloadSkip.setOnClickListener(view -> proceed());
        // Starts the view at 0% until the manager's first state arrives.
        renderProgress(0);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here, after onCreateView, means the replayed state finds the binding already
        // inflated; unregistering in onStop stops updates while the dialog is not visible.
        AudioDownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioDownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void onAudioDownload(@NonNull AudioDownloadState state, int percent) {
        if (binding == null) {
            return;
        }
        switch (state) {
            case IN_PROGRESS:
                binding.audioDownloadMessage.setVisibility(View.GONE);
                binding.audioDownloadProgress.setVisibility(View.VISIBLE);
                binding.audioDownloadPercent.setVisibility(View.VISIBLE);
                renderProgress(percent);
                break;
            case COMPLETED:
                // Because addListener replays the last state, a dialog started after a finished
                // download receives COMPLETED at once and closes immediately.
                proceed();
                break;
            case ERROR:
            // Both failures show the same message; the skip button is left as it is, so the user
            // can still continue.
            case NETWORK_ERROR:
                binding.audioDownloadProgress.setVisibility(View.GONE);
                binding.audioDownloadPercent.setVisibility(View.GONE);
                binding.audioDownloadMessage.setVisibility(View.VISIBLE);
                binding.audioDownloadMessage.setText(R.string.audio_download_error);
                break;
            // IDLE lands here and keeps the initial 0% view.
            default:
                break;
        }
    }

    /**
     * The manager sends 0 to 100, for example 512 of 2048 bytes written gives 25.
     */
    private void renderProgress(int percent) {
        binding.audioDownloadProgress.setProgress(percent);
        binding.audioDownloadPercent.setText(
                getString(R.string.audio_download_percent, percent));
    }

    private void proceed() {
        FragmentActivity activity = getActivity();
        // A host activity that does not implement Callback gets no notice, but the dialog is still
        // dismissed.
        if (activity instanceof Callback) {
            ((Callback) activity).onAudioDownloadProceed();
        }
        // The state may be gone by the time the download finishes.
        dismissAllowingStateLoss();
    }
}
