/*
 * Active master, its selected variant, and saved level and session positions; a position is -1
 * when none was saved.
 */
package com.quavotec.pfei.session.manager.state;

public record SessionActiveState(int masterId,
                                 int variantId,
                                 int levelPosition,
                                 int sessionPosition) {
}
