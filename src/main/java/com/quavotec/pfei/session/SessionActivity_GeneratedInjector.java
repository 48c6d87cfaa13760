/*
 * Declares the single entry point that the generated component uses to inject a SessionActivity.
 */
package com.quavotec.pfei.session;

public interface SessionActivity_GeneratedInjector {
  void injectSessionActivity(SessionActivity sessionActivity);
}
