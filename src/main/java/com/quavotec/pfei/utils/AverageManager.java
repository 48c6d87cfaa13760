/*
 * Turns a result list into a per-day average of sessions, total duration or total count over a
 * chosen period. It sums the chosen value over results inside the period, then divides by the days
 * the period spans, capped by how long ago the first result was.
 */
package com.quavotec.pfei.utils;

import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.Result;

public class AverageManager {

    /**
     * Handle average
     *
     * @param state        state - 0 for sessions, 1 for duration, 2 for count
     * @param responseData data
     */
    public static double handleAverage(int state, ResponseData responseData, long time) {
        if (responseData.resultList.isEmpty()) {
            return 0.0;
        }

        int sum = 0;
        long earliestResultTime = 0;
        // A period of exactly one day in milliseconds means all time: every result counts, with no
        // age filter.
        boolean isDay = time == 86400000L;
        long current = System.currentTimeMillis();
        long ONE_DAY = 86400000L;

        switch (state) {
            case 0: // sessions
                for (Long resultTime : responseData.getResultsTime()) {
                    // The first entry with a non-zero time becomes the start point for the day
                    // span, in all three cases.
                    if (earliestResultTime == 0) {
                        earliestResultTime = resultTime;
                    }

                    long currentTime = current - resultTime;

                    if (resultTime > 0) {
                        // Other periods count only results younger than time; entries whose value
                        // is not positive are skipped in every case.
                        if (!isDay && currentTime < time) {
                            sum++;
                        } else if (isDay) {
                            sum++;
                        }
                    }
                }
                break;
            case 1: // duration
                for (Result result : responseData.resultList) {
                    long currentTime = current - result.getTime();

                    if (earliestResultTime == 0) {
                        earliestResultTime = result.getTime();
                    }

                    if (result.getDuration() > 0) {
                        if (!isDay && currentTime < time) {
                            sum += result.getDuration();
                        } else if (isDay) {
                            sum += result.getDuration();
                        }
                    }
                }
                break;
            case 2: // count
                for (Result result : responseData.resultList) {
                    long currentTime = current - result.getTime();

                    if (earliestResultTime == 0) {
                        earliestResultTime = result.getTime();
                    }

                    if (result.getCount() > 0) {
                        if (!isDay && currentTime < time) {
                            sum += result.getCount();
                        } else if (isDay) {
                            sum += result.getCount();
                        }
                    }
                }
                break;
        }

        // Whole days since that start, truncated by the long division and raised to at least 1
        // below.
        int diffInDays = Math.round((current - earliestResultTime) / ONE_DAY);

        if (diffInDays <= 0) {
            diffInDays = 1;
        }

        // The divisor is all elapsed days for the all-time case, at most 7 for a week, at most 30
        // for thirty days, and the raw millisecond value for any other period. Example: counts
        // totalling 140 within a week, with the first result 10 days ago, give 140 / 7 = 20.
        double duration;
        if (isDay) {
            duration = diffInDays;
        } else if (time == 604800000L) { // one week
            duration = diffInDays < 7 ? diffInDays : 7;
        } else if (time == 2592000000L) { // thirty days
            duration = diffInDays < 30 ? diffInDays : 30;
        } else {
            duration = time;
        }

        // A state other than 0, 1 or 2 leaves sum at 0 and returns 0.0.
        return sum == 0 || duration == 0 ? 0.0 : ((double) sum / duration);
    }
}
