/*
 * Class-name string for the KeyModule entry's lazy map key, plus a field that references the view
 * model type.
 */
package com.quavotec.pfei.purchase.cancel;

public final class CancelFeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.quavotec.pfei.purchase.cancel.CancelFeedbackViewModel";

  static CancelFeedbackViewModel keepFieldType;
}
