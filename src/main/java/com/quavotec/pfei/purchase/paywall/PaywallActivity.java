/*
 * Hosts the paywall and follows the page state kept in the shared PaywallViewModel: LOW_INCOME
 * places the low-income fragment, PURCHASED finishes with RESULT_OK, and CLOSE just finishes.
 * create() carries the starting state in the intent, onCreate copies it into the ViewModel, and
 * the fragment makes later changes there.
 */
package com.quavotec.pfei.purchase.paywall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ActivityPaywallBinding;
import com.quavotec.pfei.purchase.paywall.fragments.PaywallLowIncomeFragment;
import com.quavotec.pfei.purchase.paywall.state.PaywallPageState;
import com.quavotec.pfei.utils.Logger;

public class PaywallActivity extends Hilt_PaywallActivity {

    ActivityPaywallBinding binding;

    PaywallViewModel paywallViewModel;

    public static Intent create(Context context, PaywallPageState state) {
        Intent intent = new Intent(context, PaywallActivity.class);
        // The extra is keyed by the state class's canonical name, which is the same key onCreate
        // reads back.
        intent.putExtra(PaywallPageState.class.getCanonicalName(), state);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPaywallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        paywallViewModel = new ViewModelProvider(this).get(PaywallViewModel.class);
        paywallViewModel.connect();

        paywallViewModel.getPaywallPageState().observe(this, pageState -> {
            if (pageState == null) {
                return;
            }

            Fragment fragment = findCurrentFragment();
            switch (pageState) {
                case LOW_INCOME:
                    // Skips re-adding when the fragment is already shown, for example when
                    // LOW_INCOME is set again after the activity is recreated.
                    if (!(fragment instanceof PaywallLowIncomeFragment)) {
                        placeFragment(new PaywallLowIncomeFragment());
                    }
                    break;
                case PURCHASED:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                // No result is set here, so the caller gets the default RESULT_CANCELED.
                case CLOSE:
                    finish();
                    break;
            }
        });

        // Back navigation is disabled on the paywall
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The empty handler consumes each back press and stays enabled for the activity's
            // lifetime.
            @Override
            public void handleOnBackPressed() {

            }
        });

        // A missing extra yields null, which the observer above ignores.
        PaywallPageState pageState = (PaywallPageState) getIntent()
                .getSerializableExtra(PaywallPageState.class.getCanonicalName());

        paywallViewModel.setPaywallPageState(pageState);
    }

    @Override
    protected int navigateId() {
        return R.id.paywall_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.i("Paywall activity destroyed.");
    }
}
