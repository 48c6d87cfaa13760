/*
 * Links each streak type to a notification id, a string-array resource of titles and a time offset
 * in milliseconds. Lookups by type or by id fall back to STREAK_1 when nothing matches.
 */
package com.quavotec.pfei.api.streak.type;

import android.content.Context;

import com.quavotec.pfei.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public enum StreakNotification {

	STREAK_1(StreakType.ONE_SESSION,
			146,
			R.array.streak_1_day_titles,
			TimeUnit.HOURS.toMillis(3L)),

	STREAK_2(StreakType.TWO_SESSIONS,
			147,
			R.array.streak_2_day_titles,
			TimeUnit.HOURS.toMillis(2L)),

	STREAK_3(StreakType.THREE_SESSIONS,
			148,
			R.array.streak_3_day_titles,
			TimeUnit.MINUTES.toMillis(90L));

	StreakNotification(StreakType type, int notificationId, int titlesRes, long offset) {
		this.type = type;
		this.id = notificationId;
		this.titles = titlesRes;
		this.offset = offset;
	}

	public int getId() {
		return id;
	}

	public String getTitle(Context context) {
		String[] titles = context.getResources().getStringArray(this.titles);
		// A new Random picks the title on each call, so repeated calls can return different
		// titles.
		return titles[new Random().nextInt(titles.length)];
	}

	public long getTimeOffset() {
		return offset;
	}

	public StreakType getType() {
		return type;
	}

	public static StreakNotification find(StreakType type) {
		for (StreakNotification notification : StreakNotification.values()) {
			if (type == notification.type) {
				return notification;
			}
		}

		// A null type also matches nothing and reaches this fallback.
		return StreakNotification.STREAK_1;
	}

	public static StreakNotification parse(int id) {
		for (StreakNotification notification : values()) {
			if (notification.getId() == id) {
				return notification;
			}
		}

		// An unknown id returns STREAK_1 rather than null, so callers can't tell a miss from a
		// real id 146.
		return STREAK_1;
	}

	private final StreakType type;
	final int id, titles;
	final long offset;
}
