/*
 * Two bonus pack kinds, each tied to a JSON key string used for lookup in both directions.
 */
package com.quavotec.pfei.bonus.model;

public enum BonusPackType {
	PE("PEBonus"),
	ED("EDBonus");

	private final String jsonKey;

	BonusPackType(String jsonKey) {
		this.jsonKey = jsonKey;
	}

	public String getJsonKey() {
		return jsonKey;
	}

	/**
	 * Matching ignores case, so "pebonus" yields PE; an unknown or null key returns null.
	 */
	public static BonusPackType fromJsonKey(String jsonKey) {
		for (BonusPackType type : values()) {
			if (type.jsonKey.equalsIgnoreCase(jsonKey)) {
				return type;
			}
		}
		return null;
	}
}
