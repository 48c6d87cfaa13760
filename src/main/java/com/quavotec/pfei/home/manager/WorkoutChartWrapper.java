/*
 * Builds a bar chart that counts results in each recent day, week or month. init first styles the
 * chart. It then builds the bars by walking back from the current time one window at a time. Each
 * window's results are counted by fetchForWindow, and each bar is labelled with the date at its
 * window's end. The bars are sorted so the oldest is on the left. If every count is zero, no data
 * is set and the chart keeps its no-data text. XAxisValueFormatter reads each bar's label back
 * from its entry data.
 */
package com.quavotec.pfei.home.manager;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.FontManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class WorkoutChartWrapper {
    /**
     * Range types accepted by init; any other value falls back to the DAY layout.
     */
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;

    private final SimpleDateFormat dayOfWeek;
    private final SimpleDateFormat monthForm;
    /**
     * Used by AppUtils.patchLocalDate to read each result's date.
     */
    private final SimpleDateFormat resultDateFormat;

    private final StreakApi streakApi;
    /**
     * Scanned in list order for every window, so one chart costs one pass over the results per
     * bar.
     */
    private final List<Result> results;

    public WorkoutChartWrapper(final List<Result> results, final LocaleApi localeApi,
                               final StreakApi streakApi) {
        this.dayOfWeek = new SimpleDateFormat("EEE", localeApi.getLocaleInstance());
        this.monthForm = new SimpleDateFormat("MMM", localeApi.getLocaleInstance());
        this.resultDateFormat = AppUtils.createResultDateFormat();
        this.streakApi = streakApi;
        this.results = results;
    }

    public void init(final Context context, final int rangeType, final BarChart barChart) {
        configChart(context, barChart);

        final List<BarEntry> entries;
        // DAY gives 7 one-day bars, WEEK gives 12 seven-day bars, and MONTH gives 12 fixed 30-day
        // bars that are labelled with the month of each window's end, not cut at calendar month
        // boundaries.
        switch (rangeType) {
            case DAY:
                // one day in milliseconds
                entries = createEntries(86400000L, 7, DAY);
                break;
            case WEEK:
                // seven days in milliseconds
                entries = createEntries(604800000L, 12, WEEK);
                break;
            case MONTH:
                // thirty days in milliseconds
                entries = createEntries(2592000000L, 12, MONTH);
                break;
            default:
                entries = createEntries(86400000L, 7, DAY);
                break;
        }

        // Returning before setData leaves the chart on the no-data text set in configChart.
        if (!hasValues(entries)) return;

        final Typeface semiBold = FontManager.getFont(context, FontManager.FontType.SEMI_BOLD);

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setVisible(true);
        dataSet.setHighlightEnabled(false);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.textColor));
        dataSet.setValueFormatter(new BarDataValueFormatter());
        dataSet.setColor(ContextCompat.getColor(context, R.color.home_per_day));

        BarData barData = new BarData(dataSet);
        barData.setHighlightEnabled(false);
        barData.setDrawValues(false);

        XAxis xAxis = barChart.getXAxis();
        XAxisValueFormatter formatter = new XAxisValueFormatter();
        // The formatter must be given the data set, or it returns an empty label for every
        // position.
        formatter.updateDataSet(dataSet);
        xAxis.setValueFormatter(formatter);
        xAxis.setTypeface(semiBold);

        // Bar heights are whole counts, so a granularity of 1 stops fractional labels on the left
        // axis.
        barChart.getAxisLeft().setGranularity(1.0f);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setTypeface(semiBold);

        barChart.getXAxis().setDrawAxisLine(false);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }

    /**
     * Bars are created from x = max - 1 down to 0, each covering the timeRange before the current
     * end time, after which the end moves back by one window. For WEEK with max 12, x = 11 covers
     * the last seven days up to now, x = 10 the seven days before that, and so on.
     */
    private List<BarEntry> createEntries(long timeRange, int max, int rangeType) {
        List<BarEntry> entries = new LinkedList<>();
        long now = System.currentTimeMillis();
        if (rangeType == DAY) {
            // DAY spends one of its bars on today, from last midnight up to now. With max 7, today
            // is x = 6 and full days fill x = 5 down to 0.
            --max;
            Calendar calendar = AppUtils.midnight(null);
            long lastMidnight = calendar.getTimeInMillis();
            int count = fetchForWindow(lastMidnight, now);
            String label = createLabel(now, rangeType);
            entries.add(new BarEntry(max, count, label));
            // Ending one millisecond before midnight makes the next label format as yesterday
            // rather than today.
            now = lastMidnight - 1;
        }

        while (max != 0) {
            --max;
            String label = createLabel(now, rangeType);
            long beforeTimeRange = now - timeRange;
            int count = fetchForWindow(beforeTimeRange, now);
            entries.add(new BarEntry(max, count, label));
            now = beforeTimeRange;
        }

        // The list is built from the highest x down, so sorting puts it in ascending x order,
        // which the chart data set's x lookups expect.
        Collections.sort(entries, new EntryXComparator());
        return entries;
    }

    private boolean hasValues(List<BarEntry> entries) {
        for (BarEntry entry : entries) {
            if (entry.getY() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both streak settings are read once per window. Each result's date is then shifted by the
     * offset when all-data offset is on, and counted if it lies strictly between the bounds.
     */
    private int fetchForWindow(long startMillis, long endMillis) {
        int count = 0;
        Calendar calendar = Calendar.getInstance();

        final boolean isAllDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        final long streakOffset = streakApi.getStreakOffset();

        for (Result result : results) {
            long resultDate = AppUtils.patchLocalDate(resultDateFormat, result);
            if (isAllDataOffsetEnabled) {
                resultDate = AppUtils.applyStreakOffset(calendar, resultDate, streakOffset);
            }
            if (resultDate < endMillis && resultDate > startMillis) {
                ++count;
            } else if (count > 0) {
                break;
            }
        }
        return count;
    }

    /**
     * DAY bars are labelled with the weekday, WEEK and MONTH bars with the month, using the locale
     * from LocaleApi.
     */
    private String createLabel(long timeMillis, int rangeType) {
        switch (rangeType) {
            case DAY:
                return dayOfWeek.format(new Date(timeMillis));
            case WEEK:
                // fall through
            case MONTH:
                return monthForm.format(new Date(timeMillis));
            default:
                return null;
        }
    }

    private void configChart(Context context, BarChart barChart) {
        final int textColor = ContextCompat.getColor(context, R.color.textColor);

        // Shown when init returns before setData because every count was zero.
        barChart.setNoDataText(context.getString(R.string.waiting_for_more_data));
        barChart.setNoDataTextColor(textColor);
        barChart.setNoDataTextTypeface(FontManager.getFont(context, FontManager.FontType.SEMI_BOLD));

        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(textColor);
        xAxis.setTextColor(textColor);
        xAxis.setAvoidFirstLastClipping(true);

        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);

        YAxis yLeft = barChart.getAxisLeft();
        // Fixing the minimum at 0 makes every bar rise from zero, even when all counts are high.
        yLeft.setAxisMinimum(0f);
        yLeft.setDrawGridLines(false);
        yLeft.setDrawAxisLine(true);
        yLeft.setAxisLineColor(textColor);
        yLeft.setTextColor(textColor);

        YAxis yRight = barChart.getAxisRight();
        yRight.setDrawAxisLine(false);
        yRight.setEnabled(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setHighlightFullBarEnabled(false);
    }

    /**
     * Hides zero values and rounds the rest to whole numbers; for example, 2.6 shows as "3".
     */
    public static class BarDataValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (value == 0) {
                return "";
            }

            return String.valueOf(Math.round(value));
        }
    }
}
