/*
 * Class-name string for the BindsModule binding's lazy map key, plus a field that references the
 * view model type.
 */
package com.quavotec.pfei.purchase.cancel;

public final class CancelFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.quavotec.pfei.purchase.cancel.CancelFeedbackViewModel";

  static CancelFeedbackViewModel keepFieldType;
}
