/*
 * Turns a ResponseData result list into summary figures: the number of sessions, the summed
 * duration or the summed repetition count. handleResult limits these to a period that ends
 * tonight, and handleTotal covers all results. Both pick the measure by the SESSIONS, DURATIONS
 * and COUNT codes and return 0 for an empty list or an unknown code.
 */
package com.quavotec.pfei.utils;

import android.util.Pair;

import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.Result;

import java.util.Calendar;
import java.util.List;

public class ResultsManager {
    static final int SESSIONS = 0;
    static final int DURATIONS = 1;
    static final int COUNT = 2;

    /**
     * Gives the end of the current day at 23:59:59.000, so periods are counted back from tonight
     * rather than from now.
     */
    private static long getCurrentTime() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * A result counts when its age from tonight's end is below period and its duration is
     * positive. With a one-day period of 86,400,000 ms, only results after yesterday at
     * 23:59:59.000 are added. Timestamps later than tonight have a negative age and always count.
     */
    private static int getDuration(ResponseData responseData, long period) {
        int duration = 0;
        long currentTime = getCurrentTime();

        for (Result r : responseData.resultList) {
            long time = currentTime - r.getTime();
            if (r.getDuration() > 0 && time < period) {
                duration += r.getDuration();
            }
        }

        return duration;
    }

    /**
     * Uses the same window rule as getDuration, summing only positive counts.
     */
    private static int getReps(ResponseData responseData, long period) {
        int reps = 0;
        long currentTime = getCurrentTime();
        for (Result r : responseData.resultList) {
            long time = currentTime - r.getTime();
            if (r.getCount() > 0 && time < period) {
                reps += r.getCount();
            }
        }

        return reps;
    }

    /**
     * Counts the timestamps inside the window, each timestamp being one session.
     */
    private static int getSessions(List<Long> resultsTime, long period) {
        int sessions = 0;
        long currentTime = getCurrentTime();
        for (Long t : resultsTime) {
            long time = currentTime - t;
            if (time < period) {
                sessions++;
            }
        }

        return sessions;
    }

    public static int handleResult(int selectedLabel, ResponseData data, long currentPeriod) {
        if (data.resultList.isEmpty()) {
            return 0;
        }
        switch (selectedLabel) {
            case SESSIONS:
                return getSessions(data.getResultsTime(), currentPeriod);
            case DURATIONS:
                return getDuration(data, currentPeriod);
            case COUNT:
                return getReps(data, currentPeriod);
        }
        return 0;
    }

    public static int handleTotal(int selectedLabel, ResponseData data) {
        if (data.resultList.isEmpty()) {
            return 0;
        }
        int ret = 0;
        switch (selectedLabel) {
            case SESSIONS:
                // The session total is every result, without the positive-value filter used for
                // durations and counts.
                ret = data.resultList.size();
                break;
            case DURATIONS:
                for (Result r : data.resultList) {
                    if (r.getDuration() > 0) {
                        ret += r.getDuration();
                    }
                }
                break;
            case COUNT:
                for (Result r : data.resultList) {
                    if (r.getCount() > 0) {
                        ret += r.getCount();
                    }
                }
                break;
        }
        return ret;
    }

    public static Pair<String, String> retrieveLevel(String levelType) throws Exception {
        // Splits on underscore and keeps only the first two parts, so 3_custom gives (3, custom);
        // a string with nothing after an underscore, or no underscore at all, throws
        // ArrayIndexOutOfBoundsException.
        String[] levels = levelType.split("_");
        String level = levels[0];
        String type = levels[1];

        return new Pair<>(level, type);
    }
}
