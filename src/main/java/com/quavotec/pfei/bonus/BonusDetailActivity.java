/*
 * Opens from open(), which writes the item as json into the intent. onCreate reads it back and
 * closes at once when it is absent; otherwise it fills the image and three text blocks from
 * localized keys. showSection shows or hides a header together with its text.
 */
package com.quavotec.pfei.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotec.pfei.R;
import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows one bonus item: its image, body text, key takeaway and the exercise for this week. The
 * texts are localized keys of the item.
 */
@AndroidEntryPoint
public class BonusDetailActivity extends Hilt_BonusDetailActivity {

    /**
     * BonusItem is a plain record, so it travels in the intent as json under this key.
     */
    private static final String EXTRA_ITEM = BonusItem.class.getCanonicalName();

    public static void open(Context context, BonusItem item) {
        Intent intent = new Intent(context, BonusDetailActivity.class);
        // The receiving side parses with a default Gson, so only what survives the Gson round trip
        // reaches the screen.
        intent.putExtra(EXTRA_ITEM, new Gson().toJson(item));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_ITEM);
        // Without an item there is nothing to show, so the screen closes at once.
        if (json == null) {
            Logger.e("Bonus: detail opened without an item.");
            finish();
            return;
        }
        BonusItem item = new Gson().fromJson(json, BonusItem.class);

        // Set only after the item check, so an activity that finishes at once never inflates its
        // layout.
        setContentView(R.layout.activity_bonus_detail);
        setupToolbar(databaseApi.getLocalized(item.titleKey()), true);

        // A missing drawable hides the image instead of leaving a blank space.
        int image = UiUtils.getImageResource(this, String.format(Constants.BONUS_IMAGE_FORMAT, item.imageKey()));
        ImageView imageView = findViewById(R.id.bonus_detail_image);
        imageView.setVisibility(image == 0 ? View.GONE : View.VISIBLE);
        // Zero is never passed to setImageResource; the resource is set only for a drawable that
        // was found.
        if (image != 0) {
            imageView.setImageResource(image);
        }

        TextView body = findViewById(R.id.bonus_detail_body);
        body.setText(databaseApi.getLocalized(item.bodyKey()));
        // Both sections follow the same rule, so a missing takeaway hides only its own header and
        // text.
        showSection(R.id.bonus_detail_takeaway_header, R.string.bonus_key_takeaway,
                R.id.bonus_detail_takeaway, item.takeawayKey());
        showSection(R.id.bonus_detail_thisweek_header, R.string.bonus_try_this_week,
                R.id.bonus_detail_thisweek, item.thisweekKey());
    }

    /**
     * A section with no localized text is hidden together with its header.
     */
    private void showSection(int headerId, int headerText, int textId, String key) {
        String text = databaseApi.getLocalized(key);
        // TextUtils.isEmpty covers both null and an empty string, so a key without a translation
        // hides the section either way.
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        TextView header = findViewById(headerId);
        header.setText(headerText);
        header.setVisibility(visibility);
        TextView content = findViewById(textId);
        content.setText(text);
        content.setVisibility(visibility);
    }
}
