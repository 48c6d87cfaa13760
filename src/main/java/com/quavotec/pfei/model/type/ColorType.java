/*
 * Maps four named colors to color resource ids and to positions 0 to 3, which here match their
 * declaration order.
 */
package com.quavotec.pfei.model.type;

import com.quavotec.pfei.R;

public enum ColorType {
	ACCENT(R.color.accent, 0),
	SECONDARY(R.color.secondary, 1),
	PRIMARY(R.color.primary, 2),
	PRIMARY_LIGHT(R.color.primary_light, 3);

	private final int color;
	private final int position;

	ColorType(int color, int position) {
		this.color = color;
		this.position = position;
	}

	public int getColor() {
		return color;
	}

	public int getPosition() {
		return position;
	}
}
