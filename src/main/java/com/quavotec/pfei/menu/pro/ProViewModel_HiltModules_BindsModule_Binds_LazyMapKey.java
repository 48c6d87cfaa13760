/*
 * Holds ProViewModel's class name as the lazy key for the binds entry.
 */
package com.quavotec.pfei.menu.pro;

public final class ProViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.quavotec.pfei.menu.pro.ProViewModel";

  static ProViewModel keepFieldType;
}
