/*
 * Runs a free-concession application as a step-by-step wizard inside one screen, driven by a
 * single proceed button whose click handler switches on the current Stage. Each step validates its
 * input, stores it in the shared ConcessionModel.Builder, advances stage and swaps the prompt
 * text, so stages must be passed in enum order from EMAIL. PRE_APPLY submits the built model
 * through concessionApi and only moves to APPLIED after a successful reply, which
 * hasApplicationSent reports to the base class.
 */
package com.quavotec.pfei.fragment.concession;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentConcessionFreeBinding;
import com.quavotec.pfei.purchase.concession.ConcessionModel;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.UiUtils;

public class ConcessionFreeFragment extends ConcessionBaseFragment {
    /**
     * Current wizard step; every click reads it and the answer-collecting steps only ever move it
     * forward by one.
     */
    private Stage stage = Stage.EMAIL;
    /**
     * Collects email, benefits, reason and fair price across clicks and is built only once, at
     * submission.
     */
    private final ConcessionModel.Builder builder = new ConcessionModel.Builder();
    private TextView content;
    private EditText answerBox;
    private View confirmEmailView;
    FragmentConcessionFreeBinding binding;

    /**
     * Position is zero-based and feeds the step counter in the title, so EMAIL shows as step 1.
     */
    public enum Stage {
        EMAIL(0), BENEFITS(1), REASON(2), FAIR_PRICE(3), PRE_APPLY(4), APPLIED(5);

        final int position;

        Stage(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public boolean hasApplicationSent() {
        return stage == Stage.APPLIED;
    }

    private void updateTitle() {
        // Shows "position + 1" of a fixed 4, so EMAIL through FAIR_PRICE read 1 to 4; later stages
        // set their own title and never call this.
        updateTitle(getString(R.string.concession_free) + " " + getString(R.string.concession_free_stage, (stage.getPosition() + 1), 4));
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionFreeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = binding.concessionFreeContent;
        answerBox = binding.concessionFreeAnswer;
        confirmEmailView = binding.concessionFreeEmailBox;

        // Initial layout shows only the email pair; the shared prompt and answer box stay hidden
        // until email is accepted.
        content.setVisibility(View.GONE);
        answerBox.setVisibility(View.GONE);
        confirmEmailView.setVisibility(View.VISIBLE);

        updateTitle();

        binding.concessionProceed.setOnClickListener(buttonView -> {
            UiUtils.hideKeyboard(getActivity());
            switch (stage) {
                case EMAIL:
                    EditText emailField = binding.concessionFreeEmail;
                    EditText confirmEmailField = binding.concessionFreeEmailConfirm;

                    String email = emailField.getText().toString();
                    String confirm = confirmEmailField.getText().toString();

                    // Both fields must be non-empty, identical and pass AppUtils.isValidEmail; any
                    // failure shakes the button and keeps the stage at EMAIL.
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(confirm) && email.equals(confirm) && AppUtils.isValidEmail(email)) {
                        builder.setEmailAddress(email);
                        stage = Stage.BENEFITS;

                        content.setText(R.string.concession_benefits);
                        content.setVisibility(View.VISIBLE);
                        answerBox.setVisibility(View.VISIBLE);
                        confirmEmailView.setVisibility(View.GONE);

                        updateTitle();
                    } else {
                        YoYo.with(Techniques.Shake).duration(300).playOn(buttonView);
                    }

                    break;
                case BENEFITS:
                    String benefits = verifyAnswer();
                    if (benefits == null) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(buttonView);
                        return;
                    }
                    stage = Stage.REASON;
                    builder.setBenefits(benefits);

                    // The same answer box is reused for every text question, so it is cleared
                    // before the next prompt.
                    answerBox.setText("");

                    content.setText(R.string.concession_free_reason);
                    updateTitle();
                    break;
                case REASON:
                    String reason = verifyAnswer();
                    if (reason == null) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(buttonView);
                        return;
                    }
                    stage = Stage.FAIR_PRICE;
                    builder.setReason(reason);

                    answerBox.setText("");

                    content.setText(R.string.concession_fair_price);
                    updateTitle();
                    break;
                case FAIR_PRICE:
                    String fairPrice = verifyAnswer();
                    if (fairPrice == null) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(buttonView);
                        return;
                    }
                    stage = Stage.PRE_APPLY;
                    builder.setFairPrice(fairPrice);

                    // The policy step takes no typed answer, so the input box goes and the button
                    // changes to a submit action.
                    answerBox.setVisibility(View.GONE);
                    UiUtils.hideKeyboard(getActivity());

                    content.setText(R.string.concession_free_policy);
                    updateTitle(getString(R.string.concession_free));

                    ((Button) buttonView).setText(R.string.concession_submit);
                    break;
                case PRE_APPLY:
                    // Stage stays PRE_APPLY while the request runs; a failure leaves it there, so
                    // tapping again resends the same built model.
                    showProgress(true);
                    concessionApi.apply(builder.buildAsFree(), sendResult -> {
                        Boolean success = (Boolean) sendResult;
                        // make sure we are within a valid scope!
                        if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                showProgress(false);
                                if (!success) {
                                    Toast.makeText(getActivity(), R.string.concession_failed_submit, Toast.LENGTH_SHORT).show();
                                } else {
                                    // Back is hidden once the application succeeds, so the only
                                    // way out is the finish button handled by APPLIED.
                                    showHideBackButton(false);
                                    stage = Stage.APPLIED;
                                    content.setText(R.string.concession_completed);
                                    content.append("\n\n");
                                    content.append(getString(R.string.concession_free_successful));
                                    ((Button) buttonView).setText(R.string.finish);
                                    updateTitle(getString(R.string.complete));
                                    // modify our activity result to signal that the application was sent
                                    getActivity().setResult(46);
                                }
                            });
                        }
                    });
                    break;
                case APPLIED:
                    // Closes the screen through the activity's back handling, which carries the
                    // result code set on success.
                    if (getActivity() != null && isAdded()) {
                        getActivity().onBackPressed();
                    }
                    break;
            }
        });
    }

    /**
     * Returns null for an empty answer so callers can shake and stay on the step; whitespace-only
     * text still counts as an answer.
     */
    private String verifyAnswer() {
        String answer = answerBox.getText().toString();
        return TextUtils.isEmpty(answer) ? null : answer;
    }


}
