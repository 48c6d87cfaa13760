/*
 * Drives one form through three steps held in uiState. updateUi sets the step and rewrites the
 * title, description, hint, button and link. onClick sends the typed e-mail and password to the
 * matching AccountApi call. Each answer comes back to onCreated, onSignedIn or onResetSent, which
 * share onFailed for errors, and every path ends by hiding the progress shown at the click. The
 * step field outlives the view, since configure reapplies it when the view is rebuilt.
 */
package com.quavotec.pfei.account.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.accout.RequestStatus;
import com.quavotec.pfei.databinding.FragmentAccountCreateBinding;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

/**
 * Sign up, sign in and password reset with e-mail and password. It opens on sign up; its link
 * leads on to sign in and from there to the reset, and back steps return the same way. A
 * successful sign up or sign in hands over to {@link AccountFragment}.
 */
public class CreateSignFragment extends AccountBaseFragment implements View.OnClickListener {

    /**
     * The steps the form can be in; back presses walk them from RESET toward CREATE.
     */
    private enum UiState {
        CREATE,
        SIGN_IN,
        RESET
    }

    private UiState uiState = UiState.CREATE;

    /**
     * True when the caller (the concession flow) wants no upgrade sheet after sign up.
     */
    private boolean noPaywall;

    /**
     * Set in onCreate, before any view exists, so it is ready for the first click.
     */
    private AccountApi accountApi;

    /**
     * Created in configure; the callbacks and updateUi reach the views through it.
     */
    FragmentAccountCreateBinding binding;

    /**
     * The flag travels in the arguments, so it comes back if the framework recreates the fragment.
     */
    public static CreateSignFragment instance(boolean noPaywall) {
        CreateSignFragment fragment = new CreateSignFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountActivity.NO_PAYWALL, noPaywall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments read as false, so the upgrade sheet stays allowed.
        noPaywall = args != null && args.getBoolean(AccountActivity.NO_PAYWALL, false);
        accountApi = AppServices.get(AccountApi.class);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountCreateBinding.inflate(inflater, container, false);
        binding.accountActionBtn.setOnClickListener(this);
        updateUi(uiState);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        String email = textOf(binding.accountEmailField).trim();
        String password = textOf(binding.accountPasswordField);
        UiUtils.hideKeyboard(getActivity());
        // The account api checks the network and the input itself and answers with the reason.
        showProgress(true);
        switch (uiState) {
            case CREATE:
                accountApi.createUser(email, password, this::onCreated);
                break;
            case SIGN_IN:
                accountApi.signInUser(email, password, this::onSignedIn);
                break;
            case RESET:
                accountApi.sendPasswordResetEmail(email, this::onResetSent);
                break;
        }
    }

    /**
     * Reset goes back to sign in, sign in back to sign up, and sign up closes the screen.
     */
    @Override
    public void handleBackPressed() {
        if (uiState == UiState.RESET) {
            updateUi(UiState.SIGN_IN);
        } else if (uiState == UiState.SIGN_IN) {
            updateUi(UiState.CREATE);
        } else {
            super.handleBackPressed();
        }
    }

    /**
     * A new account gets its verification letter before the account screen, which waits for the
     * verification, takes over.
     */
    private void onCreated(RequestStatus status) {
        if (!status.isSuccess()) {
            onFailed(status);
            return;
        }
        // On success the progress stays up through the second request, the verification letter,
        // and is hidden in that letter's answer.
        Logger.i("Account has been created. Send verification letter.");
        accountApi.sendVerifyEmailLetter(letter -> {
            showProgress(false);
            // A failed letter only shows its error; the account screen still opens.
            if (!letter.isSuccess()) {
                showErrorDialog(letter.getErrorMsg());
            }
            updateFragment(AccountFragment.OpenFrom.CREATE);
            // Offered only when the caller allows it and the user has no pro access yet.
            if (!noPaywall && !accessApi.hasProFeatures()) {
                openUpgrade();
            }
        });
    }

    private void onSignedIn(RequestStatus status) {
        if (!status.isSuccess()) {
            onFailed(status);
            return;
        }
        showProgress(false);
        Logger.i("Account has been signed in.");
        // The account screen syncs with the backup when opened from sign in.
        updateFragment(AccountFragment.OpenFrom.SIGN_IN);
    }

    private void onResetSent(RequestStatus status) {
        if (!status.isSuccess()) {
            onFailed(status);
            return;
        }
        showProgress(false);
        showResetPasswordNotice();
        // updateUi touches the binding, so the switch back to sign in is skipped once the fragment
        // is gone.
        if (!isInactive()) {
            updateUi(UiState.SIGN_IN);
        }
    }

    /**
     * The clear flag of the answer says whether the entered e-mail and password are dropped; it
     * is false for input the user can correct and null after a timeout.
     */
    private void onFailed(RequestStatus status) {
        showProgress(false);
        showErrorDialog(status.getErrorMsg());
        // A null flag counts as false, so the fields are kept; the views are touched only while
        // the fragment is active.
        if (!isInactive() && Boolean.TRUE.equals(status.isClear())) {
            binding.accountEmailField.setText(null);
            binding.accountPasswordField.setText(null);
        }
    }

    private void updateUi(UiState state) {
        uiState = state;
        // The reset step has neither a password field nor a link, so a back press is the only way
        // out of it.
        binding.accountPasswordInput.setVisibility(state == UiState.RESET ? View.GONE : View.VISIBLE);
        binding.accountCreateLink.setVisibility(state == UiState.RESET ? View.GONE : View.VISIBLE);
        switch (state) {
            case CREATE:
                binding.accountCreateTitle.setText(R.string.account_create_title);
                binding.accountCreateDescription.setText(R.string.account_create_description);
                binding.accountPasswordInput.setHint(getString(R.string.account_choose_pass));
                binding.accountActionBtn.setText(R.string.account_create);
                setLink(R.string.account_sing_in_link, UiState.SIGN_IN);
                break;
            case SIGN_IN:
                binding.accountCreateTitle.setText(R.string.account_sign_title);
                binding.accountCreateDescription.setText(R.string.account_enter_email);
                binding.accountPasswordInput.setHint(getString(R.string.account_password));
                binding.accountActionBtn.setText(R.string.account_sign_in);
                setLink(R.string.account_forgot_pass_link, UiState.RESET);
                break;
            // With the password input and link hidden, this step sets no hint and no link target.
            case RESET:
                binding.accountCreateTitle.setText(R.string.account_reset_password);
                binding.accountCreateDescription.setText(R.string.account_email_to_reset);
                binding.accountActionBtn.setText(R.string.account_reset_password);
                break;
        }
    }

    /**
     * The link of the given html text switches to the given state.
     */
    private void setLink(int html, UiState next) {
        // Every link in the text leads to the same next step, and the keyboard is hidden before
        // the views change.
        setTextViewHTML(binding.accountCreateLink, getString(html), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UiUtils.hideKeyboard(getActivity());
                updateUi(next);
            }
        });
    }

    /**
     * A field with no Editable yields an empty string, so the trim in onClick always has a value
     * to work on.
     */
    private static String textOf(TextInputEditText field) {
        Editable text = field.getText();
        return text != null ? text.toString() : "";
    }
}
