/*
 * Component entry point that fills an OnboardActivity's injected fields.
 */
package com.quavotec.pfei.onboard;

public interface OnboardActivity_GeneratedInjector {
  void injectOnboardActivity(OnboardActivity onboardActivity);
}
