/*
 * A single master/variant mapping row, which WorkoutData matches by its id pair or by its
 * canonicalized table name.
 */
package com.quavotec.pfei.database.assets.workout.mapping;

/** Master/variant mapping row. */
public record MappingVariant(
        int masterId,
        int variantId,
        String variantName,
        String tableName,
        int maintenanceLevel,
        int sessionsPerLevel,
        String positions
) {

    public MappingId mappingId() {
        return new MappingId(masterId, variantId);
    }
}
