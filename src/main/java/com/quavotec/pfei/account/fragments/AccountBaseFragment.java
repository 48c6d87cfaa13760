/*
 * Gives fragments on the account screen helpers that forward to their host activity. Progress and
 * fragment switching reach AccountActivity only when the host is one, and otherwise they do
 * nothing. The dialog helpers first check that the fragment is still added, then call
 * BaseActivity.showConfirmDialog. AccountActivity calls handleBackPressed for any current fragment
 * other than AccountFragment, and by default it finishes the host.
 */
package com.quavotec.pfei.account.fragments;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.BaseFragment;

/**
 * Base Fragment to use inside {@link AccountActivity}.
 */
public abstract class AccountBaseFragment extends BaseFragment {

    void showProgress(boolean show) {
        if (getActivity() instanceof AccountActivity) {
            ((AccountActivity) getActivity()).showProgress(show);
        }
    }

    void showErrorDialog(String description) {
        // getString throws when the fragment is not attached, so a dialog requested after
        // detaching is dropped instead.
        if (!isAdded() || getActivity() == null) return;
        ((BaseActivity) getActivity()).showConfirmDialog(getString(R.string.account_error),
                description, getString(android.R.string.ok), null, 0, 0, null, null);
    }

    void showResetPasswordNotice() {
        if (!isAdded() || getActivity() == null) return;
        ((BaseActivity) getActivity()).showConfirmDialog(getString(R.string.account),
                getString(R.string.reset_password_sent),
                getString(android.R.string.ok), null, 0, 0, null, null);
    }

    void updateFragment(AccountFragment.OpenFrom openFrom) {
        if (getActivity() instanceof AccountActivity) {
            ((AccountActivity) getActivity()).updateFragment(openFrom);
        }
    }

    /**
     * Subclasses can override this to step back inside the flow instead of leaving the screen.
     */
    public void handleBackPressed() {
        if (getActivity() instanceof BaseActivity) {
            getActivity().finish();
        }
    }

    void showDeleteDialog(Runnable deleteRunnable) {
        if (!isAdded() || getActivity() == null) return;
        ((BaseActivity) getActivity()).showConfirmDialog(getString(R.string.account_delete_title),
                getString(R.string.account_delete_info),
                getString(R.string.account_delete_all),
                getString(R.string.cancel),
                deleteRunnable, null);
    }

    /**
     * With hasSubscription true, the dialog gets the explanation text, a manage-subscriptions
     * button and a skip label. With false, the message and that button are null, leaving only an
     * ok label.
     */
    void showDeleteCompleteDialog(boolean hasSubscription, Runnable cancelRunnable, Runnable okRunnable) {
        if (!isAdded() || getActivity() == null) return;
        ((BaseActivity) getActivity()).showConfirmDialog(getString(R.string.account_deleted),
                hasSubscription ? getString(R.string.account_deleted_with_sub) : null,
                hasSubscription ? getString(R.string.manage_subscriptions) : null,
                getString(hasSubscription ? R.string.skip : android.R.string.ok),
                0, 0,
                cancelRunnable, okRunnable, false);
    }
}
