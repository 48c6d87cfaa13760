/*
 * Hilt entry point in the view component that hands ToggleView its injected members; one call
 * injects one view.
 */
package com.quavotec.pfei.view.toggle;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ToggleView.class
)
@EntryPoint
@InstallIn(ViewComponent.class)
public interface ToggleView_GeneratedInjector {
  void injectToggleView(ToggleView toggleView);
}
