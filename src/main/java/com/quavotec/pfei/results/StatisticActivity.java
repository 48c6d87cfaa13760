/*
 * Shows workout statistics in one of two modes, totals or per-day averages, chosen by an int extra
 * that the two static launchers set. onCreate inflates the layout, reads the locale and the mode,
 * titles the toolbar and starts the results query. Results arrive through onResults, possibly off
 * the UI thread. handleUpdate then rebuilds one card for each of three stat types, using
 * ResultsUtils calculations that take the injected streakApi.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityStatisticBinding;
import com.quavotec.pfei.databinding.ItemStatisticBinding;
import com.quavotec.pfei.repository.type.StatType;
import com.quavotec.pfei.utils.ResultsUtils;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class StatisticActivity extends Hilt_StatisticActivity {

	/**
	 * Intent extra key that holds TOTALS or AVERAGES; when the extra is missing, the mode stays at
	 * TOTALS.
	 */
	public static final String TYPE_KEY = "type";

	private static final int TOTALS = 0;
	private static final int AVERAGES = 1;

	// 30 days in milliseconds
	private static final long MONTH_IN_MILLIS = 2592000000L;

	private Locale locale;

	private ActivityStatisticBinding binding;

	private int type = TOTALS;

	@Inject
    StreakApi streakApi;

	public static void openTotals(Context context) {
		final Intent intent = new Intent(context, StatisticActivity.class);
		intent.putExtra(TYPE_KEY, TOTALS);
		context.startActivity(intent);
	}

	public static void openAverages(Context context) {
		final Intent intent = new Intent(context, StatisticActivity.class);
		intent.putExtra(TYPE_KEY, AVERAGES);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityStatisticBinding.inflate(getLayoutInflater());
		super.setContentView(binding.getRoot());

		locale = AppServices.get(LocaleApi.class).getLocaleInstance();
		type = getIntent().getIntExtra(TYPE_KEY, type);

		final String title = isAverages() ?
				getString(R.string.averages_title) : getString(R.string.totals_title);
		setupToolbar(title);

		queryResults();
	}

	@Override
	protected void onResults(List<Result> results) {
		// handleUpdate touches views, so it is posted to the UI thread whichever thread delivers
		// the results.
		runOnUiThread(() -> handleUpdate(results));
	}

	private void handleUpdate(List<Result> results) {
		// Cards from an earlier result set are cleared first; otherwise each update would append
		// three more cards.
		binding.statsLayout.removeAllViews();
		StatType[] statTypes = new StatType[] {
				StatType.WORKOUTS,
				StatType.TIME,
				StatType.NUMBERS
		};
		for (StatType statType : statTypes) {
			// This local binding shadows the field; the activity layout is reached through
			// this.binding.
			final ItemStatisticBinding binding = ItemStatisticBinding
					.inflate(LayoutInflater.from(this), this.binding.statsLayout, false);
			final TextView dayText = binding.statsSessionDay;
			final TextView weekText = binding.statsSessionWeek;
			final TextView monthText = binding.statsSessionMonth;
			final TextView totalText = binding.statsSessionTotal;
			binding.statsImage.setImageResource(statType.getIcon());
			// Totals mode uses the title as it is; averages mode passes it into the per_day format
			// string.
			String title = getString(statType.getTitle());
			binding.statsTitle.setText(type == TOTALS ? title :
					String.format(locale, getString(R.string.per_day), title));

            // Averages are shown with two decimals in the activity locale. The day row is hidden,
            // and the week, month and total rows show handleAverage for the week, 30-day and
            // one-day millisecond arguments in that order.
            if (isAverages()) {
                String week = prepareAverage(String.format(locale, "%.2f",
                        ResultsUtils.handleAverage(statType, results, DateUtils.WEEK_IN_MILLIS, streakApi)));
                String month = prepareAverage(String.format(locale, "%.2f",
                        ResultsUtils.handleAverage(statType, results, MONTH_IN_MILLIS, streakApi)));
                String total = prepareAverage(String.format(locale, "%.2f",
                        ResultsUtils.handleAverage(statType, results, DateUtils.DAY_IN_MILLIS, streakApi)));
                dayText.setVisibility(View.GONE);
                weekText.setText(String.format(locale, getString(R.string.week_results), week));
                monthText.setText(String.format(locale, getString(R.string.month_results), month));
                totalText.setText(String.format(locale, getString(R.string.total_results), total));
            } else {
                // Totals mode counts results through handleResult for one day, one week and 30
                // days, and over all results through handleTotal, which takes no time span.
                final int today = ResultsUtils.handleResult(statType, results, DateUtils.DAY_IN_MILLIS, streakApi);
                final int week = ResultsUtils.handleResult(statType, results, DateUtils.WEEK_IN_MILLIS, streakApi);
                final int month = ResultsUtils.handleResult(statType, results, MONTH_IN_MILLIS, streakApi);
                final int total = ResultsUtils.handleTotal(statType, results);

                dayText.setText(String.format(locale, getString(R.string.today_results), today));
                weekText.setText(String.format(locale, getString(R.string.week_results), String.valueOf(week)));
                monthText.setText(String.format(locale, getString(R.string.month_results), String.valueOf(month)));
                totalText.setText(String.format(locale, getString(R.string.total_results), String.valueOf(total)));
            }
			this.binding.statsLayout.addView(binding.getRoot());
		}
	}

	private boolean isAverages() {
		return type == AVERAGES;
	}

	/**
	 * Formatter writes positive infinity as the literal Infinity, so that exact string is replaced
	 * with a waiting message; NaN and -Infinity pass through unchanged.
	 */
	private String prepareAverage(String average) {
		if (average.equals("Infinity")) {
			return getString(R.string.waiting_for_more_data);
		}
		return average;
	}
}
