/*
 * Groups a name, table name, maintenance settings and PlanRole into one value.
 */
package com.quavotec.pfei.model.session;

import com.quavotec.pfei.database.assets.workout.model.PlanRole;

public record WorkoutMetadata(
		String name,
		String tableName,
		int maintenanceLevel,
		boolean hasMaintain,
		PlanRole planRole
) { }
