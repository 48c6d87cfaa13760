package com.quavotec.pfei.database.assets.workout.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * One workout table: title from {@link #tableName} plus ordered {@link #workouts()}.
 *
 * <p>Maintenance data is stored directly on the plan.
 *
 * <p>Plans without a role are treated as {@link PlanRole#REGULAR}; see {@link #isIntroPlan()}.
 */
public record WorkoutPlan(
    String tableName,
    PlanRole role,
    boolean hasMaintenanceTable,
    List<Workout> workouts,
    List<Workout> maintenance,
    int maintenanceLevel,
    int sessionsPerLevel) {

  /**
   * Nulls are replaced so the accessors below never see null, and a missing role becomes REGULAR
   * so isIntroPlan cannot fail. The lists are kept as passed in, not copied.
   */
  public WorkoutPlan {
    tableName = tableName == null ? "" : tableName;
    role = role == null ? PlanRole.REGULAR : role;
    workouts = workouts == null ? new LinkedList<>() : workouts;
    maintenance = maintenance == null ? new LinkedList<>() : maintenance;
  }

  /**
   * @return plan table name
   */
  public String getName() {
    return tableName;
  }

  /**
   * Returns the maintenance table name ({@code "M_"} prefixed table name), or an empty string when
   * the table name is empty.
   */
  public String getMaintenanceTableName() {
    return maintenanceTableNameFor(tableName);
  }

  /**
   * For example, "Kegel" gives "M_Kegel". A null or empty name gives "" rather than a bare "M_".
   */
  public static String maintenanceTableNameFor(String tableName) {
    if (tableName == null || tableName.isEmpty()) {
      return "";
    }
    return "M_" + tableName;
  }

  public List<Workout> workouts() {
    // This is a read-only view, so changes to the list passed to the constructor still show
    // through.
    return Collections.unmodifiableList(workouts);
  }

  /** Maintenance workouts for this plan, as a read-only view. */
  public List<Workout> maintenance() {
    return Collections.unmodifiableList(maintenance);
  }

  /**
   * This checks the stored workouts only and can be false while hasMaintenanceTable is true.
   */
  public boolean hasMaintenance() {
    return !maintenance.isEmpty();
  }

  /** @return {@code true} if this plan carries a maintenance table */
  public boolean hasMaintenanceTable() {
    return hasMaintenanceTable;
  }

  /** Number of distinct levels among the plan's workouts. */
  public int getLevelCount() {
    // Levels are compared with equals, so levels 1, 1, 2 count as 2. An empty plan gives 0.
    Set<Object> levels = new LinkedHashSet<>();
    for (Workout workout : workouts) {
      levels.add(workout.level());
    }
    return levels.size();
  }

  public boolean isIntroPlan() {
    return role.isIntro();
  }
}
