/*
 * Hilt component contract tied to BonusDetailActivity by the annotation; its one method performs
 * that activity's member injection when the activity is built.
 */
package com.quavotec.pfei.bonus;

import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BonusDetailActivity.class
)
public interface BonusDetailActivity_GeneratedInjector {
  /**
   * Fills BonusDetailActivity's injected members; Hilt_BonusDetailActivity calls it at most once
   * per instance.
   */
  void injectBonusDetailActivity(BonusDetailActivity bonusDetailActivity);
}
