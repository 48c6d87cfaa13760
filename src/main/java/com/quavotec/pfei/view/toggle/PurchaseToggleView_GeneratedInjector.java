package com.quavotec.pfei.view.toggle;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PurchaseToggleView.class
)
@EntryPoint
@InstallIn(ViewComponent.class)
public interface PurchaseToggleView_GeneratedInjector {
  void injectPurchaseToggleView(PurchaseToggleView purchaseToggleView);
}
