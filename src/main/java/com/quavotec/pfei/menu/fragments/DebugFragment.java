/*
 * Builds a developer settings screen whose switches and buttons read and write preference flags,
 * open prompts and seed test data. configure binds each switch to a boolean preference through
 * configSwitch and wires buttons that call the concession, review, job and access services. The
 * access and playback-speed rows keep a label in step with the preferences: each access button
 * changes state and then calls applyAccessStatus, and the speed button stores the next speed
 * before applyPlaybackSpeed redraws it.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.review.ReviewApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.FragmentDebugBinding;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.promo.PromoteActivity;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.whatsnew.WhatsNewManager;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DebugFragment extends Hilt_DebugFragment {

    FragmentDebugBinding binding;

    PreferenceApi preferenceApi;

    ConcessionApi concessionApi;

    JobApi jobApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved once per fragment instance from the service registry; the click listeners wired
        // in configure read these fields.
        preferenceApi = AppServices.get(PreferenceApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        jobApi = AppServices.get(JobApi.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // configure renames the shared title to the debug string, so leaving the screen puts the
        // settings title back.
        updateTitle(getString(R.string.settings));
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDebugBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.debug));

		// Each call ties a switch to a boolean preference under the given key; a key that was
		// never stored starts unchecked.
		configSwitch("com.quavotec.pfei.debug.buddy.purchase.options", binding.debugBuddyPurchase);
		configSwitch("com.quavotec.pfei.debug.cut.session", binding.debugCutSessions);
		configSwitch("com.quavotec.pfei.debug.show.boarding.offer", binding.debugShowOffer);
		// The What's New switch is wired separately because turning it on also re-arms the What's
		// New manager.
		configWhatsNewFreshInstall();
		configSwitch("com.quavotec.pfei.debug.show.feedback", binding.debugFeedback);
		configSwitch("com.quavotec.pfei.debug.concession.streak.completed", binding.debugConcessionWorkouts);
		configSwitch(".debug.concession.reapply", binding.debugFreeReapply);
		configSwitch("com.quavotec.pfei.debug.show.cancel.feedback", binding.debugShowCancelFeedback);
		configSwitch("com.quavotec.pfei.debug.reset.onboard", binding.debugResetOnboard);
		configSwitch("com.quavotec.pfei.debug.streak.unlimited", binding.debugUnlimitedRepair);

        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException on click.
        binding.debugAppUpgrade.setOnClickListener(view -> ((BaseActivity)getActivity()).showAppUpgrade());

        binding.testRateBox.setOnClickListener(view -> AppServices.get(ReviewApi.class).showRateDialog(requireActivity(), null));

        binding.testConcessionReview.setOnClickListener(view -> PromoteActivity.start(requireContext(), PromoteActivity.PromoteType.CONCESSION_REVIEW));

        binding.resetConcession.setOnClickListener(view -> {
            concessionApi.resetConcession();
            Toast.makeText(requireContext(), "Concession reset completed", Toast.LENGTH_SHORT).show();
        });

        binding.debugInsertResults.setOnClickListener(view -> {
            final List<Result> results = new LinkedList<>();

            long currentTime = System.currentTimeMillis();

            // Seeds about a month of fake history, one result per step, each step one day plus a
            // random jitter under an hour. Every step is at least 24h and under 25h, so the loop
            // yields 29 or 30 results: after 28 steps time is under 700h past a start 720h back,
            // still before now.
            long time = currentTime - 30 * DateUtils.DAY_IN_MILLIS;

            while (time < currentTime) {
                final Result result = new Result();
                result.setTime(time);
                // Formatted with the date pattern BackupJob exposes for remote results.
                result.setDateTime(BackupJob.REMOTE_RESULT_DATE_FORMAT.format(new Date(result.getTime())));
                result.setName("TEST");

                result.setMasterId(1);
                result.setVariantId(1);
                result.setLevel(1);
                result.setSession(1);
                // nextInt's bound is exclusive, so duration falls in 0..59 and reps in 0..14.
                result.setSqueezeDuration(new Random().nextInt(60));
                result.setSqueezeReps(new Random().nextInt(15));

                results.add(result);

                time += new Random().nextInt((int)DateUtils.HOUR_IN_MILLIS) + DateUtils.DAY_IN_MILLIS;
            }

            // The whole batch is inserted by one job posted through the job API rather than inside
            // the click handler.
            jobApi.postJob(new Job() {
                @Override
                public void run() {
                    ResultsManager.getInstance().straightInsertResults(results);
                }
            });
        });

		configureAccess();

		// Shows the stored speed first; each tap then reads the current value, asks DebugUtils for
		// the next one, stores it and redraws the label.
		applyPlaybackSpeed(DebugUtils.playbackSpeed(preferenceApi));
		binding.debugPlaybackSpeed.setOnClickListener(view -> {
			int next = DebugUtils.nextPlaybackSpeed(DebugUtils.playbackSpeed(preferenceApi));
			preferenceApi.put("com.quavotec.pfei.debug.playback.speed", next);
			applyPlaybackSpeed(next);
		});

        binding.debugRefresh.setEnabled(false);

        return binding.getRoot();
    }

	/**
	 * Wires the five access buttons, each of which changes access state and then refreshes the
	 * status label; the final call fills the label once when the screen opens.
	 */
	private void configureAccess() {
		binding.debugAccessGrant.setOnClickListener(view -> {
			accessApi.grantAccessWindow();
			applyAccessStatus();
		});

		binding.debugAccessSession.setOnClickListener(view -> {
			accessApi.onSessionCompleted();
			applyAccessStatus();
		});

		binding.debugAccessExpire.setOnClickListener(view -> {
			// Backdates both the grant and countdown timestamps by four days and records 6
			// sessions, the same 6 the status label prints as the denominator.
			long fourDaysAgo = System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS;

			preferenceApi.put("com.quavotec.pfei.access.window.granted.at", fourDaysAgo);
			preferenceApi.put("com.quavotec.pfei.access.window.countdown.at", fourDaysAgo);
			preferenceApi.put("com.quavotec.pfei.access.window.sessions", 6);
			applyAccessStatus();
		});

		binding.debugAccessNewFree.setOnClickListener(view -> {
			final boolean onNewFree = preferenceApi.get("com.quavotec.pfei.access.new.free", false);
			preferenceApi.put("com.quavotec.pfei.access.new.free", !onNewFree);
			applyAccessStatus();
		});

		binding.debugAccessReset.setOnClickListener(view -> {
			// Clears every key the expire and new-free buttons write, plus the free-trial-used
			// flag.
			preferenceApi.clear("com.quavotec.pfei.access.new.free");
			preferenceApi.clear("com.quavotec.pfei.access.window.granted.at");
			preferenceApi.clear("com.quavotec.pfei.access.window.sessions");
			preferenceApi.clear("com.quavotec.pfei.access.window.countdown.at");
			preferenceApi.clear("com.quavotec.pfei.free.trial.used");
			applyAccessStatus();
		});

		applyAccessStatus();
	}

	private void applyAccessStatus() {
		// Sessions default to 0 when unset, so a fresh state reads "sessions: 0/6"; the 6 is fixed
		// here. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
		int sessions = preferenceApi.get("com.quavotec.pfei.access.window.sessions", 0);

		binding.debugAccessStatus.setText(String.format(Locale.ENGLISH,
				"Access tier: %s | access window left: %dd | sessions: %d/%d",
				accessApi.getTier().getReportName(),
				accessApi.accessWindowDaysRemaining(),
				sessions,
				6));
	}

	private void applyPlaybackSpeed(int speed) {
		// Speed 1 gets a " (real time)" suffix; 4 renders as "Playback speed: 4x".
		binding.debugPlaybackSpeed.setText(String.format(Locale.ENGLISH, "Playback speed: %dx%s", speed, speed == 1 ? " (real time)" : ""));
	}

	private void configWhatsNewFreshInstall() {
		final SwitchCompat binder = binding.debugWhatsNewFreshInstall;
		binder.setChecked(preferenceApi.get("com.quavotec.pfei.debug.whats.new.fresh.install", false));
		// Unchecking only stores false; checking also re-arms What's New and tells the tester to
		// reopen Home.
		binder.setOnCheckedChangeListener((buttonView, isChecked) -> {
			preferenceApi.put("com.quavotec.pfei.debug.whats.new.fresh.install", isChecked);

			if (!isChecked) {
				return;
			}

			WhatsNewManager.getInstance().reArm();
			Toast.makeText(requireContext(), "What's New re-armed - reopen Home", Toast.LENGTH_SHORT).show();
		});
	}

    private void configSwitch(String key, SwitchCompat binder) {
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not write it back.
        binder.setChecked(preferenceApi.get(key, false));
        binder.setOnCheckedChangeListener((compoundButton, isChecked) -> preferenceApi.put(key, isChecked));
    }
}
