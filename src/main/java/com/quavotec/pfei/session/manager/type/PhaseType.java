/*
 * Catalogues the phases a session can show, each with a match name, string resources for title and
 * description, a cue color resource and an optional exercise-type code. Two static lookups turn
 * stored text back into a constant. One matches the name and the other the exercise-type code,
 * both case-insensitively and in declaration order, so the first match wins. Both fall back to
 * NONE.
 */
package com.quavotec.pfei.session.manager.type;

import android.text.TextUtils;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.Logger;

import java.io.Serializable;

public enum PhaseType implements Serializable {

  // Exercise phases
  SQUEEZE("SQUEEZE", R.string.squeeze, R.string.squeeze_info, R.color.cue_green, "SQUEEZE"),
  REST("REST", R.string.rest, R.string.rest_info, R.color.cue_red, "REST"),
  PULSE("PULSE", R.string.pulse, R.string.pulse_info, R.color.cue_pulse, "PULSE"),
  INHALE("INHALE", R.string.inhale, R.string.inhale_info, R.color.cue_inhale, "INHALE"),
  HOLD("HOLD", R.string.hold, R.string.hold_info, R.color.cue_hold, "HOLD"),
  EXHALE("EXHALE", R.string.exhale, R.string.exhale_info, R.color.cue_exhale, "EXHALE"),

  /**
   * A null exercise type means parseByExerciseType can never return this constant, because
   * equalsIgnoreCase(null) is false; the same holds for CUSTOM, PREPARE, ANY, VARIETY and NONE.
   */
  SWITCH("SWITCH", R.string.switch_, R.string.switch_info, R.color.cue_switch, null),
  ELEVATOR("ELEVATOR", R.string.elevator, R.string.elevator_info, R.color.cue_green, "ELEVATOR6"),
  /**
   * The match name is "50%" rather than the constant name, so parse("50%", false) returns _50
   * while parse("_50", false) returns NONE.
   */
  _50("50%", R.string._50_percent, R.string._50_info, R.color.cue_50, "SQUEEZE50"),

  // User defined phase
  CUSTOM("", 0, 0, 0, null),

  PREPARE("PREPARE", R.string.phase_prepare, R.string.phase_prepare_info, R.color.cue_prepare, null),

  // Exercise types
  ANY("Any", R.string.any_exercise, 0, 0, null),
  VARIETY("Variety", R.string.variety_exercise, 0, 0, null),

  // Empty
  NONE("", 0, 0, 0, null);

  /**
   * getName() returns this field, which can differ from the built-in name(), for example "Any" for
   * ANY and "" for CUSTOM.
   */
  final String name;
  final int title;
  final int description;
  final int color;
  final String exerciseType;

  PhaseType(String name, int title, int description, int color, String exerciseType) {
    this.name = name;
    this.title = title;
    this.description = description;
    this.color = color;
    this.exerciseType = exerciseType;
  }

  public String getName() {
    return name;
  }

  public int getTitle() {
    return title;
  }

  public int getDescription() {
    return description;
  }

  public int getColor() {
    return color;
  }

  public String getExerciseType() {
    return exerciseType;
  }

  // parse PhaseType by exercise type
  public static PhaseType parseByExerciseType(String exerciseType) {
    if (TextUtils.isEmpty(exerciseType)) {
      return PhaseType.NONE;
    }

    for (PhaseType item : PhaseType.values()) {
      if (exerciseType.equalsIgnoreCase(item.exerciseType)) {
        return item;
      }
    }

    return PhaseType.NONE;
  }

  /**
   * Empty input returns NONE before the loop, so the empty names of CUSTOM and NONE are never
   * matched. failFast only adds an error log and still returns NONE for unknown text.
   */
  public static PhaseType parse(String name, boolean failFast) {
    if (TextUtils.isEmpty(name)) {
      return PhaseType.NONE;
    }

    for (PhaseType item : PhaseType.values()) {
      if (name.equalsIgnoreCase(item.name)) {
        return item;
      }
    }

    if (failFast) {
      Logger.e("Can't identify phase by name: %s", name);
    }

    return PhaseType.NONE;
  }
}
