/*
 * Declares the call a component uses to fill a StreaksActivity's injected fields.
 */
package com.quavotec.pfei.results.streaks;

public interface StreaksActivity_GeneratedInjector {
  void injectStreaksActivity(StreaksActivity streaksActivity);
}
