/*
 * Holds the class name string used as the lazy map key for the BindsModule binding.
 */
package com.quavotec.pfei.purchase.paywall;

public final class PaywallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static com.quavotec.pfei.purchase.paywall.PaywallViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.quavotec.pfei.purchase.paywall.PaywallViewModel";
}
