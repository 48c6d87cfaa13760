/*
 * Hosts the concession flow: it starts on the option fragment, lets fragments replace or stack
 * screens in its navigation container, and shows a touch-blocking progress overlay while requests
 * run. Fragments reach it by casting their host in ConcessionBaseFragment. The back handler
 * decides per screen whether to finish, return to the options or pop the back stack.
 */
package com.quavotec.pfei.concession;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.concession.types.ConcessionNotification;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.concession.fragments.ConcessionAppFragment;
import com.quavotec.pfei.concession.fragments.ConcessionBaseFragment;
import com.quavotec.pfei.concession.fragments.ConcessionFreeFragment;
import com.quavotec.pfei.concession.fragments.ConcessionOptionFragment;
import com.quavotec.pfei.databinding.ActivityConcessionBinding;
import com.quavotec.pfei.utils.UiUtils;

public class ConcessionActivity extends BaseActivity {
    /**
     * Result codes the application fragments pass to setResult, so the caller can tell which kind
     * of application was sent.
     */
    public static final int CONCESSION_APP_APPLIED = 44;
    public static final int CONCESSION_FREE_APPLIED = 46;

    ActivityConcessionBinding binding;
    private SwipeRefreshLayout refresh;
    private ConcessionApi concessionApi;
    /**
     * Set only by showProgress; while true the back handler returns without acting.
     */
    private boolean inProgress;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConcessionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.low_income_options_title));

        concessionApi = AppServices.get(ConcessionApi.class);
        refresh = binding.concessionRefresh;
        UiUtils.styleRefresh(refresh);
        // Disabled so the user cannot pull to refresh; the layout serves only as a spinner through
        // setRefreshing.
        refresh.setEnabled(false);

        progressView = binding.concessionProgressView;
        // Consuming every touch on the overlay blocks input to the views beneath it while it is
        // visible.
        progressView.setOnTouchListener((v, event) -> true);
        progressView.setOnClickListener(null);

        updateFragment(new ConcessionOptionFragment());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (inProgress) {
                    return;
                }
                Fragment fragment = findCurrentFragment();
                if (fragment instanceof ConcessionAppFragment || fragment instanceof ConcessionFreeFragment) {
                    // After a sent application, it schedules the reminder that matches the current
                    // status (offer for CONCESSION_APPLIED, free for FREE_APPLY, none otherwise)
                    // and closes. Before sending, it returns to the option screen instead.
                    if (((ConcessionBaseFragment) fragment).hasApplicationSent()) {
                        ConcessionStatus concessionStatus = concessionApi.getConcessionStatus();
                        if (concessionStatus == ConcessionStatus.CONCESSION_APPLIED) {
                            concessionApi.schedule(ConcessionActivity.this, ConcessionNotification.CONCESSIONS_OFFER);
                        } else if (concessionStatus == ConcessionStatus.FREE_APPLY) {
                            concessionApi.schedule(ConcessionActivity.this, ConcessionNotification.CONCESSIONS_FREE);
                        }
                        finish();
                    } else {
                        setToolbarTitle(getString(R.string.low_income_options_title));
                        updateFragment(new ConcessionOptionFragment());
                    }
                } else {
                    // Any other fragment falls back to the base activity's back-stack handling.
                    handlePopBackStack();
                }
            }
        });
    }

    public void updateFragment(Fragment fragment) {
        placeFragment(navigateId(), fragment, false);
    }

    public void addFragment(Fragment fragment) {
        addFragment(navigateId(), fragment);
    }

    /**
     * Sets the flag, overlay and spinner together, so they always agree.
     */
    public void showProgress(boolean show) {
        inProgress = show;
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        refresh.setRefreshing(show);
    }

    @Override
    protected int navigateId() {
        return R.id.concession_navigation;
    }

}
