/*
 * Immutable bonus entry: an id, a level and five string keys.
 */
package com.quavotec.pfei.bonus.model;

public record BonusItem(String id,
						int level,
						String titleKey,
						String imageKey,
						String bodyKey,
						String takeawayKey,
						String thisweekKey) {
}
