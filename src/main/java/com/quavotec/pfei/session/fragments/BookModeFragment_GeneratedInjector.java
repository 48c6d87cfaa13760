/*
 * Declares the method a Hilt component implements to fill a BookModeFragment's injected fields.
 */
package com.quavotec.pfei.session.fragments;

public interface BookModeFragment_GeneratedInjector {
  void injectBookModeFragment(BookModeFragment bookModeFragment);
}
