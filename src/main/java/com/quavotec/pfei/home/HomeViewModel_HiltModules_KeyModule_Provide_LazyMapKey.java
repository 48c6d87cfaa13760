/*
 * Holds the string key for HomeViewModel in the KeyModule key set; it must equal the class's fully
 * qualified name, and the static field keeps that type referenced.
 */
package com.quavotec.pfei.home;

import dagger.hilt.codegen.OriginatingElement;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@OriginatingElement(
    topLevelClass = HomeViewModel.class
)
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.quavotec.pfei.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
