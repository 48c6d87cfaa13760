/*
 * Tracks a running day count for one streak type and whether today's sessions are done. After
 * drop() is called, setDays and appendDay leave the count unchanged, while markTodayCompleted
 * still takes effect.
 */
package com.quavotec.pfei.api.streak.model;

import android.content.Context;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.streak.type.StreakType;

public class StreakResponse {

	public StreakResponse(StreakType streakType) {
		this.days = 0;
		this.todayCompleted = false;
		this.streakType = streakType;
	}

	public int getDays() {
		return days;
	}

	public StreakType getStreakType() {
		return streakType;
	}

	public void setDays(int days) {
		if (isDrop) {
			return;
		}

		this.days = days;
	}

	public void appendDay() {
		if (isDrop) {
			return;
		}

		this.days++;
	}

	public void markTodayCompleted() {
		this.todayCompleted = true;
	}

	public boolean isTodayCompleted() {
		return todayCompleted;
	}

	public boolean isEmpty() {
		return days == 0;
	}

	/**
	 * This needs at least 2 days, so a single day counts as non-empty but not active.
	 */
	public boolean isActive() {
		return days > 1;
	}

	public String getDaysLabel(Context context) {
		return String.format(context.getResources()
				.getQuantityString(R.plurals.days_pl, days), days);
	}

	public void drop() {
		this.isDrop = true;
	}

	public boolean isOne() {
		return streakType == StreakType.ONE_SESSION;
	}

	private boolean todayCompleted, isDrop;
	private final StreakType streakType;
	private int days;
}
