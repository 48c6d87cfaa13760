/*
 * Hosts the account screen. On create it inflates the layout, reads the no-paywall flag from the
 * launching intent and places either AccountFragment or CreateSignFragment, depending on whether
 * accountApi reports a signed-in user. Fragments call back into showProgress and updateFragment.
 * The inProgress flag is changed only through showProgress, and while it is set both back
 * navigation and toolbar logout are ignored.
 */
package com.quavotec.pfei.account;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.fragments.AccountBaseFragment;
import com.quavotec.pfei.account.fragments.AccountFragment;
import com.quavotec.pfei.account.fragments.CreateSignFragment;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityAccountBinding;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

/**
 * Container for {@link AccountFragment} (and Fragment to sign in/sign up).
 */
public class AccountActivity extends BaseActivity {

    /**
     * Intent extra key, read once in onCreate and passed to CreateSignFragment each time that
     * fragment is placed; a missing extra means false.
     */
    public static final String NO_PAYWALL = "com.quavotec.pfei.no.paywall";
    private ActivityAccountBinding binding;

    /**
     * True while an operation is shown as running; handleOnBackPressed and onToolbarLogout return
     * early while it is set.
     */
    private boolean inProgress;
    private boolean noPaywall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.account));

        noPaywall = getIntent().getBooleanExtra(NO_PAYWALL, false);

        UiUtils.styleRefresh(binding.accountRefresh);
        // The refresh layout is never pulled by the user; it serves only as the spinner that
        // showProgress toggles.
        binding.accountRefresh.setEnabled(false);
        // intercept the touches anywhere on background
        binding.accountProgress.setOnTouchListener((v, event) -> true);
        binding.accountProgress.setOnClickListener(null);
        // Starts hidden, which also resets inProgress to false.
        showProgress(false);

        updateFragment(AccountFragment.OpenFrom.NONE);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While a blocking operation is shown, back does nothing. On the top-level
                // AccountFragment it closes the activity, and any other account fragment decides
                // for itself.
                if (inProgress) return;Fragment fragment = findCurrentFragment();
                if (fragment instanceof AccountFragment) {
                    finish();
                } else if (fragment instanceof AccountBaseFragment) {
                    ((AccountBaseFragment) fragment).handleBackPressed();
                }
            }
        });
    }

    @Override
    protected int navigateId() {
        return R.id.account_navigation;
    }

    @Override
    protected void onToolbarLogout() {
        if (inProgress) return;

        showSignOutDialog(() -> {
            accountApi.singOut();
            // Re-choosing the fragment after sign-out puts CreateSignFragment in place and hides
            // the logout action.
            updateFragment(AccountFragment.OpenFrom.NONE);
        });
    }

    public void showProgress(boolean show) {
        inProgress = show;
        binding.accountProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.accountRefresh.setRefreshing(show);
    }

    /**
     * Refreshes the logout action first, then replaces the content in the navigation container.
     * openFrom reaches AccountFragment only; the signed-out branch ignores it.
     */
    public void updateFragment(AccountFragment.OpenFrom openFrom) {
        updateSignOut();

        placeFragment(navigateId(),
                accountApi.isSingedIn() ? AccountFragment.instance(openFrom) : CreateSignFragment.instance(noPaywall),
                false, true);
    }

    private void updateSignOut() {
        showLogout(accountApi.isSingedIn());
    }

    private void showSignOutDialog(Runnable signOutRunnable) {
        int color = defineColor(ColorType.ACCENT);
        showConfirmDialog(getString(R.string.account_confirm),
                getString(R.string.account_sign_out_question),
                getString(android.R.string.yes),
                getString(android.R.string.no),
                color, color,
                signOutRunnable, null);
    }

}
