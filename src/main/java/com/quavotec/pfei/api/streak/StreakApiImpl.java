package com.quavotec.pfei.api.streak;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.pref.PrefDebug;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.model.BestStreakSequenceSort;
import com.quavotec.pfei.api.streak.model.OrderedStreakSequences;
import com.quavotec.pfei.api.streak.model.StreakRepair;
import com.quavotec.pfei.api.streak.model.StreakResponse;
import com.quavotec.pfei.api.streak.model.StreakSequence;
import com.quavotec.pfei.api.streak.type.StreakNotification;
import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.results.sort.CalendarDaySort;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.calendar.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the responses from the last completed parseCurrent walk in memory. schedule reads only
 * that copy, so on a new instance it schedules nothing until parseCurrent has run.
 */
public class StreakApiImpl implements StreakApi {

    private final BackupApi backupApi;

    //  minimum number of sessions required in order to apply repair missing days.
    int SESSIONS_FOR_REPAIR = 20;

    private final PreferenceApi preferenceApi;

    /**
     * Written only at the end of a parseCurrent walk and read by schedule.
     */
    private final List<StreakResponse> streakResponses = new LinkedList<>();

    private final ReminderManager reminderManager;

    private final ResultsManager resultsManager;

    //  handles results conversion from database
    private final SimpleDateFormat resultDateFormat;

    /**
     * Only public constructor that requires preference api and backup api.
     */
    public StreakApiImpl(PreferenceApi preferenceApi, BackupApi backupApi) {

        this.preferenceApi = preferenceApi;
        this.backupApi = backupApi;

        this.reminderManager = ReminderManager.getInstance();
        this.resultsManager = ResultsManager.getInstance();

        this.resultDateFormat = AppUtils.createResultDateFormat();
    }

    /**
     * This method populates day calendars based on provided results and hash keys.
     *
     * @param results List of results queried from the database.
     * @return Hash map collection of day calendars.
     */
    @Override
    public Map<String, CalendarDay> createDaysMap(List<Result> results) {

        //  used to avoid date creation in each loop.
        final Calendar c = Calendar.getInstance();

        //  creates collection for day calendars.
        final Map<String, CalendarDay> daysMap = new HashMap<String, CalendarDay>();

        //  returns empty hash map in order to be able to iterate.
        if (results == null || results.isEmpty()) {
            return daysMap;
        }

        //  time of the result in milliseconds.
        long patchedTime;

        //  assign default offset for the streak
        long streakOffset = this.getStreakOffset();

        // One offset, read before the loop, shifts every result. Example: a 04:30 reset gives
        // 16,200,000 ms.
        for (final Result result : results) {

            //  extracts time of the result.
            patchedTime = AppUtils.patchLocalDate(this.resultDateFormat, result);

            c.setTimeInMillis(patchedTime);

            //  prepares day by parsing values of the calendar.
            final CalendarDay next = CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // The comparison is strict, so a result whose day offset equals the reset offset stays
            // on its own calendar day.
            if (AppUtils.getDayOffset(c) < streakOffset) {
                //  streak day starts at the reset offset, so workouts before the offset belong to the previous day.
                AppUtils.patchDay(daysMap, next.getPrevious());

            } else {

                //  workout is after the offset, add day as it is.
                AppUtils.patchDay(daysMap, next);
            }
        }

        return daysMap;
    }

