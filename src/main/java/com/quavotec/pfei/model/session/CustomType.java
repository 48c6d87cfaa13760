/*
 * Two custom session types, each pairing a fixed id (998 and 999) with two string resource ids and
 * a table name.
 */
package com.quavotec.pfei.model.session;

import com.quavotec.pfei.R;

public enum CustomType {
	/**
	 * Both constants share R.string.custom and differ only in id, type label and table name.
	 */
	BASIC(998, R.string.custom, R.string.basic, "Basic"),
	ADVANCED(999, R.string.custom, R.string.advanced, "Advanced");

	final int id;
	final int custom;
	final int type;
	private final String tableName;

	CustomType(int id, int custom, int type, String tableName) {
		this.id = id;
		this.custom = custom;
		this.type = type;
		this.tableName = tableName;
	}

	public int getId() {
		return id;
	}

	public int getCustom() {
		return custom;
	}

	public int getType() {
		return type;
	}

	public String getTableName() {
		return tableName;
	}
}
