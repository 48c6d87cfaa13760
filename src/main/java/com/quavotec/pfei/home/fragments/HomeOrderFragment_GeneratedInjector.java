/*
 * Declares the method that injects dependencies into a HomeOrderFragment.
 */
package com.quavotec.pfei.home.fragments;

public interface HomeOrderFragment_GeneratedInjector {
  void injectHomeOrderFragment(HomeOrderFragment homeOrderFragment);
}