    /**
     * Builds the current streak for each streak type by walking back from today. A streak type drops on a
     * past day that does not match it, and the walk stops on the first past day without results.
     *
     * @return List of current streak responses, one per streak type.
     */
    @Override
    public List<StreakResponse> parseCurrent(Map<String, CalendarDay> daysMap) {

        //  starts from today, prepared once rather than in each loop.
        final CalendarDay today = CalendarDay.today();
        CalendarDay day = today;

        //  a list to hold all of the streak objects.
        final List<StreakResponse> allDays = new LinkedList<StreakResponse>();

        //  adds streak for each streak type.
        for (final StreakType type : StreakType.values()) {
            // One response per type is created before the empty check, so the returned list always
            // holds every type.
            allDays.add(new StreakResponse(type));
        }

        //  we can't pull any streak from not having any results.
        if (daysMap.isEmpty()) {
            // Returning here skips the cache update, so schedule keeps whatever responses the
            // previous walk left.
            return allDays;
        }

        //  starts from today, and goes back.
        for (; ; ) {

            //  pulls day reference from the map based on key of the current day object.
            final CalendarDay next = daysMap.get(day.toString());

            // Today gets special handling: a missing or non-matching today neither ends the walk
            // nor drops a streak, since the day may not be over yet.
            final boolean match = day.equals(today);
            final boolean matched = next != null;

            // Example: a type matches yesterday and the day before, and today has no results. That
            // type counts 2 days, today is not marked completed, and the walk stops three days
            // back.
            if (matched) {
                //  gets repeats for the day so we can match streak days to it.
                final int repeats = next.getRepeats();

                for (final StreakResponse streakResponse : allDays) {

                    //  streaks that matches are either added or kept to the list.
                    if (streakResponse.getStreakType().match(repeats)) {
                        //  appends until break
                        streakResponse.appendDay();
                        // Only a match on today marks completion; matches on past days only extend
                        // the count.
                        if (match) {
                            streakResponse.markTodayCompleted();
                        }

                    } else if (!match) {
                        streakResponse.drop();
                    }
                }
            }

            //  today may still be missing, but any past day without results ends the walk.
            if (!match && !matched) {
                //  keeps the responses for scheduling reminders.
                this.streakResponses.clear();
                // Replaces rather than appends, so schedule never sees responses from an older
                // walk.
                this.streakResponses.addAll(allDays);

                // The walk always ends, because the map is non-empty and finite, so some earlier
                // day is absent from it.
                return allDays;
            }

            day = day.getPrevious();
        }
    }

    /**
     * Parses days that are in the past and builds all streak items for all days since the beginning of the
     * application.
     *
     * @param daysMap Hash map of days that we have collected.
     * @return Returned hash map that contains all streak sequences.
     */
    @Override
    public Map<StreakType, List<StreakSequence>> parseStreakSequences(Map<String, CalendarDay> daysMap) {

        //  list to hold all days.
        final Map<StreakType, List<StreakSequence>> allDays = new HashMap<StreakType, List<StreakSequence>>();

        //  if we do not have days, we return no days ever.
        if (daysMap.isEmpty()) {
            return allDays;
        }

        //  we prepare list based on map - we want to sort it by calendar days.
        final List<CalendarDay> days = new LinkedList<CalendarDay>(daysMap.values());

        //  sorts the days using the calendar day order.
        Collections.sort(days, new CalendarDaySort());

        //  based on number of streaks iterate.
        for (final StreakType type : StreakType.values()) {

            //  creates list to hold all of the streaks for build.
            List<StreakSequence> streaks = new LinkedList<StreakSequence>();

            //  streak which we deploy inside.
            StreakSequence streakSequence = new StreakSequence(type);

            //  creates streak for the allDays hash map.
            allDays.put(type, streaks);

            //  pulls minimum number of repeats for the specific type.
            final int sessions = type.getSessions();

            CalendarDay day;
            CalendarDay nextDay;

            boolean nextSequenceApplied;
            boolean perfectDay;

            int streak = 0;

            for (int i = 0; i < days.size(); i++) {

                //  we get the day that is being checked.
                day = days.get(i);

                //  check for the next day to see if we can continue.
                final int next = i + 1;
                // The sorted list holds only days that have results, so a gap is detected by
                // comparing getNext with the following entry rather than by index.
                if (next < days.size()) {
                    nextDay = days.get(next);
                } else {
                    //  total days
                    nextDay = null;
                }

                //  checks whether the next day directly follows the current one.
                nextSequenceApplied = day.getNext().equals(nextDay);

                //  checks if current day has perfect streak count.
                perfectDay = day.getRepeats() >= sessions;

                //  starts new streak.
                if (perfectDay && streak == 0) {

                    //  increases day streak if it matches.
                    streak++;

                    //  sets start date of the sequence and end date of the sequence (which needs to be overwritten if sequence continues).
                    streakSequence.setStartDay(day);
                    // The end day is provisional here; it is set again when the run stops.
                    streakSequence.setEndDay(day);
                }

                //  checks if the next day has perfect streak count as well.
                final boolean tomorrow = nextDay != null && nextDay.getRepeats() >= sessions;

                //  the sequence continues into the next day.
                if (nextSequenceApplied && perfectDay && tomorrow) {
                    // Example with sessions = 3 and repeats 3, 4, 2 on consecutive days: day one
                    // starts at 1 and continues to 2. Day two ends the run and stores a 2-day
                    // sequence from day one to day two. Day three is below the minimum, so streak
                    // stays 0 and no run starts.
                    streak++;
                    streakSequence.setDays(streak);
                    // Skipping the store keeps a single sequence object growing across the whole
                    // run.
                    continue;
                }

                //  stores the days
                streakSequence.setDays(streak);

                //  sets the last sequence day.
                streakSequence.setEndDay(day);

                //  prevents false positive streak storage.
                if (!streakSequence.isEmpty()) {
                    // Each stored run gets its own object, because a fresh one is created right
                    // after storing.
                    streaks.add(streakSequence);
                }

                //  disposes previous sequence reference and creates new one.
                streakSequence = new StreakSequence(type);

                //  resets streak since the the current one is not available.
                streak = 0;
            }
        }

        // When the map is non-empty, every type has a list, which may be empty. An empty map
        // returns no keys at all, so callers must handle a missing type.
        return allDays;
    }

