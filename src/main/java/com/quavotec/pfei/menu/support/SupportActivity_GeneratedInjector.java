/*
 * Lets Hilt inject dependencies into a SupportActivity; Hilt_SupportActivity.inject calls it at
 * most once.
 */
package com.quavotec.pfei.menu.support;

public interface SupportActivity_GeneratedInjector {
  void injectSupportActivity(SupportActivity supportActivity);
}
