/*
 * Maps stored gender strings to MALE or FEMALE, and back through getType.
 */
package com.quavotec.pfei.model.type;

import android.text.TextUtils;

import com.quavotec.pfei.utils.Logger;

public enum GenderType {
	MALE("male"),
	FEMALE("female");

	private final String type;

	GenderType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns null for null, empty or unknown input. Matching ignores case, so "Female" yields
	 * FEMALE, and only a successful match is logged.
	 */
	public static GenderType parse(String type) {
		if (TextUtils.isEmpty(type)) {
			return null;
		}

		for (GenderType genderType : GenderType.values()) {
			if (genderType.getType().equalsIgnoreCase(type)) {
				Logger.i("Gender defined: %s", genderType);
				return genderType;
			}
		}

		return null;
	}
}
