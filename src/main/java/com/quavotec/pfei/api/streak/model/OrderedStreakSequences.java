/*
 * Sorts streak sequences with the latest start day first; unequal sequences never compare as 0,
 * even when their start days match.
 */
package com.quavotec.pfei.api.streak.model;

import java.util.Comparator;

public class OrderedStreakSequences implements Comparator<StreakSequence> {

	@Override
	public int compare(StreakSequence lhs, StreakSequence rhs) {
		if (lhs.equals(rhs)) {
			return 0;
		}

		if (lhs.getStartDay().isBefore(rhs.getStartDay())) {
			return 1;
		}

		return -1;
	}
}
