/*
 * Builds display data from workout results for achievements, a single result's labels and daily
 * totals. prepare and prepareDailyTotals both read each result's date through patchLocalDate with
 * the shared result date format. When the streak API reports the all-data offset as enabled, they
 * shift that date by the streak offset, so both views use the same adjusted days. Achievement
 * flags come from the result count and from the streak helper. Labels come from string resources,
 * the locale from LocaleApi and workout metadata from the database.
 */
package com.quavotec.pfei.repository;

import static com.quavotec.pfei.api.AppServices.get;
import static com.quavotec.pfei.utils.AppUtils.applyStreakOffset;
import static com.quavotec.pfei.utils.AppUtils.createResultDateFormat;
import static com.quavotec.pfei.utils.AppUtils.patchDay;
import static com.quavotec.pfei.utils.AppUtils.patchLocalDate;
import static com.quavotec.pfei.utils.ResultsUtils.handleStreakAchievement;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.model.session.WorkoutMetadata;
import com.quavotec.pfei.repository.entities.DailyTotalsData;
import com.quavotec.pfei.repository.entities.ResultAchieve;
import com.quavotec.pfei.repository.entities.ResultMetadata;
import com.quavotec.pfei.repository.type.DailyTotalsType;
import com.quavotec.pfei.view.calendar.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public class ResultsRepositoryImpl implements ResultsRepository {

    private final Context appContext;
    /**
     * Resolved from AppServices at construction time rather than injected; only prepare uses it,
     * to look up workout metadata.
     */
    private final DatabaseApi databaseApi;
    private final StreakApi streakApi;
    /**
     * Created once in the constructor and passed to patchLocalDate for every result date read by
     * this class.
     */
    private final SimpleDateFormat resultDateFormat;

    @Inject
    public ResultsRepositoryImpl(
            @NonNull @ApplicationContext Context appContext,
            @NonNull StreakApi streakApi) {
        this.appContext = appContext;
        this.streakApi = streakApi;
        this.databaseApi = get(DatabaseApi.class);
        this.resultDateFormat = createResultDateFormat();
    }

    @Override
    public List<ResultAchieve> prepareAchievements(@Nullable List<Result> results) {
        if (results == null) {
            results = new LinkedList<>();
        }
        List<ResultAchieve> achieves = new LinkedList<>();

        // These three flags depend only on the total number of results: with 120 results the 10
        // and 100 achievements are completed and the 500 one is not.
        achieves.add(new ResultAchieve(0, R.string.achievement_10, R.string.achievement_10_info, results.size() >= 10));
        achieves.add(new ResultAchieve(1, R.string.achievement_100, R.string.achievement_100_info, results.size() >= 100));
        achieves.add(new ResultAchieve(2, R.string.achievement_500, R.string.achievement_500_info, results.size() >= 500));

        // The remaining flags are delegated to handleStreakAchievement with two numbers each: 3
        // with 7 or 30 for the per-week entries, and 1 with 10, 50 or 100 for the day streaks.
        achieves.add(new ResultAchieve(3, R.string.achievement_21_per_week, R.string.achievement_sub_21_per_week, handleStreakAchievement(results, 3, 7, streakApi)));
        achieves.add(new ResultAchieve(4, R.string.achievement_90_per_week, R.string.achievement_sub_90_per_week, handleStreakAchievement(results, 3, 30, streakApi)));
        achieves.add(new ResultAchieve(5, R.string.achievement_10_days_streak, R.string.achievement_sub_10_days_streak, handleStreakAchievement(results, 1, 10, streakApi)));
        achieves.add(new ResultAchieve(6, R.string.achievement_50_days_streak, R.string.achievement_sub_50_days_streak, handleStreakAchievement(results, 1, 50, streakApi)));
        achieves.add(new ResultAchieve(7, R.string.achievement_100_days_streak, R.string.achievement_sub_100_days_streak, handleStreakAchievement(results, 1, 100, streakApi)));

        return achieves;
    }

    @Override
    public ResultMetadata prepare(@Nullable Result result) {
        if (result == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Locale locale = get(LocaleApi.class).getLocaleInstance();

        SimpleDateFormat formatterDate = new SimpleDateFormat("MMMM d yyyy", locale);
        SimpleDateFormat formatterTime = new SimpleDateFormat("hh:mm a", locale);

        String sessionName = appContext.getString(R.string.session);
        String levelName = appContext.getString(R.string.level);
        String master = appContext.getString(R.string.custom);
        String name;
        String basic = appContext.getString(R.string.basic);
        String advanced = appContext.getString(R.string.advanced);

        int level = result.getLevel();
        int session = result.getSession();
        // The date is normalised and, when the offset is on, shifted before formatting, so the
        // shown date falls on the same day that prepareDailyTotals counts.
        long date = patchLocalDate(resultDateFormat, result);

        if (streakApi.isAllDataOffsetEnabled()) {
            date = applyStreakOffset(Calendar.getInstance(), date, streakApi.getStreakOffset());
        }

        Date dateObj = new Date(date);

        // The stored name wins; otherwise session -1 selects the basic label and any other session
        // the advanced label. For levels other than 999 this value is replaced below.
        if (!TextUtils.isEmpty(result.getName())) {
            name = result.getName();
        } else if (session == -1) {
            name = basic;
        } else {
            name = advanced;
        }

        final String dateFormat = formatterDate.format(dateObj);
        final String timeFormat = formatterTime.format(dateObj);

        // 999 marks a custom workout; other levels are described by their workout metadata
        if (level != 999) {
            // Missing metadata gives an empty title rather than keeping the custom label.
            WorkoutMetadata metadata = databaseApi.getMetadata(result.getMasterId(), result.getVariantId());
            String title = metadata != null ? metadata.name() : "";

            // The builder is reused for both strings, so it is cleared before each one.
            sb.setLength(0);
            master = sb.append(title).toString();

            sb.setLength(0);
            // For example level 3, session 5 gives the level text, " 3 - ", the session text, then
            // " 5".
            name = sb.append(levelName).append(" ").append(level).append(" - ").append(sessionName).append(" ").append(session).toString();
        }

        return new ResultMetadata(master, name, timeFormat, dateFormat);
    }

    @Override
    public DailyTotalsData prepareDailyTotals(@Nullable List<Result> results, @NonNull DailyTotalsType totalsType) {
        if (results == null) {
            results = new LinkedList<>();
        }
        Calendar calendar = Calendar.getInstance();
        HashMap<String, CalendarDay> days = new HashMap<>();
        long limit = totalsType.getLimit();
        // With a limit of 86,400,000 only results from the last 24 hours are kept.
        long threshold = System.currentTimeMillis() - limit;

        int atLeastOnce = 0;
        int atLeastTwice = 0;
        int atLeastThrice = 0;

        boolean isOffsetEnabled = streakApi.isAllDataOffsetEnabled();

        // One Calendar is shared by the offset shift and the day extraction. setTimeInMillis
        // resets it before the fields are read, so the shift leaves no state behind.
        for (Result result : results) {
            long date = patchLocalDate(resultDateFormat, result);

            if (isOffsetEnabled) {
                date = applyStreakOffset(calendar, date, streakApi.getStreakOffset());
            }

            if (limit == 0 || date >= threshold) {
                calendar.setTimeInMillis(date);
                // patchDay accumulates days in the map; the repeat counts read below come from the
                // CalendarDay values it stores.
                patchDay(days, CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            }
        }

        // A day with three results passes all three tests, so each total is at least as large as
        // the next one.
        for (CalendarDay day : days.values()) {
            final int repeats = day.getRepeats();

            if (repeats > 0) {
                atLeastOnce += 1;
            }

            if (repeats > 1) {
                atLeastTwice += 1;
            }

            if (repeats > 2) {
                atLeastThrice += 1;
            }
        }

        return new DailyTotalsData(atLeastOnce, atLeastTwice, atLeastThrice);
    }
}
