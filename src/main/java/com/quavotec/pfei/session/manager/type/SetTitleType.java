/*
 * Maps the human-readable titles of exercise sets to constants, each paired with a string resource
 * for display. parse matches text case-insensitively against each constant's name in declaration
 * order and returns NONE for empty or unrecognised input.
 */
package com.quavotec.pfei.session.manager.type;

import android.text.TextUtils;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.Logger;

import java.io.Serializable;

public enum SetTitleType implements Serializable {

  QUICK("Quick", R.string.set_Quick),
  LEARNING("Learning phase", R.string.set_learning),
  REST("Rest between sets", R.string.set_rest_between),
  STRENGTH("Strength", R.string.set_strength),
  ENDURANCE("Endurance", R.string.set_endurance),
  CORD("Coordination", R.string.set_coordination),
  REVERSE("Reverse", R.string.set_reverse),
  PULSE("25% Pulse", R.string.set_25_pulse),
  MAIN("Maintenance", R.string.set_maintenance),
  FAST("Fast", R.string.set_fast),
  CONTROL("Control", R.string.set_control),
  RELAX("Relaxation", R.string.set_relaxation),
  SWITCH("Switch", R.string.set_Switch),
  SWITCH_TO_SQ("Switching to Squeeze", R.string.set_switch_to_sq),
  SWITCH_TO_SQ50("Switching to 50% Squeeze", R.string.set_switch_to_sq50),
  SWITCH_TO_PUL("Switching to Pulse", R.string.set_switch_to_pulse),
  SWITCH_TO_EL("Switching to Elevator", R.string.set_switch_to_elevator),
  SWITCH_TO_REV("Switching to Reverse", R.string.set_switch_to_reverse),
  RELAX_2("Relax", R.string.set_relax),
  RANGE("Range of motion", R.string.set_range_of_motion),
  ACTIVATE("Activate", R.string.set_activate),
  AWARENESS("Awareness", R.string.set_awareness),
  ELEVATOR("Elevator", R.string.set_elevator),

  NONE("", 0);

  /**
   * Match text used by parse, for example "Rest between sets" for REST. It is the value getName()
   * returns, not the constant name.
   */
  final String name;
  final int title;

  SetTitleType(String name, int title) {
    this.name = name;
    this.title = title;
  }

  public String getName() {
    return name;
  }

  public int getTitle() {
    return title;
  }

  /**
   * For example, parse("strength") returns STRENGTH. parse("") returns NONE without a log, and
   * NONE's empty name can never be matched because empty input leaves before the loop.
   */
  public static SetTitleType parse(String name) {
    if (TextUtils.isEmpty(name)) {
      return NONE;
    }

    for (SetTitleType item : SetTitleType.values()) {
      if (name.equalsIgnoreCase(item.name)) {
        return item;
      }
    }

    // Unlike PhaseType.parse, this logs every unmatched non-empty name as an error, with no flag
    // to turn it off.
    Logger.e("Can't identify set by name: %s", name);

    return NONE;
  }
}
