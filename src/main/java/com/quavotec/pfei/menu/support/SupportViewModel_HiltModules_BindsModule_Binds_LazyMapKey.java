package com.quavotec.pfei.menu.support;

/**
 * Holds the lazy map key that identifies the binding for {@link SupportViewModel}.
 */
public final class SupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type so the key class stays tied to it
  static SupportViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of SupportViewModel, so a rename or move must update it.
   */
  public static String lazyClassKeyName = "com.quavotec.pfei.menu.support.SupportViewModel";
}
