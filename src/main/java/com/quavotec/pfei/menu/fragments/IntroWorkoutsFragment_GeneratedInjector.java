/*
 * Declares the hook through which Hilt injects dependencies into an IntroWorkoutsFragment.
 */
package com.quavotec.pfei.menu.fragments;

public interface IntroWorkoutsFragment_GeneratedInjector {
  void injectIntroWorkoutsFragment(IntroWorkoutsFragment introWorkoutsFragment);
}
