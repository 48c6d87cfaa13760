/*
 * Hilt component hook that injects the fields of a given PaywallLowIncomeFragment.
 */
package com.quavotec.pfei.purchase.paywall.fragments;

public interface PaywallLowIncomeFragment_GeneratedInjector {
  void injectPaywallLowIncomeFragment(PaywallLowIncomeFragment paywallLowIncomeFragment);
}
