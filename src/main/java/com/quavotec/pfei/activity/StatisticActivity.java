/*
 * Fills three statistic rows (sessions, contraction time and contraction number), each with an
 * icon, as either totals or averages, chosen by an int extra under TYPE_KEY. onCreate sets the
 * title and prepares the labels and icons, then queries results; onQuery rebuilds the rows from
 * the response. Totals come from ResultsManager for one day, 7 days, 30 days and all time.
 * Averages come from AverageManager for 7 days, 30 days and one day, with the day line hidden.
 */
package com.quavotec.pfei.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.provider.ProviderRequestHelper;
import com.quavotec.pfei.utils.AverageManager;
import com.quavotec.pfei.utils.ResultsManager;

import java.util.Locale;

/**
 * Shows session totals or averages depending on the type passed in the intent
 */
public class StatisticActivity extends BaseActivity implements ProviderRequestHelper.Callback {

    public static final String TYPE_KEY = "key";
    public static final int TOTALS = 0;
    public static final int AVERAGES = 1;
    private LinearLayout mStatsLayout;
    /**
     * Filled at indexes 0–2, parallel to images. Each index is also passed to the managers to
     * select which statistic is computed.
     */
    private String[] titleSet = new String[3];
    private int images[] = new int[3];
    /**
     * Read once in onCreate; a missing extra gives TOTALS.
     */
    private int mType = TOTALS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);

        mType = getIntent().getIntExtra(TYPE_KEY, TOTALS);
        TextView titleView = (TextView) findViewById(R.id.statistic_title);
        titleView.setText(mType == TOTALS ? getString(R.string.totals_title) : getString(R.string.averages_title));
        setColours();
        // Labels and icons must be ready before the query result reaches handleUpdate.
        fillTitles();
        ProviderRequestHelper.queryResultsAcs(getContentResolver(), this);
    }

    private void fillTitles() {
        titleSet[0] = getString(R.string.sessions);
        titleSet[1] = getString(R.string.contraction_time);
        titleSet[2] = getString(R.string.contraction_numbers);

        images[0] = R.drawable.curent_streak;
        images[1] = R.drawable.time;
        images[2] = R.drawable.contraction;

    }

    @Override
    public void onQuery(ResponseData responseData) {
        handleUpdate(responseData);
    }

    @Override
    public void onInsert(int id) {

    }

    @Override
    public void onUpdate(int id) {

    }

    @Override
    public void onDelete(int id) {

    }

    private void handleUpdate(ResponseData responseData) {

        mStatsLayout = (LinearLayout) findViewById(R.id.stats_layout);
        // Clearing first makes a repeated query replace the three rows rather than add more.
        mStatsLayout.removeAllViews();

        for (int i = 0; i < 3; i++) {
            View layoutItemView = LayoutInflater.from(this).inflate(R.layout.stats_item,
                    mStatsLayout, false);
            final TextView day = (TextView) layoutItemView.findViewById(R.id.stats_session_day);
            final TextView week = (TextView) layoutItemView.findViewById(R.id.stats_session_week);
            final TextView month = (TextView) layoutItemView.findViewById(R.id.stats_session_month);
            final TextView total = (TextView) layoutItemView.findViewById(R.id.stats_session_total);
            ImageView image = (ImageView) layoutItemView.findViewById(R.id.stats_image);
            image.setImageResource(images[i]);
            TextView title = (TextView) layoutItemView.findViewById(R.id.stats_title);
            // In averages mode, each label is wrapped by the per_day format string.
            title.setText(mType == TOTALS ? titleSet[i] : String.format(Locale.getDefault(),
                    getString(R.string.per_day), titleSet[i]));

            if (mType == AVERAGES) {

                // Periods in milliseconds: 7 days, 30 days, 1 day
                String week_av = prepareAverage(String.format(Locale.getDefault(), "%.2f", AverageManager.handleAverage(i,
                        responseData, 604800000L)));
                String month_av = prepareAverage(String.format(Locale.getDefault(), "%.2f", AverageManager.handleAverage(i,
                        responseData, 2592000000L)));
                // The one-day average is shown on the line labelled total.
                String total_av = prepareAverage(String.format(Locale.getDefault(), "%.2f", AverageManager.handleAverage(i,
                        responseData, 86400000L)));

                // The day line is hidden in averages mode because the one-day value already
                // appears on the total line.
                day.setVisibility(View.GONE);
                week.setText(String.format(Locale.getDefault(), getString(R.string.week_results), week_av));
                month.setText(String.format(Locale.getDefault(), getString(R.string.month_results), month_av));
                total.setText(String.format(Locale.getDefault(), getString(R.string.total_results), total_av));


            } else {

                // Periods in milliseconds: 86400000 is 1 day, 604800000 is 7 days and 2592000000
                // is 30 days; the all-time figure uses no period.
                int today = ResultsManager.handleResult(i, responseData, 86400000L);
                int last_week = ResultsManager.handleResult(i, responseData, 604800000L);
                int last_month = ResultsManager.handleResult(i, responseData, 2592000000L);
                int total_res = ResultsManager.handleTotal(i, responseData);

                // Only today's count is passed as an int; the other lines receive strings.
                day.setText(String.format(Locale.getDefault(), getString(R.string.today_results), today));
                week.setText(String.format(Locale.getDefault(), getString(R.string.week_results), String.valueOf(last_week)));
                month.setText(String.format(Locale.getDefault(), getString(R.string.month_results), String.valueOf(last_month)));
                total.setText(String.format(Locale.getDefault(), getString(R.string.total_results), String.valueOf(total_res)));

            }

            mStatsLayout.addView(layoutItemView);
        }
    }

    /**
     * Compares the formatted text with "Infinity", which is what %.2f prints for a positive
     * infinite double. That case shows the waiting message; every other text, NaN included, is
     * shown as it is.
     */
    private String prepareAverage(String rawAverage) {
        return rawAverage.equals("Infinity") ? getString(R.string.waiting_for_more_data) : rawAverage;
    }
}
