/*
 * Shows a promotion screen for a meditation or relaxation feature, opened only through start(),
 * which passes the chosen PromoteType as a serializable extra. start() does nothing unless
 * NewsUtils.isPromoteAvailable() allows the device language. onCreate reads the extra back and
 * fills the title and description from format strings. One button opens the store page through
 * NewsUtils.openSerenity and the other closes the screen.
 */
package com.melraren.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melraren.news.utils.NewsUtils;

import java.util.Locale;

public class PromoteActivity extends FragmentActivity {
    public static final String PROMOTE_TYPE = "promote.key";

    /**
     * Each constant carries the string resource for its feature name, which is inserted into both
     * texts on the screen.
     */
    public enum PromoteType {
        MEDITATION(R.string.promo_med), RELAXATION(R.string.promo_rel);

        private int res;
        PromoteType(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }
    }

    /**
     * Returns silently when promotion is unavailable, so callers need no locale check of their
     * own.
     */
    public static void start(Context context, PromoteType type) {
        if (!NewsUtils.isPromoteAvailable())
            return;
        Intent intent = new Intent(context, PromoteActivity.class);
        intent.putExtra(PROMOTE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity);

        // Without the extra there is nothing to show, so the screen closes at once.
        if ((getIntent().getExtras() == null) || (!getIntent().getExtras().containsKey(PROMOTE_TYPE))) {
            finish();
            return;
        }

        TextView title = findViewById(R.id.promo_title);
        TextView descr = findViewById(R.id.promo_description);

        final PromoteType promoteType = (PromoteType) getIntent().getExtras().getSerializable(PROMOTE_TYPE);
        if (promoteType == null) {
            finish();
            return;
        }

        title.setText(String.format(Locale.getDefault(), getString(R.string.promo_update), getString(promoteType.getRes())));
        descr.setText(String.format(Locale.getDefault(), getString(R.string.promo_no_support), getString(promoteType.getRes())));

        findViewById(R.id.promote_use_new).setBackgroundDrawable(NewsUtils.roundRect(Color.BLUE, 5, 30));
        findViewById(R.id.promote_use_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open after the link is launched; only the other button closes
                // it.
                NewsUtils.openSerenity(PromoteActivity.this, promoteType);
            }
        });


        findViewById(R.id.promote_use_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
