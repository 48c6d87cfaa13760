/*
 * Gatekeeper screen shown before a concession application, built for one ConcessionOption passed
 * through instance(). It shows an intro, and on apply it checks that the user is signed in with a
 * verified email and, for the FREE option, has completed the workout streak. A failed check
 * switches viewState and redraws the message; success replaces this screen with the matching
 * application fragment. If the streak is not yet known to be complete, the screen queries results
 * and observes them, so the concession API can evaluate the streak before drawing. A sign-in
 * launched from the no-account message can finish the activity with an applied result code.
 */
package com.quavotec.pfei.concession.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.concession.types.ConcessionOption;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.FragmentConcessionEnterBinding;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class ConcessionEnterFragment extends ConcessionBaseFragment implements Observer<List<Result>> {
    /**
     * Result code the account screen is expected to return after sign-in; the launcher callback
     * compares it against getResultCode.
     */
    public static final int ACCOUNT_CONCESSION_RC = 0x200;
    FragmentConcessionEnterBinding binding;
    private Button applyBtn;
    private TextView content;
    private ConcessionOption concessionOption;
    /**
     * Chooses which message updateViewState draws; APPLY has no drawing branch because it leaves
     * this screen.
     */
    private ViewState viewState = ViewState.INTRO;
    private ConcessionApi concessionApi;

    public enum ViewState {
        INTRO,
        NO_ACCOUNT,
        NO_WORKOUT,
        APPLY
    }

    /**
     * The option travels in the arguments Bundle, keyed by its class's canonical name, and
     * onCreate reads it back with the same key.
     */
    public static ConcessionEnterFragment instance(ConcessionOption concessionOption) {
        ConcessionEnterFragment fragment = new ConcessionEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConcessionOption.class.getCanonicalName(), concessionOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        concessionOption = (ConcessionOption) getArguments().getSerializable(ConcessionOption.class.getCanonicalName());
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionEnterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = binding.concessionEnterContent;
        applyBtn = binding.concessionApply;
        applyBtn.setOnClickListener(v -> {
            AccountApi accountApi = AppServices.get(AccountApi.class);
            // The account check runs before the streak check, so a signed-out user on FREE sees
            // NO_ACCOUNT, not NO_WORKOUT.
            if (!accountApi.isSingedIn() || !accountApi.isEmailVerified()) {
                viewState = ViewState.NO_ACCOUNT;
                Logger.i("Apply for concession denied: lack of Account. State: %s", viewState);
                updateViewState();
                return;
            }
            if (isFree() && !concessionApi.hasWorkoutStreakCompleted()) {
                viewState = ViewState.NO_WORKOUT;
                Logger.i("Apply for concession denied: lack of 7 Days Workout. State: %s", viewState);
                updateViewState();
                return;
            }
            viewState = ViewState.APPLY;
            Logger.i("Allowed concession application. State: %s", viewState);
            startApplication();
        });
        // A completed streak lets the intro draw at once; otherwise drawing waits for onChanged
        // after the results query.
        if (concessionApi.hasWorkoutStreakCompleted()) {
            updateViewState();
        } else {
            ResultsManager.getInstance().queryResults(this);
        }
    }

    private void startApplication() {
        // Both branches swap in the application form, set its title and show the back button,
        // which the activity's back handler uses to return to the options.
        switch (concessionOption) {
            case FREE -> {
                updateFragment(new ConcessionFreeFragment());
                updateTitle(getString(R.string.concession_free));
                showHideBackButton(true);
            }
            case CONCESSIONS -> {
                updateFragment(new ConcessionAppFragment());
                updateTitle(getString(R.string.concessions_application));
                showHideBackButton(true);
            }
        }
    }

    @Override
    public void onChanged(List<Result> results) {
        AppServices.get(ConcessionApi.class).checkWorkoutStreakCompleted(results);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::updateViewState);
        }
    }

    private void updateViewState() {
        // getString and the views need an attached fragment, so late callbacks stop here.
        if (!isAdded()) {
            return;
        }
        // For FREE, the requirement is the streak and account texts joined by HTML line breaks;
        // for CONCESSIONS, it is only the account text.
        String requirement = getString(R.string.concession_requirement, buildRequirement());
        switch (viewState) {
            case INTRO -> {
                applyBtn.setVisibility(View.VISIBLE);
                binding.concessionEnterContent.setText(Html.fromHtml(getString(R.string.concession_apply_notice, buildRequirement())));
            }
            case NO_ACCOUNT -> {
                applyBtn.setVisibility(View.GONE);
                setTextViewHTML(content,
                        getString(R.string.concession_no_account, requirement),
														new ClickableSpan() {
															@Override
															public void onClick(@NonNull View widget) {
																if (isAdded() && getContext() != null) {
																	Intent intent = new Intent(getContext(), AccountActivity.class);
																	intent.putExtra("com.quavotec.pfei.no.paywall", true);
																	activityResultLauncher.launch(intent);
																}
																// One second after the tap, the screen resets to
																// INTRO and shows the apply button again, whether or
																// not sign-in was launched.
																new Handler().postDelayed(() -> {
																	viewState = ViewState.INTRO;
																	updateViewState();
																}, 1000);
															}
														});
			}
            case NO_WORKOUT -> {
                applyBtn.setVisibility(View.GONE);
                content.setText(Html.fromHtml(getString(R.string.concession_no_level, requirement)));
            }
        }
    }

	ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (ACCOUNT_CONCESSION_RC == result.getResultCode()) {
					Logger.i("Concession account sing in resulted.");
					// Only when the status is no longer NONE after sign-in does it set
					// FREE_APPLIED or APP_APPLIED by option and close the activity.
					if (concessionApi.getConcessionStatus() != ConcessionStatus.NONE) {
						if (isAdded()) {
							requireActivity().setResult(isFree()
									? ConcessionActivity.CONCESSION_FREE_APPLIED
									: ConcessionActivity.CONCESSION_APP_APPLIED);
							requireActivity().finish();
						}
					}
				}
			}
	);

    private String buildRequirement() {
        if (!isFree()) {
            return getString(R.string.concession_account);
        }
        return getString(R.string.concession_streak)
                .concat("<br>")
                .concat(getString(R.string.and))
                .concat("<br>")
                .concat(getString(R.string.concession_account));
    }

    private boolean isFree() {
        return concessionOption == ConcessionOption.FREE;
    }
}