    /**
     * Extracts the best streak out of the completed streaks.
     *
     * @param allDays All of the streaks that have length of minimum of 1.
     * @return Hash map where we have highest streak available for the associated type key.
     */
    @Override
    public Map<StreakType, StreakSequence> parseBestStreak(Map<StreakType, List<StreakSequence>> allDays) {

        //  list to hold best streak for each type of the streak sequence.
        final Map<StreakType, StreakSequence> allStreaks = new HashMap<StreakType, StreakSequence>();

        //  adds empty items to all streaks which will be filled in cycle.
        for (final StreakType type : StreakType.values()) {
            // Every type gets an entry, so callers never receive null for a type; types without
            // sequences keep this empty placeholder.
            allStreaks.put(type, new StreakSequence(type));
        }

        //  if we do not have days, we return no days ever for each type.
        if (allDays.isEmpty()) {
            return allStreaks;
        }

        //  iterates each streak type.
        for (final StreakType type : StreakType.values()) {

            //  extract streaks only for specific type.
            final List<StreakSequence> streaks = allDays.get(type);

            // Missing or empty lists keep the placeholder. The sort below reorders the caller's
            // list in place.
            if (streaks == null || streaks.isEmpty()) {
                continue;
            }

            //  sorts so that the first element is our best streak record.
            Collections.sort(streaks, new BestStreakSequenceSort());

            //  adds most significant streak into all streaks list.
            allStreaks.put(type, streaks.get(0));
        }

        return allStreaks;
    }

    /**
     * @param time Time of day at which the streak day resets.
     */
    @Override
    public void saveResetTime(String time) {
        // Stored as given without checks. getStreakOffset parses this text, so it should follow
        // the "00:00" form of the default.
        preferenceApi.put("com.quavotec.pfei.streak.reset.time", time);
    }

    /**
     * @return Time of day at which the streak day resets. Defaults to 00:00.
     */
    @Override
    public String getResetTime() {
        return preferenceApi.get("com.quavotec.pfei.streak.reset.time", "00:00");
    }

    /**
     * This method extracts current streak offset in the milliseconds based on shared preference that maintains
     * logged offset time of day.
     *
     * @return Offset that is applied to the today's streak. By default today begins at 00:00 hours.
     */
    @Override
    public long getStreakOffset() {

        //  extracts from api how many hours plus and minutes we are offseting streak. Default value
        //  is 00:00 which means that streak is calculated based on the midnight.
        final String resetTime = this.getResetTime();
        final Pair<Integer, Integer> hourMin = AppUtils.extractHourMinFromTime(resetTime);
        final int hour = hourMin.first;
        final int minute = hourMin.second;

        //  extracts the streak offset in milliseconds, from midnight.
        final long streakOffset = (hour * 3600000L) + (minute * 60000L);

        // Example: "04:30" gives 4 * 3600000 + 30 * 60000 = 16,200,000 ms, and the default "00:00"
        // gives 0. The long literals keep the products in long arithmetic.
        return streakOffset;
    }

    /**
     * Stores whether the streak reminder is enabled.
     *
     * @param enable Enable flag that we want to set to true or false.
     */
    @Override
    public void setStreakReminderEnabled(boolean enable) {
        preferenceApi.put("com.quavotec.pfei.streak.reminder.enabled", enable);
    }

    /**
     * @return Current state of the reminder enable flag. Returns false unless user has set enable to true.
     */
    @Override
    public boolean isStreakReminderEnabled() {
        return preferenceApi.get("com.quavotec.pfei.streak.reminder.enabled", false);
    }

