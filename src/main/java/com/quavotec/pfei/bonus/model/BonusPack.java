/*
 * Pairs a pack type with its items; null items become an empty list.
 */
package com.quavotec.pfei.bonus.model;

import java.util.Collections;
import java.util.List;

public record BonusPack(BonusPackType type, List<BonusItem> items) {
	public BonusPack {
		items = items == null ? Collections.emptyList() : List.copyOf(items);
	}
}
