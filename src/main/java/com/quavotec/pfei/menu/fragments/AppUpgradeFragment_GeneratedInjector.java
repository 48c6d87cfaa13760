/*
 * Declares a single method that takes an AppUpgradeFragment to have its dependencies injected.
 */
package com.quavotec.pfei.menu.fragments;

public interface AppUpgradeFragment_GeneratedInjector {
    void injectAppUpgradeFragment(AppUpgradeFragment appUpgradeFragment);
}