    /**
     * This method schedules reminder notifications for the active streaks.
     */
    @Override
    public void schedule(Context context) {

        //  cancel all items if the reminder is not enabled.
        if (!this.isStreakReminderEnabled()) {
            // Disabling also cancels alarms that earlier calls already scheduled, rather than only
            // skipping new ones.
            this.cancelAllNotifications(context);
            return;
        }

        // Works from the responses cached by the last parseCurrent walk, not from fresh data.
        Logger.i("Schedule reminders for [%d] streak responses", this.streakResponses.size());

        //  all the streak items.
        for (final StreakResponse response : this.streakResponses) {

            //  stop if response streak is not started.
            if (response.isOne() && !response.isTodayCompleted() && !response.isActive()) {
                Logger.i("Skip streak reminder schedule since it has not started yet");
                // This return leaves the whole loop, so every response after this one in the list
                // is skipped too.
                return;
            }

            //  schedules just if it is active.
            if (response.isTodayCompleted() && response.isActive()) {

                //  extracts streak type so we can place correct id in the reminder.
                final StreakNotification notification = StreakNotification.find(response.getStreakType());

                // Built with the same action and id that cancelAllNotifications uses, so that
                // method can target the alarm for this type.
                final PendingIntent intent = reminderManager.createIntent(context, "com.quavotec.pfei.streak.notification.action", notification.getId());

                //  extract time of the sequence day.
                long next = AppUtils.midnightToday();

                //  moves to the end of tomorrow if today is completed, otherwise to the end of today, minus the notification offset.
                next += response.isTodayCompleted() ? 86400000L * 2 : 86400000L;
                // This branch requires isTodayCompleted, so the two-day step always applies here.
                // Midnight today plus 172,800,000 ms is the end of tomorrow, minus the type's
                // notification offset.
                next -= notification.getTimeOffset();

                //  the case when the time has already passed.
                if (next < System.currentTimeMillis()) {
                    // A time that has already passed is pushed forward by exactly one day, once.
                    next += 86400000L;
                }

                this.reminderManager.subscribeInexact(context, next, intent);

                Logger.i("Streak notification {%s} scheduled at: %s", notification.name(), AppUtils.toDate(next));
            }
        }
    }

    /**
     * Cancels all of the streak notifications.
     */
    @Override
    public void cancelAllNotifications(Context context) {

        //  prepares all intents and cancels them.
        for (final StreakNotification notification : StreakNotification.values()) {

            //  extract id from the notification enumeration.
            final PendingIntent intent = reminderManager.createIntent(context, "com.quavotec.pfei.streak.notification.action", notification.getId());

            //  cancels the scheduled reminder.
            this.reminderManager.cancel(context, intent);

            Logger.i("Streak notification {%s} cancelled.", notification.name());
        }
    }

    /**
     * Increases the streak repair count by one, unless it already equals the required count.
     */
    @Override
    public void addStreakRepair() {

        //  current streak repair count
        int streakRepair = this.getStreakRepairCount();

        //  stop once the required count is reached.
        if (streakRepair == this.getStreakRepairRequiredCount()) {
            // Example with the default required count of 20: the count climbs from 0 to 20 and
            // then stays there until applyStreakRepair resets it to 0.
            return;
        }

        //  increases streak repair.
        preferenceApi.put("com.quavotec.pfei.streak.repair.count", ++streakRepair);
    }

    /**
     * @return Streak repair count collected so far.
     */
    @Override
    public int getStreakRepairCount() {
        return preferenceApi.get("com.quavotec.pfei.streak.repair.count", 0);
    }

