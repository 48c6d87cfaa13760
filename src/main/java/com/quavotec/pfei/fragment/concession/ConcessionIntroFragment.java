/*
 * Shows the concession intro screen and decides whether the user may go on to apply. It first
 * checks whether the workout streak is already done, and otherwise queries results with this
 * fragment as observer so that onChanged can record the streak. Tapping apply checks the account
 * (signed in and email verified) before the streak, and only when both pass does it replace itself
 * with ConcessionOptionFragment. In the no-account state a link opens AccountActivity, and the
 * launcher's callback closes the whole activity once a concession status other than NONE exists.
 */
package com.quavotec.pfei.fragment.concession;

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
import com.quavotec.pfei.activity.settings.AccountActivity;
import com.quavotec.pfei.databinding.FragmentConcessionIntroBinding;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.purchase.concession.ConcessionApi;
import com.quavotec.pfei.purchase.concession.types.ConcessionStatus;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.accout.AccountApi;
import com.quavotec.pfei.services.database.entities.Result;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class ConcessionIntroFragment extends ConcessionBaseFragment implements Observer<List<Result>> {

    /**
     * Result code the launcher callback acts on; results with any other code are ignored.
     */
    public static final int ACCOUNT_CONCESSION_RC = 512;

    private ConcessionApi concessionApi;

    FragmentConcessionIntroBinding binding;

    private TextView content;
    private Button applyBtn;

    private ViewState viewState = ViewState.INTRO;

    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (ACCOUNT_CONCESSION_RC == result.getResultCode()) {
                    Logger.i("Concession account sing in resulted.");
                    // The isAdded check guards requireActivity, which throws once the fragment is
                    // detached.
                    if (concessionApi.getConcessionStatus() != ConcessionStatus.NONE && isAdded()) {
                        // Close the concession flow, reporting that a concession is already present
                        requireActivity().setResult(44);
                        requireActivity().finish();
                    }
                }
            });

    /**
     * APPLY has no case in updateViewState, so setting it leaves the screen as it was while
     * navigation happens.
     */
    public enum ViewState {
        INTRO,
        NO_ACCOUNT,
        NO_WORKOUT,
        APPLY,
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionIntroBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onChanged(List<Result> results) {
        AppServices.get(ConcessionApi.class).checkWorkoutStreakCompleted(results);

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> updateViewState());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on binding having been assigned in configure before this runs.
        content = binding.concessionIntroContent;

        applyBtn = binding.concessionApply;
        applyBtn.setOnClickListener(v -> {
            AccountApi accountApi = AppServices.get(AccountApi.class);
            // The account check comes first, so a signed-in user with an unverified email gets
            // NO_ACCOUNT even if the streak is also missing.
            if (!accountApi.isSingedIn() || !accountApi.isEmailVerified()) {
                viewState = ViewState.NO_ACCOUNT;
                Logger.i("Apply for concession denied: lack of Account. State: %s", viewState);
                updateViewState();
                return;
            }
            if (!concessionApi.hasWorkoutStreakCompleted()) {
                viewState = ViewState.NO_WORKOUT;
                Logger.i("Apply for concession denied: lack of 7 Days Workout. State: %s", viewState);
                updateViewState();
                return;
            }
            viewState = ViewState.APPLY;
            Logger.i("Allowed concession application. State: %s", viewState);
            updateFragment(new ConcessionOptionFragment());
        });

        // viewState is still INTRO here, so both paths end up showing the apply notice; the query
        // path just renders later, from onChanged.
        if (concessionApi.hasWorkoutStreakCompleted()) {
            updateViewState();
        } else {
            ResultsManager.getInstance().queryResults(this);
        }
    }

    /**
     * Redraws the button and text for the current viewState; the isAdded guard matters because
     * getString needs an attached context and this is called from observer and delayed callbacks.
     */
    private void updateViewState() {
        if (!isAdded()) {
            return;
        }
        switch (viewState) {
            case INTRO:
                applyBtn.setVisibility(View.VISIBLE);
                content.setText(Html.fromHtml(getString(
                        R.string.concession_apply_notice)));
                break;
            case NO_ACCOUNT:
                applyBtn.setVisibility(View.GONE);
                setTextViewHTML(content, getString(R.string.concession_no_account,
                        getString(R.string.concession_requirement)), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (isAdded() && getContext() != null) {
                            Intent intent = new Intent(getContext(), AccountActivity.class);
                            intent.putExtra("com.quavotec.pfei.no.paywall", true);
                            activityResultLauncher.launch(intent);
                        }
                        // Runs whether or not the activity was launched: about 1000 ms after the
                        // tap the screen returns to INTRO, so coming back from the account screen
                        // shows the apply button again.
                        new Handler().postDelayed(() -> {
                            viewState = ViewState.INTRO;
                            updateViewState();
                        }, 1000);
                    }
                });
                break;
            case NO_WORKOUT:
                applyBtn.setVisibility(View.GONE);
                content.setText(Html.fromHtml(getString(R.string.concession_no_level,
                        getString(R.string.concession_requirement))));
                break;
        }
    }

}
