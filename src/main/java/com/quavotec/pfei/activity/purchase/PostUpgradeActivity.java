/*
 * Shows the screen reached after an upgrade: it sets a toolbar titled with the upgrade string,
 * applies the shared background and sends a tap on the review button to the Play Store.
 */
package com.quavotec.pfei.activity.purchase;

import android.os.Bundle;
import android.view.View;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityPostUpgradeBinding;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.UiUtils;

public class PostUpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityPostUpgradeBinding binding = ActivityPostUpgradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.upgrade));

        UiUtils.applyBackground(binding.appBackground);

        binding.upgradeReviewButton.setOnClickListener(view -> {
            AppUtils.openPlayStore(this, null);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only on creation, so the bar styling is reapplied each time the
        // activity becomes visible again.
        styleNavigationAndStatusBar();
    }
}
