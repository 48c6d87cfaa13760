/*
 * Declares the hook through which Hilt injects dependencies into a DebugFragment.
 */
package com.quavotec.pfei.menu.fragments;

public interface DebugFragment_GeneratedInjector {
  void injectDebugFragment(DebugFragment debugFragment);
}
