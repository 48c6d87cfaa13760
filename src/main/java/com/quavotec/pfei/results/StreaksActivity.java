/*
 * Shows current and best streaks for three daily-session targets: one, two and three sessions a
 * day. onCreate fills maps from each StreakType to its format string and its views, then asks the
 * base class for stored results. When they arrive, onResults passes them to handleUpdate on the UI
 * thread, which builds a StreakManager from them and writes labels, dot visibility and date ranges
 * into the mapped views. Every lookup is keyed by StreakType, and a type lacking an entry in any
 * needed map is skipped rather than shown.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityStreaksBinding;
import com.quavotec.pfei.manager.streak.BestStreak;
import com.quavotec.pfei.manager.streak.StreakManager;
import com.quavotec.pfei.manager.streak.StreakResponse;
import com.quavotec.pfei.manager.streak.StreakType;
import com.quavotec.pfei.view.calendar.CalendarDay;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StreaksActivity extends BaseResultsActivity {

    /**
     * Format strings per streak type, each formatted with a single argument, the days label, for
     * both current and best streaks.
     */
    private final Map<StreakType, String> subTitleSet = new HashMap<>();
    private final Map<StreakType, StyledTextView> workoutsPerDay = new HashMap<>();
    private final Map<StreakType, CircleFillView> circleViews = new HashMap<>();

    private final Map<StreakType, StyledTextView> bestLabels = new HashMap<>();
    private final Map<StreakType, CircleFillView> bestCircle = new HashMap<>();
    private final Map<StreakType, StyledTextView> bestDates = new HashMap<>();

    /**
     * Runs three passes: current streaks, then best-streak labels and dots, then best-streak
     * dates; the last two read the same map from parseBestStreak, computed once.
     */
    private void handleUpdate(@NonNull List<Result> results) {
        StreakManager streakManager = new StreakManager(results);

        for (StreakResponse response : streakManager.parseStreaks()) {

            StreakType streakType = response.getStreakType();

            StyledTextView label = workoutsPerDay.get(streakType);
            CircleFillView circle = circleViews.get(streakType);

            String subTitle = subTitleSet.get(streakType);

            // Types missing from a map, or whose view id was not found so findViewById returned
            // null, are skipped without error.
            if (label == null || subTitle == null || circle == null) {
                continue;
            }

            label.setText(String.format(subTitle, response.getDaysLabel(this)));
            // The dot shows only for a streak that is neither empty nor completed.
            circle.setVisibility(response.isEmpty() || response.isCompleted() ? View.GONE : View.VISIBLE);
        }

        Map<StreakType, BestStreak> parseBestStreaks = streakManager.parseBestStreak();

        for (StreakType streakType : parseBestStreaks.keySet()) {
            BestStreak longestStreak = parseBestStreaks.get(streakType);

            StyledTextView label = bestLabels.get(streakType);
            CircleFillView circle = bestCircle.get(streakType);

            String subTitle = subTitleSet.get(streakType);

            if (longestStreak == null || label == null || subTitle == null || circle == null) {
                continue;
            }

            label.setText(String.format(subTitle, longestStreak.getDaysLabel(this)));

            circle.setVisibility(longestStreak.shouldShowDot() ? View.VISIBLE : View.GONE);
        }

        Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
        // Formats day, abbreviated month and four-digit year, with month names following the
        // locale supplied by LocaleApi.
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", locale);

        for (StreakType streakType : parseBestStreaks.keySet()) {

            BestStreak bestStreak = parseBestStreaks.get(streakType);

            StyledTextView date = bestDates.get(streakType);

            if (bestStreak == null || date == null) {
                continue;
            }

            // An empty best streak hides its date line and never reaches getStartDay, so empty
            // streaks need no start or end day.
            if (bestStreak.isEmpty()) {
                date.setVisibility(View.GONE);
                continue;
            }

            date.setVisibility(View.VISIBLE);


            CalendarDay startDay = bestStreak.getStartDay();
            CalendarDay endDay = bestStreak.getEndDay();

            // A one-day streak shows a single date; longer ones fill the to_format string with the
            // start and end dates in that order.
            if (startDay.equals(endDay)) {
                date.setText(format.format(startDay.getDate()));
            } else {
                date.setText(String.format(locale, getString(R.string.to_format), format.format(startDay.getDate()), format.format(endDay.getDate())));
            }
        }
    }

    /**
     * Launches without extra data; the screen loads its own results.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, StreaksActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ActivityStreaksBinding.inflate(getLayoutInflater()).getRoot());

        setupToolbar(getString(R.string.streaks));

        // handleUpdate only reads these maps, so they are all filled before queryResults is
        // called.
        subTitleSet.put(StreakType.ONE_SESSION, getString(R.string.sessions_a_day_1));
        subTitleSet.put(StreakType.TWO_SESSIONS, getString(R.string.sessions_a_day_2));
        subTitleSet.put(StreakType.THREE_SESSIONS, getString(R.string.sessions_a_day_3));

        workoutsPerDay.put(StreakType.ONE_SESSION, findViewById(R.id.current_streak_1));
        workoutsPerDay.put(StreakType.TWO_SESSIONS, findViewById(R.id.current_streak_2));
        workoutsPerDay.put(StreakType.THREE_SESSIONS, findViewById(R.id.current_streak_3));

        circleViews.put(StreakType.ONE_SESSION, findViewById(R.id.current_streak_1_circle));
        circleViews.put(StreakType.TWO_SESSIONS, findViewById(R.id.current_streak_2_circle));
        circleViews.put(StreakType.THREE_SESSIONS, findViewById(R.id.current_streak_3_circle));

        bestLabels.put(StreakType.ONE_SESSION, findViewById(R.id.best_streak_1));
        bestLabels.put(StreakType.TWO_SESSIONS, findViewById(R.id.best_streak_2));
        bestLabels.put(StreakType.THREE_SESSIONS, findViewById(R.id.best_streak_3));

        bestCircle.put(StreakType.ONE_SESSION, findViewById(R.id.best_streak_1_circle));
        bestCircle.put(StreakType.TWO_SESSIONS, findViewById(R.id.best_streak_2_circle));
        bestCircle.put(StreakType.THREE_SESSIONS, findViewById(R.id.best_streak_3_circle));

        bestDates.put(StreakType.ONE_SESSION, findViewById(R.id.best_streak_1_date));
        bestDates.put(StreakType.TWO_SESSIONS, findViewById(R.id.best_streak_2_date));
        bestDates.put(StreakType.THREE_SESSIONS, findViewById(R.id.best_streak_3_date));

        queryResults();
    }

    @Override
    void onResults(@NonNull List<Result> results) {
        // The update touches views, so it is posted to the UI thread whatever thread delivered the
        // results.
        runOnUiThread(() -> handleUpdate(results));
    }
}
