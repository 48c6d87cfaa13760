/*
 * Orders streak sequences by day count, longest first, by comparing rhs against lhs.
 */
package com.quavotec.pfei.api.streak.model;

import java.util.Comparator;

public class BestStreakSequenceSort implements Comparator<StreakSequence> {

	@Override
	public int compare(StreakSequence lhs, StreakSequence rhs) {
		return Integer.compare(rhs.getDays(), lhs.getDays());
	}
}
