/*
 * Walks the user through a support flow: a questionnaire, an answer form, a cancellation help
 * page, an email form and a final result page. One SupportViewModel drives the screen. The
 * activity observes its support, loading, quit, email error and submit states, and sends clicks
 * back as setQuestion, setViewState, provideAnswer, submit and triggerQuit calls. Each support
 * state hides all five panels, shows the one matching its view and rebinds that panel's listeners.
 * start is called last, after every observer and the back callback are registered.
 */
package com.quavotec.pfei.menu.support;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ActivitySupportBinding;
import com.quavotec.pfei.menu.support.state.SupportView;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

public class SupportActivity extends Hilt_SupportActivity {

    /**
     * Set in onCreate and read by every observer and helper, so none of them may run before
     * inflation.
     */
    ActivitySupportBinding binding;

    SupportViewModel viewModel;
    /**
     * Taken from PurchaseManager.getInstance in onCreate; only the redirect URL is read from it.
     */
    PurchaseManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSnackBar(binding.supportBase);

        purchaseManager = PurchaseManager.getInstance();

        setupToolbar(getString(R.string.support));
        // The pull gesture is off; the refresh view only shows the spinner that the loading state
        // drives.
        binding.supportRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.supportRefresh);

        // Every panel stays hidden until the first support state arrives.
        hideAllViews();

        viewModel = new ViewModelProvider(this).get(SupportViewModel.class);

        viewModel.getSupportState().observe(this, supportState -> {
            if (supportState != null) {
                SupportView view = supportState.getView();
                // Clearing all panels first leaves exactly one visible per state. view must be
                // non-null, since a switch on null throws.
                hideAllViews();
                switch (view) {
                    case QUESTIONARY:
                        binding.supportViewQuestions.setVisibility(View.VISIBLE);
                        // setOnClickListener replaces the previous listener, so showing this state
                        // again does not stack handlers. Answers 1 and 5 both lead to BUG and
                        // differ only in the label passed.
                        binding.supportAnswer1.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Bug"));
                        binding.supportAnswer2.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.IMPROVEMENT, "Suggestion"));
                        // Cancellation opens the help page without a label; that page's contact
                        // button records Cancel later.
                        binding.supportAnswer3.setOnClickListener(v ->
                                viewModel.setViewState(SupportView.HELP_CANCELLING));
                        binding.supportAnswer4.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.REFUND, "Refund"));
                        binding.supportAnswer5.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Other"));
                        break;
                    case BUG:
                    case IMPROVEMENT:
                    case REFUND:
                        binding.supportViewAnswers.setVisibility(View.VISIBLE);
                        // BUG, IMPROVEMENT and REFUND share one panel and differ only in the
                        // title; the refund text is parsed as HTML.
                        if (view == SupportView.BUG) {
                            binding.supportAnswerTitle.setText(R.string.support_explain_problem);
                        } else if (view == SupportView.IMPROVEMENT) {
                            binding.supportAnswerTitle.setText(R.string.support_request_feature);
                        } else {
                            binding.supportAnswerTitle.setText(Html.fromHtml(getString(R.string.support_refund_info)));
                        }
                        binding.supportAnswerSubmit.setOnClickListener(v -> {
                            String answer = binding.supportAnswerEdit.getEditableText().toString();
                            // Empty text is rejected with a toast, and nothing reaches the view
                            // model.
                            if (TextUtils.isEmpty(answer)) {
                                Toast.makeText(this, R.string.support_enter_text, Toast.LENGTH_SHORT).show();
                            } else {
                                viewModel.provideAnswer(answer);
                            }
                        });
                        break;
                    case HELP_CANCELLING:
                        binding.supportViewHelp.setVisibility(View.VISIBLE);
                        binding.supportHelpRedirectBtn.setOnClickListener(v -> closeSupportWithRedirect());
                        binding.supportHelpContact.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Cancel"));
                        break;
                    case EMAIL:
                        binding.supportViewEmail.setVisibility(View.VISIBLE);
                        // The keyboard action moves from the email field to the confirmation
                        // field, then finishes on the confirmation field.
                        binding.supportEmailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        binding.supportConfirmEmailField.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        binding.supportSubmit.setOnClickListener(v -> {
                            UiUtils.hideKeyboard(this);

                            // The connection check runs before the fields are read, so no submit
                            // call is made offline. Checking the two addresses is left to the view
                            // model, which reports back through the email error state.
                            if (!AppUtils.isNetworkConnected(this)) {
                                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String mail = binding.supportEmailField.getEditableText().toString();
                            String confirm = binding.supportConfirmEmailField.getEditableText().toString();
                            viewModel.submit(mail, confirm);
                        });
                        break;
                    case FINAL:
                        binding.supportViewFinal.setVisibility(View.VISIBLE);
                        Boolean isSuccess = supportState.isSuccess();
                        // A null success is shown as the error text, the same as false.
                        binding.supportFinalText.setText(isSuccess != null && isSuccess ?
                                R.string.support_final_info : R.string.support_submit_error);
                        binding.supportFinish.setOnClickListener(v -> finish());
                        break;
                }
            }
        });

        viewModel.getLoadingState().observe(this, aBoolean -> {
            // A null value counts as not loading.
            boolean isLoading = aBoolean != null && aBoolean;
            binding.supportRefresh.setRefreshing(isLoading);
            // While loading, submit is disabled and dimmed to 0.4 alpha, which blocks repeat
            // submits.
            enableAction(binding.supportSubmit, !isLoading);
        });

        // Any emitted value closes the screen, whatever it holds.
        viewModel.getQuitState().observe(this, aBoolean -> finish());

        viewModel.getSupportEmailErrorState().observe(this, event -> {
            // Both fields are cleared first, so a null event or a corrected field leaves no stale
            // message. At most one error is then set, checked in the order invalid email, invalid
            // confirmation, mismatch.
            binding.supportEmailInput.setError(null);
            binding.supportEmailInput.setErrorEnabled(false);
            binding.supportConfirmEmailInput.setError(null);
            binding.supportConfirmEmailInput.setErrorEnabled(false);
            if (event != null) {
                if (event.invalidEmail()) {
                    binding.supportEmailInput.setError(getString(R.string.account_invalid_mail));
                } else if (event.invalidConfirmEmail()) {
                    binding.supportConfirmEmailInput.setError(getString(R.string.account_invalid_mail));
                } else if (event.noMatch()) {
                    binding.supportConfirmEmailInput.setError(getString(R.string.email_no_match));
                }
            }
        });

        viewModel.getSubmitState().observe(this, success -> {
            // Only an explicit false shows the dialog; true or null do nothing here.
            if (success != null && !success) {
                showErrorDialog(getString(R.string.support_submit_error));
            }
        });

        // Back goes through triggerQuit rather than finish, so leaving passes through the view
        // model's quit state.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.triggerQuit();
            }
        });

        viewModel.start();
    }

    private void hideAllViews() {
        binding.supportViewQuestions.setVisibility(View.GONE);
        binding.supportViewAnswers.setVisibility(View.GONE);
        binding.supportViewHelp.setVisibility(View.GONE);
        binding.supportViewEmail.setVisibility(View.GONE);
        binding.supportViewFinal.setVisibility(View.GONE);
    }

    private void enableAction(Button actionView, boolean enable) {
        actionView.setEnabled(enable);
        // The enabled flag changes at once, while the alpha change is animated.
        actionView.animate()
                .alpha(enable ? 1f : 0.4f)
                .start();
    }

    private void closeSupportWithRedirect() {
        // Opens the redirect URL in a browser and logs it, then asks the view model to quit so the
        // screen closes.
        String url = purchaseManager.getRedirectUrl();
        AppUtils.followToBrowser(this, url);
        Logger.i("Browser cancellation with: %s", url);

        viewModel.triggerQuit();
    }

}
