/*
 * Lists streak levels by required session count, each with a formatted label string; match tells
 * whether a completed count reaches a level.
 */
package com.quavotec.pfei.api.streak.type;

import android.content.Context;

import com.quavotec.pfei.R;

public enum StreakType {

	ONE_SESSION(1, R.string.one_day_streak),
	TWO_SESSIONS(2, R.string.two_days_streak),
	THREE_SESSIONS(3, R.string.three_days_streak);

	StreakType(int sessions, int apply) {
		this.sessions = sessions;
		this.apply = apply;
	}

	public int getSessions() {
		return sessions;
	}

	public boolean match(int completed) {
		// The completed count only has to reach the level: 3 completed sessions match all three
		// types.
		return sessions <= completed;
	}

	public String getApply(Context context, String date) {
		// The date is passed as the format argument of the type's string resource.
		return context.getString(apply, date);
	}

	final int sessions, apply;
}
