/*
 * Holds static calendar helpers; parseReminderDays() turns a stored week-day string into a
 * JSONArray and never throws.
 */
package com.quavotec.pfei.view.calendar;

import com.quavotec.pfei.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Calendar helpers.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * The week-day flags of a reminder, one 1/0 entry per day with Monday first, e.g.
     * "[1,1,1,1,1,0,0]". A null or malformed value gives an empty array.
     */
    public static JSONArray parseReminderDays(String weekDaysJson) {
        // Null gives an empty array without a log line.
        if (weekDaysJson == null) {
            return new JSONArray();
        }
        try {
            // Length and entries are not checked; any valid JSON array is returned as parsed.
            return new JSONArray(weekDaysJson);
        } catch (JSONException e) {
            Logger.e("Can't parse reminder days '%s': %s", weekDaysJson, e.getMessage());
            return new JSONArray();
        }
    }
}
