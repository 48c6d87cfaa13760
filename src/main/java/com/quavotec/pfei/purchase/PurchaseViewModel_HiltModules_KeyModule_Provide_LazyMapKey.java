package com.quavotec.pfei.purchase;

/**
 * Holds the information for the <code>@LazyClassKey</code> map key of the
 * <code>@Provides</code> binding of {@link PurchaseViewModel}.
 */
public final class PurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the bound type.
   */
  static PurchaseViewModel keepFieldType;

  /**
   * Qualified name of bound class: "com.quavotec.pfei.purchase.PurchaseViewModel"
   */
  public static String lazyClassKeyName = "com.quavotec.pfei.purchase.PurchaseViewModel";
}
