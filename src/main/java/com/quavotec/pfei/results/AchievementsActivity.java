/*
 * Shows the achievement list: onCreate inflates the layout, sets the toolbar and asks for results,
 * and each delivery of results goes to the UI thread. There ResultsRepository turns them into
 * ResultAchieve entries, and one row per entry is rebuilt from scratch.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityAchievementsBinding;
import com.quavotec.pfei.databinding.ItemAchieveBinding;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.repository.ResultsRepository;
import com.quavotec.pfei.repository.entities.ResultAchieve;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AchievementsActivity extends Hilt_AchievementsActivity {

    /**
     * Assigned by the Hilt members injector; handleUpdate relies on it being set by the time
     * results arrive.
     */
    @Inject
    ResultsRepository resultsRepository;

    private ActivityAchievementsBinding binding;

    public static void open(Context context) {
        context.startActivity(new Intent(context, AchievementsActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAchievementsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.achievements));
        queryResults();
    }

    @Override
    protected void onResults(List<Result> results) {
        // runOnUiThread keeps both the repository call and the view rebuild on the UI thread,
        // whichever thread delivers the results.
        runOnUiThread(() -> handleUpdate(results));
    }

    private void handleUpdate(final List<Result> results) {
        final List<ResultAchieve> listAchievements = resultsRepository.prepareAchievements(results);

        // Clearing first means a second delivery replaces the rows instead of appending
        // duplicates.
        binding.achievementsLayout.removeAllViews();

        for (ResultAchieve achieve : listAchievements) {
            // Inflated with attachToRoot false so the parent supplies layout params; the row is
            // attached only by the explicit addView at the end of the loop.
            final ItemAchieveBinding itemAchieveBinding = ItemAchieveBinding.inflate(LayoutInflater.from(this), binding.achievementsLayout, false);
            final TextView title = itemAchieveBinding.achievementsTitle;
            final TextView subTitle = itemAchieveBinding.achievementsSubTitle;
            final ImageView ivCircle = itemAchieveBinding.achievementsCircle;
            final View ivTick = itemAchieveBinding.achievementsTick;

            title.setText(achieve.title());
            subTitle.setText(achieve.description());

            try {
                // If tinting throws IllegalArgumentException, the row is still added with its
                // background left untinted.
                ivCircle.getBackground().setColorFilter(defineColor(ColorType.ACCENT), PorterDuff.Mode.MULTIPLY);
            } catch (IllegalArgumentException e) {
                // do nothing
            }

            ivTick.setVisibility(achieve.completed() ? View.VISIBLE : View.GONE);

            binding.achievementsLayout.addView(itemAchieveBinding.getRoot());
        }
    }
}
