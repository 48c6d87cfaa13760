/*
 * Pairs a master id and a variant id as a value key; toString formats with a fixed English locale.
 */
package com.quavotec.pfei.database.assets.workout.mapping;

import java.util.Locale;

/** Value-equality composite key for (master_id, variant_id). */
public record MappingId(int masterId, int variantId) {

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "MappingId(master=%d, variant=%d)", masterId, variantId);
    }
}
