/*
 * Declares the call a component uses to fill a StreakSettingsFragment's injected fields.
 */
package com.quavotec.pfei.results.streaks;

public interface StreakSettingsFragment_GeneratedInjector {
  void injectStreakSettingsFragment(StreakSettingsFragment streakSettingsFragment);
}
