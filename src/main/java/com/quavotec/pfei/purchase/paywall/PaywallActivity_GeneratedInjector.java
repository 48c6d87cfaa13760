/*
 * Hilt component hook that Hilt_PaywallActivity.inject() calls to inject a PaywallActivity.
 */
package com.quavotec.pfei.purchase.paywall;

public interface PaywallActivity_GeneratedInjector {
  void injectPaywallActivity(PaywallActivity paywallActivity);
}
