/*
 * Shows the cancellation info screen under a toolbar titled with the cancel_subscription string.
 * Its one button leaves through the base activity's back handling.
 */
package com.quavotec.pfei.purchase.cancel;

import android.os.Bundle;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityCancelInfoBinding;

public class CancelInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityCancelInfoBinding binding = ActivityCancelInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getString(R.string.cancel_subscription));

        binding.cancelInfoBtn.setOnClickListener(v -> onBaseBackPressed());
    }

}
