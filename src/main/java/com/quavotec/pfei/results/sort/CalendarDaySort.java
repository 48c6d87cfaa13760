/*
 * Orders CalendarDay values by date: isBefore gives -1, equals gives 0, and any other pair gives
 * 1.
 */
package com.quavotec.pfei.results.sort;

import com.quavotec.pfei.view.calendar.CalendarDay;

import java.util.Comparator;

public class CalendarDaySort implements Comparator<CalendarDay> {

	@Override
	public int compare(CalendarDay lhs, CalendarDay rhs) {
		if(lhs.isBefore(rhs)) {
			return -1;
		} else if (lhs.equals(rhs)) {
			return 0;
		}
		return 1;
	}
	
}
