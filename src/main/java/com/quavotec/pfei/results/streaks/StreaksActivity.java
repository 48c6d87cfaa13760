/*
 * Shows the current and best streaks for one, two and three sessions a day, plus the streak repair
 * state. onCreate maps each StreakType to its views and format string, then updateStreaks shows
 * the refresh spinner and calls queryResults. The results come back in onResults, which builds a
 * day map and derives current streaks, every sequence, best streaks and a possible repair through
 * StreakApi, then hands them to handleUpdate through runOnUiThread, so the views change on the UI
 * thread wherever onResults is called from. handleUpdate fills the mapped views and
 * updateStreakRepair sets the repair texts; applying a repair or saving a new reset time in
 * StreakSettingsFragment calls updateStreaks again, which repeats the whole pass.
 */
package com.quavotec.pfei.results.streaks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.api.streak.model.StreakRepair;
import com.quavotec.pfei.api.streak.model.StreakResponse;
import com.quavotec.pfei.api.streak.model.StreakSequence;
import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityStreaksBinding;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.calendar.CalendarDay;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class StreaksActivity extends Hilt_StreaksActivity {

    /**
     * Starts this screen with a plain intent carrying no extras; everything it shows comes from
     * queryResults.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, StreaksActivity.class);
        context.startActivity(intent);
    }

    /**
     * Format strings per streak type, each taking the days label as its one argument in
     * handleUpdate.
     */
    private final Map<StreakType, String> subTitleSet = new HashMap<>();
    /**
     * These view maps are filled once in onCreate and hold only the three session types; any type
     * missing from a map is skipped in handleUpdate.
     */
    private final Map<StreakType, StyledTextView> workoutsPerDay = new HashMap<>();
    private final Map<StreakType, CircleFillView> circleViews = new HashMap<>();
    private final Map<StreakType, StyledTextView> bestLabels = new HashMap<>();
    private final Map<StreakType, CircleFillView> bestCircle = new HashMap<>();
    private final Map<StreakType, StyledTextView> bestDates = new HashMap<>();

    ActivityStreaksBinding binding;

    @Inject
    StreakApi streakApi;

    @Inject
    LocaleApi localeApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set as content view before the findViewById calls below, which would
        // otherwise return null.
        binding = ActivityStreaksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.streaks));

        // Turns off the user's pull gesture; the spinner is driven only by setRefreshing in
        // updateStreaks and handleUpdate.
        binding.streakLoading.setEnabled(false);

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

        // The settings fragment is added into the container given by navigateId.
        binding.streakSettings.setOnClickListener(v -> addFragment(navigateId(), new StreakSettingsFragment()));

        // First load; the spinner stays on until handleUpdate runs.
        updateStreaks();
    }

    /**
     * Public so StreakSettingsFragment can reload this screen after saving a new reset time.
     */
    public void updateStreaks() {
        binding.streakLoading.setRefreshing(true);
        queryResults();
    }

    @Override
    protected int navigateId() {
        return R.id.streaks_container;
    }

    @Override
    public void onResults(List<Result> results) {
        // The day map is built once and shared; allSequences feeds both the best streaks and the
        // repair lookup, so it is parsed before them.
        Map<String, CalendarDay> map = streakApi.createDaysMap(results);
        final List<StreakResponse> currentStreaks = streakApi.parseCurrent(map);
        final Map<StreakType, List<StreakSequence>> allSequences = streakApi.parseStreakSequences(map);
        final Map<StreakType, StreakSequence> bestStreaks = streakApi.parseBestStreak(allSequences);
        final StreakRepair streakRepair = streakApi.getStreakRepair(allSequences);
        // The results are held in final locals so the lambda can capture them for the UI thread.
        runOnUiThread(() -> handleUpdate(currentStreaks, bestStreaks, streakRepair));
    }

    private void handleUpdate(List<StreakResponse> currentStreaks, Map<StreakType, StreakSequence> bestStreaks, StreakRepair streakRepair) {
        binding.streakLoading.setRefreshing(false);

        for (StreakResponse currentStreak : currentStreaks) {
            StreakType sessionsPerDay = currentStreak.getStreakType();
            StyledTextView textView = workoutsPerDay.get(sessionsPerDay);
            CircleFillView circleFillView = circleViews.get(sessionsPerDay);
            String leastWorkouts = subTitleSet.get(sessionsPerDay);
            // A type without a view or format string is skipped instead of throwing.
            if (textView == null || leastWorkouts == null || circleFillView == null) {
                continue;
            }
            textView.setText(String.format(leastWorkouts, currentStreak.getDaysLabel(this)));
            // The dot shows only while the streak is non-empty and today is not yet completed.
            circleFillView.setVisibility(currentStreak.isEmpty() || currentStreak.isTodayCompleted()
                    ? View.GONE : View.VISIBLE);
        }

        for (StreakType streakType : bestStreaks.keySet()) {
            StreakSequence streakSequence = bestStreaks.get(streakType);
            StyledTextView textView = bestLabels.get(streakType);
            CircleFillView circleFillView = bestCircle.get(streakType);
            String streakTitleFormat = subTitleSet.get(streakType);
            if (streakSequence == null || textView == null || streakTitleFormat == null || circleFillView == null) {
                continue;
            }
            textView.setText(String.format(streakTitleFormat, streakSequence.getDaysLabel(this)));
            // Unlike the current streaks, the best-streak dot depends only on shouldShowDot.
            circleFillView.setVisibility(streakSequence.shouldShowDot() ? View.VISIBLE : View.GONE);
        }

        Locale instance = AppServices.get(LocaleApi.class).getLocaleInstance();
        // Day without padding, short month name and four-digit year, in the app's locale.
        SimpleDateFormat spf = new SimpleDateFormat("d MMM yyyy", instance);

        for (StreakType streakType : bestStreaks.keySet()) {
            StreakSequence streakSequence = bestStreaks.get(streakType);
            StyledTextView textView = bestDates.get(streakType);
            if (streakSequence == null || textView == null) {
                continue;
            }
            // An empty best sequence has no dates, so its label is hidden and the next type is
            // checked.
            if (streakSequence.isEmpty()) {
                textView.setVisibility(View.GONE);
                continue;
            }
            textView.setVisibility(View.VISIBLE);
            CalendarDay startDay = streakSequence.getStartDay();
            CalendarDay endDay = streakSequence.getEndDay();
            // A one-day sequence shows a single date; a longer one joins start and end dates
            // through the to_format string.
            if (startDay.equals(endDay)) {
                textView.setText(spf.format(startDay.getDate()));
            } else {
                textView.setText(String.format(instance, getString(R.string.to_format),
                        spf.format(startDay.getDate()), spf.format(endDay.getDate())));
            }
        }

        // The repair section is shown after every completed load, whatever its contents.
        binding.streakRepairView.setVisibility(View.VISIBLE);
        updateStreakRepair(streakRepair);
    }

    private void updateStreakRepair(StreakRepair streakRepair) {
        int streakRepairCount = streakApi.getStreakRepairCount();
        int streakRepairRequiredCount = streakApi.getStreakRepairRequiredCount();
        // Repair becomes available once the repair count reaches the required count; e.g. count 2
        // and required 3 give false.
        boolean isStreakRepairAvailable = streakRepairCount >= streakRepairRequiredCount;
        // Applying needs both an available repair and a repair candidate from getStreakRepair.
        boolean hasApply = isStreakRepairAvailable && streakRepair != null;
        if (streakRepair != null) {
            Logger.i("Streak repair available: %s | %s",
                    streakRepair.getCalendarDay(), streakRepair.getStreakType());
        }

        // Three messages: a repair can be applied now, a repair will be used on a missed day, or
        // more is needed before a repair.
        int txtId = isStreakRepairAvailable 
            ? hasApply 
              ? R.string.streak_repair_available
              : R.string.streak_repair_when_miss
            : R.string.streak_repair_required;
        Object[] args = isStreakRepairAvailable ? new Object[0] 
            : new Object[]{ Math.max(streakRepairRequiredCount - streakRepairCount, 0) };
        binding.streakRepairStatus.setText(isStreakRepairAvailable ? getString(txtId) 
            : getString(txtId, args));

        // Apply section
        if (hasApply) {
            binding.streakRepairApplyView.setVisibility(View.VISIBLE);
            CalendarDay calendarDay = streakRepair.getCalendarDay();
            // Day and full month name without year, in the injected locale.
            String dateStr = new SimpleDateFormat("d MMMM", localeApi.getLocaleInstance())
                .format(calendarDay.getDate());
            binding.streakRepairApplyInfo.setText(streakRepair.getStreakType().getApply(this, dateStr));
            binding.streakRepairApplyBtn.setOnClickListener(v -> {
                // Whatever success is, the screen reloads on the UI thread, because updateStreaks
                // touches views.
                streakApi.applyStreakRepair(streakRepair, success -> runOnUiThread(this::updateStreaks));
            });
        } else {
            binding.streakRepairApplyView.setVisibility(View.GONE);
        }

        // Repair info, shown when no repair can be applied
        binding.streakRepairInfo.setVisibility(hasApply ? View.GONE : View.VISIBLE);
        // The second info text is used once a repair is available, the first while more is still
        // needed.
        binding.streakRepairInfo.setText(isStreakRepairAvailable 
            ? R.string.streak_repair_info_2
            : R.string.streak_repair_info 
        );
    }
}
