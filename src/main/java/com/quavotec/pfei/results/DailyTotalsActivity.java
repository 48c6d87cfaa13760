/*
 * Shows total counts for three periods. onResults asks ResultsRepository for a DailyTotalsData per
 * DailyTotalsType, then handleUpdate rebuilds one row per period on the UI thread with a heading
 * and three numbers.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityDailyTotalsBinding;
import com.quavotec.pfei.databinding.ItemDailyTotalsBinding;
import com.quavotec.pfei.repository.ResultsRepository;
import com.quavotec.pfei.repository.entities.DailyTotalsData;
import com.quavotec.pfei.repository.type.DailyTotalsType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DailyTotalsActivity extends Hilt_DailyTotalsActivity {

    @Inject
    ResultsRepository resultsRepository;

    ActivityDailyTotalsBinding binding;

    public static void open(Context context) {
        context.startActivity(new Intent(context, DailyTotalsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyTotalsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.daily_totals));

        queryResults();
    }

    @Override
    protected void onResults(final List<Result> results) {
        // The three totals are computed on the thread that delivers results, before anything is
        // posted to the UI thread.
        final Map<DailyTotalsType, DailyTotalsData> data = new HashMap<>();
        data.put(DailyTotalsType.ALL_TIME, resultsRepository.prepareDailyTotals(results, DailyTotalsType.ALL_TIME));
        data.put(DailyTotalsType.LAST_30_DAYS, resultsRepository.prepareDailyTotals(results, DailyTotalsType.LAST_30_DAYS));
        data.put(DailyTotalsType.LAST_7_DAYS, resultsRepository.prepareDailyTotals(results, DailyTotalsType.LAST_7_DAYS));

        runOnUiThread(() -> handleUpdate(data));
    }

    private void handleUpdate(final Map<DailyTotalsType, DailyTotalsData> data) {
        // Existing rows are removed so each delivery replaces the previous rows.
        binding.dailyTotalsLayout.removeAllViews();

        // A fixed array sets the row order (all time, last 30 days, last 7 days), independent of
        // HashMap iteration order.
        for (DailyTotalsType type : new DailyTotalsType[]{DailyTotalsType.ALL_TIME, DailyTotalsType.LAST_30_DAYS, DailyTotalsType.LAST_7_DAYS}) {
            // attachToRoot is false; a row joins the layout only through addView at the end of an
            // iteration.
            final ItemDailyTotalsBinding itemDailyTotalsBinding = ItemDailyTotalsBinding.inflate(LayoutInflater.from(this), binding.dailyTotalsLayout, false);
            final TextView header = itemDailyTotalsBinding.itemDailyTotalsHeader;
            final TextView total1 = itemDailyTotalsBinding.itemDailyTotals1;
            final TextView total2 = itemDailyTotalsBinding.itemDailyTotals2;
            final TextView total3 = itemDailyTotalsBinding.itemDailyTotals3;

            // getTitle is a string resource id, so TextView loads that string resource.
            header.setText(type.getTitle());
            final DailyTotalsData dailyTotalsData = data.get(type);
            // A missing entry skips the period: the inflated row is dropped and no row appears for
            // it.
            if (dailyTotalsData == null) {
                continue;
            }
            // Each value is turned into text with String.valueOf, and the three counts fill the
            // three columns in the order one, two, three.
            total1.setText(String.valueOf(dailyTotalsData.one()));
            total2.setText(String.valueOf(dailyTotalsData.two()));
            total3.setText(String.valueOf(dailyTotalsData.three()));

            binding.dailyTotalsLayout.addView(itemDailyTotalsBinding.getRoot());
        }
    }
}
