/*
 * Runs a free-concession application as a series of steps on one screen, all driven by a single
 * proceed button whose handler switches on the current stage. Each step checks its input, stores
 * it on one shared builder, moves the stage forward and swaps the prompt and title. Bad input
 * shakes the button and keeps the stage, so the same step is retried on the next tap. At the
 * review step, a tap sends the built model through concessionApi.apply. Only a successful callback
 * subscribes the saved email to a newsletter, hides the back button and sets APPLIED, which
 * hasApplicationSent reports.
 */
package com.quavotec.pfei.concession.fragments;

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
import com.quavotec.pfei.api.concession.ConcessionModel;
import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;
import com.quavotec.pfei.databinding.FragmentConcessionFreeBinding;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

public class ConcessionFreeFragment extends ConcessionBaseFragment {

    /**
     * The proceed handler switches on this, and each accepted step assigns the next value, so it
     * only ever moves forward. updateTitle also reads it for the step number.
     */
    private Stage stage = Stage.EMAIL;

    private TextView content;
    private EditText answerBox;
    private View confirmEmailView;

    /**
     * One builder for the fragment's whole life, so answers stored in earlier stages are still
     * present when PRE_APPLY calls buildAsFree.
     */
    private final ConcessionModel.Builder builder = new ConcessionModel.Builder();
    FragmentConcessionFreeBinding binding;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated and the click handler read every view through it.
        binding = FragmentConcessionFreeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = binding.concessionFreeContent;
        answerBox = binding.concessionFreeAnswer;
        confirmEmailView = binding.concessionFreeEmailBox;

        // The screen starts in email mode: only the email box is shown, while the question text
        // and answer box stay hidden until an email is accepted.
        content.setVisibility(View.GONE);
        answerBox.setVisibility(View.GONE);
        confirmEmailView.setVisibility(View.VISIBLE);

        // The reapply flag is copied onto the model before any step. The same flag later picks the
        // question shown after REASON.
        builder.setReapply(concessionApi.isReapply());

        // At start, position 0 + 1 gives step 1, out of PRE_APPLY's position 4.
        updateTitle();