    /**
     * Finds a single missing day that breaks a streak: either the day after the most recent sequence when
     * today follows it, or the day between the most recent active sequence and the one before it.
     *
     * @return Streak repair for the missing day, or null if none was found.
     */
    @Override
    public StreakRepair getStreakRepair(Map<StreakType, List<StreakSequence>> sortedSequences) {

        // Types are tried in enum order and the first repairable type wins, so at most one repair
        // is returned.
        for (StreakType type : StreakType.values()) {

            //  no sequences were found then there are no results.
            final List<StreakSequence> sequences = sortedSequences.get(type);

            if (sequences == null || sequences.isEmpty()) {
                continue;
            }

            //  sorts sequences to get most recent sequence on the top.
            Collections.sort(sequences, new OrderedStreakSequences());

            // The sort reorders the caller's list in place, and index 0 is treated as the most
            // recent sequence.
            final StreakSequence sequence = sequences.get(0);

            //  the day right after the most recent sequence.
            final CalendarDay now = CalendarDay.today();
            // A sequence without an end day gives no candidate day after it.
            final CalendarDay last = sequence.getEndDay() != null ? sequence.getEndDay().getNext() : null;

            //  checks if today follows the single missing day after the last streak.
            if (last != null && last.getNext().equals(now)) {
                // Example: the last sequence ends on the 3rd and today is the 5th, so the 4th is
                // returned for repair.
                return new StreakRepair(type, last);

                //  check if we got just one streak.
            } else if (sequences.size() == 1) {
                // A single sequence has no earlier run to bridge to.
                continue;

                //  check if the most recent streak is still active.
            } else if (!sequence.isActive(now)) {
                continue;
            }

            //  the sequence before the most recent one.
            final StreakSequence previousSequence = sequences.get(1);
            // Example: the older run ends on the 10th and the recent one starts on the 12th, so
            // the 11th is returned. A gap of two or more days returns nothing for this type.
            final CalendarDay old = previousSequence.getEndDay();
            final CalendarDay recent = sequence.getStartDay();

            //  we want to find the day between the old and the recent streak.
            if (old != null && recent != null) {

                final CalendarDay next = old.getNext();

                //  it means that the two streaks are broken by exactly one day.
                if (next.getNext().equals(recent)) {
                    return new StreakRepair(type, next);
                }
            }
        }

        //  we did not find any streak that we could fill.
        return null;
    }

    /**
     * Here we apply streak repair that will patch the missing day for streak calculation on the local storage.
     *
     * @param streakRepair Repair holding the missing day and the streak type.
     */
    @Override
    public void applyStreakRepair(StreakRepair streakRepair, Observer<Boolean> observer) {

        // The repair count is reset here, before the result is inserted.
        this.preferenceApi.put("com.quavotec.pfei.streak.repair.count", 0);

        //  day that needs to be repaired.
        final CalendarDay calendarDay = streakRepair.getCalendarDay();

        //  prepare data
        final StreakType streakType = streakRepair.getStreakType();
        final List<Result> results = new LinkedList<>();

        //  let's create calendar day from this day and then patch it.
        final Calendar calendar = calendarDay.getCalendar();
        // The result is placed at 11:11:11, so createDaysMap credits it to this calendar day
        // whenever the reset time is earlier than that.
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 11);
        calendar.set(Calendar.SECOND, 11);

        //  time of the repaired day including the hour minute and second information.
        final long time = calendar.getTimeInMillis();

        Logger.i(">> Repair streak for type [%s] at [%s]", streakType.name(), AppUtils.toDate(time));

        int timestamp = (int) (System.currentTimeMillis() / 1000L);

        //  creates streak repair session that will complete the streak
        results.add(this.resultsManager.generate(time, 999, 1, 1, timestamp, 1, 1, ""));

        //  results to insert.
        resultsManager.insertResults(results, insertedResults -> {

            //  we debug number of records inserted
            Logger.i("Streak repair completed with %d results inserted.", insertedResults.size());

            //  push inserted results to the backup.
            backupApi.pushResults(null, insertedResults.toArray(new Result[0]));

            //  we notify that we have inserted all of the results
            if (observer != null) {
                // A null observer is allowed, and only true is ever sent to it.
                observer.onChanged(true);
            }
        });
    }

    /**
     * Returns SESSIONS_FOR_REPAIR (20) by default, or 0 when the debug option for unlimited
     * streaks is on.
     */
    @Override
    public int getStreakRepairRequiredCount() {

        //  default value
        int required = SESSIONS_FOR_REPAIR;

        //  we allow unlimited repairs when the debug option is set.
        if (this.preferenceApi.get(PrefDebug.STREAK_UNLIMITED, false)) {
            required = 0;
        }

        return required;
    }

    /**
     * @return True if the all data offset is enabled.
     */
    @Override
    public boolean isAllDataOffsetEnabled() {
        return this.preferenceApi.get("com.quavotec.pfei.streak.all.data.offset", false);
    }

    /**
     * This method allows us to set all data offset to true or false. By default it is set to false;
     *
     * @param setting True/false setting.
     */
    @Override
    public void setAllDataOffsetEnabled(boolean setting) {
        this.preferenceApi.put("com.quavotec.pfei.streak.all.data.offset", setting);
    }
}
