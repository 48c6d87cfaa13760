/*
 * Declares streak logic: turning results into per-day entries, deriving current, past and best
 * streaks, storing reset-time, reminder and offset settings, scheduling reminders, and finding and
 * applying one-day repairs. The map from createDaysMap feeds parseCurrent and
 * parseStreakSequences, whose per-type lists feed parseBestStreak and getStreakRepair.
 */
package com.quavotec.pfei.api.streak;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.streak.model.StreakRepair;
import com.quavotec.pfei.api.streak.model.StreakResponse;
import com.quavotec.pfei.api.streak.model.StreakSequence;
import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.view.calendar.CalendarDay;

import java.util.List;
import java.util.Map;

/**
 * StreakApi keeps all streak related logic within its implementation.
 *
 */

public interface StreakApi {

    Map<String, CalendarDay> createDaysMap(List<Result> results);

    List<StreakResponse> parseCurrent(Map<String, CalendarDay> daysMap);

    Map<StreakType, List<StreakSequence>> parseStreakSequences(Map<String, CalendarDay> daysMap);

    Map<StreakType, StreakSequence> parseBestStreak(Map<StreakType, List<StreakSequence>> allDays);

    void saveResetTime(String time);

    String getResetTime();

    /**
     * Reset time as milliseconds after midnight; createDaysMap moves workouts before it to the
     * previous day.
     */
    long getStreakOffset();

    void setStreakReminderEnabled(boolean enable);

    boolean isStreakReminderEnabled();

    /**
     * Acts on the responses kept by the most recent parseCurrent call.
     */
    void schedule(Context context);

    void cancelAllNotifications(Context context);

    void applyStreakRepair(StreakRepair streakRepair, Observer<Boolean> observer);

    void addStreakRepair();

    int getStreakRepairCount();

    int getStreakRepairRequiredCount();

    StreakRepair getStreakRepair(Map<StreakType, List<StreakSequence>> sortedSequences);

    boolean isAllDataOffsetEnabled();

    void setAllDataOffsetEnabled(boolean setting);
}
