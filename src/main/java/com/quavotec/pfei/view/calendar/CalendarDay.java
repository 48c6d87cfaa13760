/*
 * Value type for one calendar day, compared by year, month and day while carrying a mutable
 * session count. Date arithmetic goes through java.util.Calendar in the device time zone and comes
 * back as a new CalendarDay.
 */
package com.quavotec.pfei.view.calendar;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A day of the calendar (month counted from 0, as in {@link Calendar}) with the number of
 * sessions done on it.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;
    /**
     * The only mutable field. It is left out of equals and hashCode, so changing it does not move
     * a day within a set.
     */
    private int repeats;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The values are not checked; out-of-range ones are resolved only when getCalendar() is
     * called.
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    private static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Midnight of the day, in the device's time zone.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is the start of the day rather than the
        // current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public CalendarDay getNext() {
        return plusDays(1);
    }

    public CalendarDay getPrevious() {
        return plusDays(-1);
    }

    private CalendarDay plusDays(int days) {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Calendar rolls the month and year over: month 11, day 31 plus one day gives month 0, day
        // 1 of the next year.
        return from(calendar);
    }

    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        // Strict: an equal day gives false.
        return day < other.day;
    }

    public int getRepeats() {
        return repeats;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    /**
     * Days are equal by their date; the repeat count does not count.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal days always hash alike.
        return (year * 12 + month) * 31 + day;
    }

    @NonNull
    @Override
    public String toString() {
        // The month is shown counted from 1, so month 0 prints as 1.
        return String.format(Locale.ENGLISH, "CalendarDay{%d-%d-%d}", year, month + 1, day);
    }
}
