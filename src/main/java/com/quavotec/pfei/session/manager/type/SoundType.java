/*
 * Lists the cue sounds, pairing each with a position, a title string resource and the PhaseType it
 * voices. Positions run 0 to 9 in declaration order, and CUSTOM ties to the user-defined phase
 * under a misc title.
 */
package com.quavotec.pfei.session.manager.type;

import com.quavotec.pfei.R;

public enum SoundType {

  SQUEEZE(0, R.string.squeeze, PhaseType.SQUEEZE),
  REST(1, R.string.rest, PhaseType.REST),
  PULSE(2, R.string.pulse, PhaseType.PULSE),
  ELEVATOR(3, R.string.elevator, PhaseType.ELEVATOR),
  _50(4, R.string._50_percent, PhaseType._50),
  INHALE(5, R.string.inhale, PhaseType.INHALE),
  EXHALE(6, R.string.exhale, PhaseType.EXHALE),
  HOLD(7, R.string.hold, PhaseType.HOLD),
  SWITCH(8, R.string.switch_, PhaseType.SWITCH),
  CUSTOM(9, R.string.misc, PhaseType.CUSTOM);

  /**
   * Set by hand in each constant; as declared, every value equals the constant's declaration
   * index.
   */
  final int position;
  final int title;
  final PhaseType phaseType;

  SoundType(int position, int title, PhaseType phaseType) {
    this.position = position;
    this.title = title;
    this.phaseType = phaseType;
  }

  public int getPosition() {
    return position;
  }

  public int getTitle() {
    return title;
  }

  public PhaseType getPhaseType() {
    return phaseType;
  }
}
