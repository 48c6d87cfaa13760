/*
 * Marks on a calendar every day that has a result, plus today. onCreate collects the legend's
 * circle and text views from two rows, colours and labels them from resource arrays, then asks for
 * results. onResults reduces the results to distinct days, optionally shifted by the streak
 * offset, sorts them and selects each one on the UI thread.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityCalendarBinding;
import com.quavotec.pfei.results.sort.CalendarDaySort;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.view.calendar.CalendarDay;
import com.quavotec.pfei.view.calendar.MaterialCalendarView;
import com.quavotec.pfei.view.circle.CircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CalendarActivity extends Hilt_CalendarActivity {

    @Inject
    StreakApi streakApi;

    /**
     * Filled in onCreate in child order, first row then second row; a view's position in its list
     * is its index into the matching resource array.
     */
    private final List<CircleView> circleViewList = new LinkedList<>();
    private final List<TextView> textViewList = new LinkedList<>();
    private MaterialCalendarView materialCalendarView;

    public static void open(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityCalendarBinding binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.calendar));

        materialCalendarView = binding.calendarView;

        final LinearLayout calendarOneLevel = binding.calendarOneLevel;
        final LinearLayout calendarSecondLevel = binding.calendarSecondLevel;

        for (int i = 0; i < calendarOneLevel.getChildCount(); i++) {
            final View view = calendarOneLevel.getChildAt(i);

            if (view instanceof CircleView) {
                circleViewList.add((CircleView) view);
            }

            if (view instanceof TextView) {
                textViewList.add((TextView) view);
            }
        }

        // The second row is read after the first, so its views continue the numbering where the
        // first row stopped.
        for (int i = 0; i < calendarSecondLevel.getChildCount(); i++) {
            final View view = calendarSecondLevel.getChildAt(i);

            if (view instanceof CircleView) {
                circleViewList.add((CircleView) view);
            }

            if (view instanceof TextView) {
                textViewList.add((TextView) view);
            }
        }

        final int[] colorArray = getResources().getIntArray(R.array.calendar_days);
        final String[] textArray = getResources().getStringArray(R.array.calendar_items);

        // colorArray and textArray must each have at least as many entries as views were
        // collected, or the indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < circleViewList.size(); i++) {
            final CircleView circleView = circleViewList.get(i);
            circleView.initialize(colorArray[i]);
        }

        for (int i = 0; i < textViewList.size(); i++) {
            final TextView textView = textViewList.get(i);
            textView.setText(textArray[i]);
        }

        queryResults();
    }

    @Override
    protected void onResults(final List<Result> results) {
        initCalendar(results);
    }

    private void postToUi(final List<CalendarDay> calendarDays) {
        // Selection touches the calendar view, so it is posted to the UI thread.
        runOnUiThread(() -> {
            for (CalendarDay day : calendarDays) {
                materialCalendarView.setDateSelected(day, true);
            }
        });
    }

    private void initCalendar(List<Result> results) {
        // With no results nothing is selected, not even today.
        if (results.isEmpty()) {
            return;
        }

        final SimpleDateFormat sdf = AppUtils.createResultDateFormat();
        // One Calendar is reused for every result and reset by setTimeInMillis; a separate
        // instance is handed to applyStreakOffset.
        final Calendar calendar = Calendar.getInstance();
        final HashMap<String, CalendarDay> map = new HashMap<>();
        final Calendar streakCalendar = Calendar.getInstance();

        // Both streak settings are read once per call, so all results in one delivery use the same
        // offset.
        final boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        final long streakOffset = streakApi.getStreakOffset();

        for (Result result : results) {
            long epoch = AppUtils.patchLocalDate(sdf, result);

            if (allDataOffsetEnabled) {
                epoch = AppUtils.applyStreakOffset(streakCalendar, epoch, streakOffset);
            }

            calendar.setTimeInMillis(epoch);
            // Calendar.MONTH is zero-based, so a result on 5 March yields CalendarDay.from(year,
            // 2, 5); the day goes into the map through AppUtils.patchDay.
            AppUtils.patchDay(map, CalendarDay.from(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            );
        }

        final Collection<CalendarDay> calendarDayCollection = map.values();
        final List<CalendarDay> calendarDays = new ArrayList<>(calendarDayCollection);
        final CalendarDay today = CalendarDay.today();
        // contains relies on CalendarDay equality, so today is added only when no result fell on
        // it.
        if (!calendarDays.contains(today)) {
            calendarDays.add(today);
        }

        // Days are ordered by CalendarDaySort and only then handed to postToUi, which selects them
        // in that order.
        Collections.sort(calendarDays, new CalendarDaySort());
        postToUi(calendarDays);
    }
}
