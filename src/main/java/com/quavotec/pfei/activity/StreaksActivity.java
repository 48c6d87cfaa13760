/*
 * Shows the current and best streaks for 1, 2 and 3 sessions a day, computed by AchievementUtils
 * from query results. Results with a non-positive time, duration or count are dropped before any
 * streak is computed. onCreate binds the views and loads the format strings in fillTitles before
 * querying, so they are ready when onQuery fills them. Each best streak shows a day count in
 * singular or plural wording and a date line, either one date or a start-to-end range; the date
 * line is hidden for a zero-day streak.
 */
package com.quavotec.pfei.activity;

import android.os.Bundle;
import android.view.View;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.BestStreak;
import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.Result;
import com.quavotec.pfei.provider.ProviderRequestHelper;
import com.quavotec.pfei.utils.AchievementUtils;
import com.quavotec.pfei.views.RegularText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StreaksActivity extends BaseActivity implements ProviderRequestHelper.Callback {

    /**
     * Only indexes 0–2 are filled. Each is a format string that takes the streak text for 1, 2 or
     * 3 sessions a day.
     */
    private String[] subTitleSet = new String[6];
    private RegularText mCurrentOneDay;
    private RegularText mCurrentTwoDays;
    private RegularText mCurrentThreeDays;
    private RegularText mBestOneDay;
    private RegularText mBestTwoDays;
    private RegularText mBestThreeDays;
    private RegularText mBestOneDayDate;
    private RegularText mBestTwoDaysDate;
    private RegularText mBestThreeDaysDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaks);
        setColours();
        fillTitles();
        ProviderRequestHelper.queryResults(getContentResolver(), this);
    }

    private void fillTitles() {

        subTitleSet[0] = getString(R.string.sessions_a_day_1);
        subTitleSet[1] = getString(R.string.sessions_a_day_2);
        subTitleSet[2] = getString(R.string.sessions_a_day_3);

        mCurrentOneDay = (RegularText) findViewById(R.id.current_streak_1);
        mCurrentTwoDays = (RegularText) findViewById(R.id.current_streak_2);
        mCurrentThreeDays = (RegularText) findViewById(R.id.current_streak_3);
        mBestOneDay = (RegularText) findViewById(R.id.best_streak_1);
        mBestTwoDays = (RegularText) findViewById(R.id.best_streak_2);
        mBestThreeDays = (RegularText) findViewById(R.id.best_streak_3);
        mBestOneDayDate = (RegularText) findViewById(R.id.best_streak_1_date);
        mBestTwoDaysDate = (RegularText) findViewById(R.id.best_streak_2_date);
        mBestThreeDaysDate = (RegularText) findViewById(R.id.best_streak_3_date);
    }

    @Override
    public void onQuery(ResponseData responseData) {
        handleUpdate(responseData);
    }

    private void handleUpdate(ResponseData responseData) {
        List<Result> results = filterData(responseData);
        // The last argument is the number of sessions per day a day needs in order to count toward
        // the streak.
        mCurrentOneDay.setText(String.format(Locale.getDefault(), subTitleSet[0],
                AchievementUtils.getCurrentStreak(this, results, 1)));
        mCurrentTwoDays.setText(String.format(Locale.getDefault(), subTitleSet[1],
                AchievementUtils.getCurrentStreak(this, results, 2)));
        mCurrentThreeDays.setText(String.format(Locale.getDefault(), subTitleSet[2],
                AchievementUtils.getCurrentStreak(this, results, 3)));
        BestStreak bestStreakOneDay = AchievementUtils.handleBestStreaks(results, 1);
        BestStreak bestStreakTwoDays = AchievementUtils.handleBestStreaks(results, 2);
        BestStreak bestStreakThreeDays = AchievementUtils.handleBestStreaks(results, 3);

        // Day without padding, short month name and four-digit year, in the default locale because
        // no locale is passed.
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
        // A zero-day streak shows the plural wording with 0 and hides the date line; its start and
        // end days are never read in this branch.
        if (bestStreakOneDay.getDays() == 0) {
            mBestOneDay.setText(String.format(Locale.getDefault(), subTitleSet[0],
                    String.format(Locale.getDefault(), getString(R.string.days), 0)));
            mBestOneDayDate.setVisibility(View.GONE);
        } else {
            String workline;
            // Exactly one day takes the singular string; every other positive count takes the
            // plural.
            if (bestStreakOneDay.getDays() == 1) {
                workline = getString(R.string.day);
            } else {
                workline = getString(R.string.days);
            }
            mBestOneDay.setText(String.format(Locale.getDefault(), subTitleSet[0],
                    String.format(Locale.getDefault(), workline, bestStreakOneDay.getDays())));
            mBestOneDayDate.setVisibility(View.VISIBLE);
            // A start equal to the end (by equals) is a one-day streak, shown as a single date.
            // Otherwise both dates go into the to_format range.
            if (bestStreakOneDay.getStartDay().equals(bestStreakOneDay.getEndDay())) {
                mBestOneDayDate.setText(format.format(bestStreakOneDay.getStartDay().getDate()));
            } else {
                mBestOneDayDate.setText(String.format(Locale.getDefault(),
                        getString(R.string.to_format), format.format(bestStreakOneDay.getStartDay().getDate()),
                        format.format(bestStreakOneDay.getEndDay().getDate())));
            }
        }

        // Same handling as the one-session streak, for the two-sessions threshold.
        if (bestStreakTwoDays.getDays() == 0) {
            mBestTwoDays.setText(String.format(Locale.getDefault(), subTitleSet[1],
                    String.format(Locale.getDefault(), getString(R.string.days), 0)));
            mBestTwoDaysDate.setVisibility(View.GONE);
        } else {
            String workline;
            if (bestStreakTwoDays.getDays() == 1) {
                workline = getString(R.string.day);
            } else {
                workline = getString(R.string.days);
            }
            mBestTwoDays.setText(String.format(Locale.getDefault(), subTitleSet[1],
                    String.format(Locale.getDefault(), workline, bestStreakTwoDays.getDays())));
            mBestTwoDaysDate.setVisibility(View.VISIBLE);
            if (bestStreakTwoDays.getStartDay().equals(bestStreakTwoDays.getEndDay())) {
                mBestTwoDaysDate.setText(format.format(bestStreakTwoDays.getStartDay().getDate()));
            } else {
                mBestTwoDaysDate.setText(String.format(Locale.getDefault(),
                        getString(R.string.to_format), format.format(bestStreakTwoDays.getStartDay().getDate()),
                        format.format(bestStreakTwoDays.getEndDay().getDate())));
            }
        }

        // Same handling again, for the three-sessions threshold.
        if (bestStreakThreeDays.getDays() == 0) {
            mBestThreeDays.setText(String.format(Locale.getDefault(), subTitleSet[2],
                    String.format(Locale.getDefault(), getString(R.string.days), 0)));
            mBestThreeDaysDate.setVisibility(View.GONE);
        } else {
            String workline;
            if (bestStreakThreeDays.getDays() == 1) {
                workline = getString(R.string.day);
            } else {
                workline = getString(R.string.days);
            }
            mBestThreeDaysDate.setVisibility(View.VISIBLE);
            mBestThreeDays.setText(String.format(Locale.getDefault(), subTitleSet[2],
                    String.format(Locale.getDefault(), workline, bestStreakThreeDays.getDays())));
            if (bestStreakThreeDays.getStartDay().equals(bestStreakThreeDays.getEndDay())) {
                mBestThreeDaysDate.setText(format.format(bestStreakThreeDays.getStartDay().getDate()));
            } else {
                mBestThreeDaysDate.setText(String.format(Locale.getDefault(),
                        getString(R.string.to_format), format.format(bestStreakThreeDays.getStartDay().getDate()),
                        format.format(bestStreakThreeDays.getEndDay().getDate())));
            }
        }
    }

    /**
     * Returns a new list of the results whose time, duration and count are all positive. For
     * example, a result with count 0 is dropped, so it cannot extend a streak. The response list
     * itself is not changed.
     */
    private List<Result> filterData(ResponseData responseData) {
        List<Result> filteredList = new ArrayList<>();
        for (Result result : responseData.resultList) {
            if (result.getTime() > 0 && result.getDuration() > 0 &&
                    result.getCount() > 0) {
                filteredList.add(result);
            }
        }

        return filteredList;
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
}
