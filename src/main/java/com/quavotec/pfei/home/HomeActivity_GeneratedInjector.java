/*
 * Injection entry point that the activity's generated component implements;
 * Hilt_HomeActivity.inject() calls it at most once per instance.
 */
package com.quavotec.pfei.home;

import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HomeActivity.class
)
public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
