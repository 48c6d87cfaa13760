/*
 * Shows the user's current and best session streaks for one, two and three sessions a day.
 * onCreate fills six per-type maps with subtitle formats and views, then calls queryResults; the
 * results arrive in onResults, which hands them to handleUpdate on the UI thread. handleUpdate
 * runs the results through one StreakManager, then writes each current streak's day label and
 * circle, and each best streak's label, dot and date range. The maps must be filled before results
 * arrive, since handleUpdate only touches types it finds in them.
 */
package com.quavotec.pfei.activity.results;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavotec.pfei.R;
import com.quavotec.pfei.calendar.material.CalendarDay;
import com.quavotec.pfei.databinding.ActivityStreaksBinding;
import com.quavotec.pfei.manager.streak.BestStreak;
import com.quavotec.pfei.manager.streak.StreakManager;
import com.quavotec.pfei.manager.streak.StreakResponse;
import com.quavotec.pfei.manager.streak.StreakType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.entities.Result;
import com.quavotec.pfei.services.locale.LocaleApi;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.views.CircleFillView;
import com.quavotec.pfei.views.KegelTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StreaksActivity extends BaseResultsActivity {

    /* Holders */
    private final Map<StreakType, String> subTitleSet = new HashMap<>();

    /**
     * Current-streak text and indicator views, keyed by the same three types as subTitleSet.
     */
    private final Map<StreakType, KegelTextView> workoutsPerDay = new HashMap<>();
    private final Map<StreakType, CircleFillView> circleViews = new HashMap<>();

    /**
     * Best-streak text and dot views for each type.
     */
    private final Map<StreakType, KegelTextView> bestLabels = new HashMap<>();
    private final Map<StreakType, CircleFillView> bestCircle = new HashMap<>();

    /**
     * Best-streak date text for each type; hidden when that best streak is empty.
     */
    private final Map<StreakType, KegelTextView> bestDates = new HashMap<>();

    private void handleUpdate(@NonNull List<Result> results) {
        // One manager serves both the current-streak and the best-streak passes below.
        StreakManager manager = new StreakManager(results);

        List<StreakResponse> streakResponse = manager.parseStreaks();
        for (StreakResponse response : streakResponse) {
            StreakType type = response.getStreakType();

            KegelTextView workoutLabel = workoutsPerDay.get(type);
            CircleFillView circleView = circleViews.get(type);
            String subLabel = subTitleSet.get(type);

            // A type without a registered subtitle or view is skipped instead of throwing.
            if (workoutLabel != null && subLabel != null && circleView != null) {
                workoutLabel.setText(String.format(subLabel, response.getDaysLabel(this)));
                // The circle shows only while a streak is running: a streak that is empty or
                // already completed hides it.
                circleView.setVisibility(response.isEmpty() || response.isCompleted() ? View.GONE : View.VISIBLE);
            }
        }

        Map<StreakType, BestStreak> bestStreaks = manager.parseBestStreak();
        // Rows are updated in the map's iteration order; each row touches only its own views, so
        // the order does not change the result.
        for (StreakType type : bestStreaks.keySet()) {
            BestStreak bestStreak = bestStreaks.get(type);
            KegelTextView bestStreakDays = bestLabels.get(type);
            CircleFillView bestStreakCircle = bestCircle.get(type);
            String subLabel = subTitleSet.get(type);

            if (bestStreak != null && bestStreakDays != null && subLabel != null && bestStreakCircle != null) {
                bestStreakDays.setText(String.format(subLabel, bestStreak.getDaysLabel(this)));
                bestStreakCircle.setVisibility(bestStreak.shouldShowDot() ? View.VISIBLE : View.GONE);
            }
        }

        Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
        // One formatter serves all rows and uses the app's chosen locale rather than the system
        // default, so month abbreviations follow the in-app language; the pattern gives an
        // unpadded day, a short month name and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", locale);

        for (StreakType type : bestStreaks.keySet()) {
            BestStreak bestStreak = bestStreaks.get(type);
            KegelTextView bestStreakDate = bestDates.get(type);

            if (bestStreak != null && bestStreakDate != null) {
                if (bestStreak.isEmpty()) {
                    bestStreakDate.setVisibility(View.GONE);
                } else {
                    bestStreakDate.setVisibility(View.VISIBLE);
                    CalendarDay startDay = bestStreak.getStartDay();
                    CalendarDay endDay = bestStreak.getEndDay();
                    // A streak whose start and end fall on the same day shows a single date;
                    // otherwise both ends are inserted into the to_format string using the same
                    // locale.
                    if (startDay.equals(endDay)) {
                        bestStreakDate.setText(sdf.format(startDay.getDate()));
                    } else {
                        bestStreakDate.setText(String.format(
                                locale, getString(R.string.to_format),
                                sdf.format(startDay.getDate()),
                                sdf.format(endDay.getDate())));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStreaksBinding binding = ActivityStreaksBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        ImageView appBackground = binding.appBackground;
        UiUtils.applyBackground(appBackground);

        setupToolbar(getString(R.string.streaks));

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

        // The query starts only after every map is filled, so handleUpdate can find each view.
        queryResults();
    }

    @Override
    void onResults(List<Result> results) {
        // runOnUiThread makes sure handleUpdate changes views on the main thread, whatever thread
        // delivered the results.
        runOnUiThread(() -> handleUpdate(results));
    }
}
