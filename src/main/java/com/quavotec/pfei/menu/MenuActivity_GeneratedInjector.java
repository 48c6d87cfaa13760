/*
 * Declares the hook a Hilt component uses to inject MenuActivity members.
 */
package com.quavotec.pfei.menu;

public interface MenuActivity_GeneratedInjector {
  void injectMenuActivity(MenuActivity menuActivity);
}
