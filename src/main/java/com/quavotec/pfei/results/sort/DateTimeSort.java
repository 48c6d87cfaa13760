package com.quavotec.pfei.results.sort;

import com.quavotec.pfei.database.room.entities.Result;

import java.util.Comparator;

public class DateTimeSort implements Comparator<Result> {

	boolean asc;

	public DateTimeSort(boolean asc) {
		this.asc = asc;
	}

	@Override
	public int compare(Result lhs, Result rhs) {
		if(lhs.getTime()==rhs.getTime()) {
			return 0;
		}
		// Equal times were handled above, so i is only ever 1 or -1.
		int i = lhs.getTime() > rhs.getTime() ? 1 : -1;
		// With asc false the sign is flipped, so later times come first.
		return asc ? i : -i;
	}

}
