/*
 * Opens a screen chosen by a PromoteType carried as an intent extra, keyed by the activity's
 * canonical class name. start writes that extra, and onCreate reads it back and places the
 * matching fragment in the container given by navigateId. When the extra is missing, the activity
 * finishes at once.
 */
package com.quavotec.pfei.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityPromoteBinding;
import com.quavotec.pfei.promo.fragment.ConcessionReviewFragment;

import java.io.Serializable;

public class PromoteActivity extends BaseActivity {

    public enum PromoteType implements Serializable {
        CONCESSION_REVIEW
    }

    public static void start(Context context, PromoteType type) {
        Intent intent = new Intent(context, PromoteActivity.class);
        intent.putExtra(PromoteActivity.class.getCanonicalName(), type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityPromoteBinding.inflate(getLayoutInflater()).getRoot());
        setupToolbar(null);

        // Uses the same key that start writes, so this is null when the activity is launched
        // without going through start.
        PromoteType type = (PromoteType) getIntent().getSerializableExtra(PromoteActivity.class.getCanonicalName());
        // Returns right after finish so that no fragment is placed.
        if (type == null) {
            finish();
            return;
        }
        if (type == PromoteType.CONCESSION_REVIEW) {
            placeFragment(navigateId(), new ConcessionReviewFragment(), false);
        }
    }

    @Override
    protected int navigateId() {
        return R.id.promote_navigation;
    }
}
