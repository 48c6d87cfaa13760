/*
 * Pairs a streak type with a calendar day. Both are set in the constructor and read through
 * getters, although the fields are also package-visible.
 */
package com.quavotec.pfei.api.streak.model;

import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.view.calendar.CalendarDay;

public class StreakRepair {

	public StreakRepair(StreakType streakType, CalendarDay calendarDay) {
		this.streakType = streakType;
		this.calendarDay = calendarDay;
	}

	public StreakType getStreakType() {
		return streakType;
	}

	public CalendarDay getCalendarDay() {
		return calendarDay;
	}

	StreakType streakType;
	CalendarDay calendarDay;
}
