/*
 * Describes one run of streak days for a type: a start day, an end day and a day count. Each is
 * set on its own and checked against none of the others. isActive and shouldShowDot both judge the
 * run by its end day relative to today.
 */
package com.quavotec.pfei.api.streak.model;

import android.content.Context;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.view.calendar.CalendarDay;

public class StreakSequence {

	public StreakSequence(StreakType streakType) {
		this.days = 0;
		this.streakType = streakType;
	}

	public StreakType getStreakType() {
		return streakType;
	}

	public CalendarDay getStartDay() {
		return startDay;
	}

	public void setStartDay(CalendarDay startDay) {
		this.startDay = startDay;
	}

	public CalendarDay getEndDay() {
		return endDay;
	}

	public void setEndDay(CalendarDay endDay) {
		this.endDay = endDay;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public boolean isEmpty() {
		return days == 0;
	}

	public boolean shouldShowDot() {
		// True only when the run ended exactly yesterday; a run ending today returns false.
		return CalendarDay.today().getPrevious().equals(endDay);
	}

	public String getDaysLabel(Context context) {
		return String.format(context.getResources()
				.getQuantityString(R.plurals.days_pl, days), days);
	}

	public boolean isActive(CalendarDay today) {
		// A run ending today or yesterday is active. If endDay is still null, this throws
		// NullPointerException.
		return endDay.equals(today) || endDay.getNext().equals(today);
	}

	private int days;
	private final StreakType streakType;
	private CalendarDay startDay;
	private CalendarDay endDay;
}