        binding.concessionProceed.setOnClickListener(view1 -> {

            // Runs on every tap, including taps that validation then rejects.
            UiUtils.hideKeyboard(getActivity());

            String answer;
            switch (stage) {

                case EMAIL:
                    EditText concessionFreeEmail = binding.concessionFreeEmail;
                    EditText concessionFreeEmailConfirm = binding.concessionFreeEmailConfirm;

                    String email = concessionFreeEmail.getText().toString();
                    String emailConfirm = concessionFreeEmailConfirm.getText().toString();

                    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(emailConfirm) ||
                            !email.equals(emailConfirm) || !AppUtils.isValidEmail(email)) {
                        // The shake plays on the tapped button, and the return leaves the stage
                        // unchanged.
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(view1);
                        return;
                    }

                    // The email goes to the builder for submission and to concessionApi, which is
                    // read back after a successful apply for the newsletter subscription.
                    builder.setEmailAddress(email);
                    concessionApi.setConcessionEmail(email);

                    stage = Stage.BENEFITS;

                    // Switches to answer mode; one answer box is reused for the benefits, reason
                    // and fair-price questions.
                    content.setText(R.string.concession_benefits);
                    content.setVisibility(View.VISIBLE);
                    answerBox.setVisibility(View.VISIBLE);
                    confirmEmailView.setVisibility(View.GONE);

                    updateTitle();

                    break;

                case BENEFITS:
                    answer = verifyAnswer();
                    if (answer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(view1);

                        return;
                    }

                    // The stage is set before updateTitle so the title shows the new step number.
                    stage = Stage.REASON;

                    builder.setBenefits(answer);
                    // Cleared so the next question starts empty; otherwise the previous answer
                    // would pass verifyAnswer unchanged.
                    answerBox.setText("");
                    content.setText(R.string.concession_free_reason);
                    updateTitle();

                    break;

                case REASON:
                    answer = verifyAnswer();
                    if (answer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(view1);

                        return;
                    }

                    stage = Stage.FAIR_PRICE;

                    builder.setReason(answer);
                    answerBox.setText("");
                    // Reapplying users see a different question here, but their answer is still
                    // stored through setFairPrice.
                    content.setText(concessionApi.isReapply()
                            ?
                            R.string.free_apply_reapply_question
                            :
                            R.string.concession_fair_price);
                    updateTitle();

                    break;

                case FAIR_PRICE:
                    answer = verifyAnswer();
                    if (answer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(view1);

                        return;
                    }

                    // Review step: the answer box is hidden, the policy text is shown, the title
                    // drops the step counter and the button reads submit.
                    stage = Stage.PRE_APPLY;

                    builder.setFairPrice(answer);

                    answerBox.setVisibility(View.GONE);
                    UiUtils.hideKeyboard(getActivity());

                    content.setText(R.string.concession_free_policy);
                    updateTitle(getString(R.string.concession_free));
                    Button button = (Button) view1;
                    button.setText(R.string.concession_submit);

                    break;

                case PRE_APPLY:
                    // The progress indicator stays up until the apply callback runs.
                    showProgress(true);

                    concessionApi.apply(builder.buildAsFree(), success -> {
                        // The callback can arrive after the fragment is detached; returning early
                        // avoids touching a missing activity or detached views.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        // UI changes follow, so they are posted to the main thread.
                        getActivity().runOnUiThread(() -> {

                            showProgress(false);

                            // On failure the stage stays PRE_APPLY with the submit label, so
                            // another tap sends the same built model again.
                            if (!success) {
                                Toast.makeText(getActivity(), R.string.concession_failed_submit, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The subscription's response is only logged; completion does not wait
                            // for it or depend on it.
                            newsletterApi.subscribe(
                                    concessionApi.getConcessionEmail(),
                                    NewsletterList.OA_FREE_CON,
                                    NewsletterTag.FREE,
                                    false,
                                    response -> Logger.i("Post concession apply subscription: %s", response));

                            showHideBackButton(false);
                            // After this, the next tap calls onBaseBackPressed, and
                            // hasApplicationSent returns true.
                            stage = Stage.APPLIED;

                            content.setText(R.string.concession_completed);
                            content.append("\n\n");
                            content.append(getString(R.string.concession_free_successful));

                            Button view2 = (Button) view1;
                            view2.setText(R.string.finish);

                            updateTitle(getString(R.string.complete));

                            getActivity().setResult(46);
                        });
                    });

                    break;

                case APPLIED:
                    onBaseBackPressed();
                    break;
            }

        });

    }

    @Override
    public boolean hasApplicationSent() {
        // Becomes true only inside the successful apply callback.
        return stage == Stage.APPLIED;
    }

    /**
     * Verifies the concession answer box.
     *
     * @return {@code null} if the answer is not valid, otherwise returns the answer.
     */
    private String verifyAnswer() {
        // Only empty text is rejected: a whitespace-only answer such as " " passes and is returned
        // as typed.
        String answer = answerBox.getText().toString();

        if (TextUtils.isEmpty(answer)) {
            return null;
        }

        return answer;
    }

    /**
     * This method updates the application title by using the current
     * stage to show users in which step the application process is.
     */
    private void updateTitle() {
        // Example: at REASON, position 2, the step string is formatted with 3 and 4. PRE_APPLY and
        // APPLIED never use this overload.
        updateTitle(getString(R.string.concession_free) + " " +
                getString(R.string.concession_free_stage,
                        stage.getPosition() + 1,
                        Stage.PRE_APPLY.getPosition()));
    }

    /**
     * Positions equal the declaration order. PRE_APPLY's position, 4, serves as the number of
     * question steps shown in the title.
     */
    public enum Stage {

        /**
         * First stage - user needs to submit the email address used
         * for the free concession process.
         */
        EMAIL(0),

        /**
         * Second stage - user needs to submit benefits.
         */
        BENEFITS(1),

        /**
         * Third stage - user needs to submit a reason.
         */
        REASON(2),

        /**
         * Fourth stage - user needs to submit a fair price answer.
         */
        FAIR_PRICE(3),

        /**
         * Fifth stage - user can review and submit the complete application.
         */
        PRE_APPLY(4),

        /**
         * Final stage - application has been successfully submitted.
         */
        APPLIED(5);

        /**
         * Zero-based; updateTitle adds 1 for display.
         */
        final int position;

        Stage(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
