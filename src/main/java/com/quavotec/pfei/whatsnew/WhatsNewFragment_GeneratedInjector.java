/*
 * Hilt entry point used to inject dependencies into WhatsNewFragment within the fragment
 * component.
 */
package com.quavotec.pfei.whatsnew;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface WhatsNewFragment_GeneratedInjector {
  void injectWhatsNewFragment(WhatsNewFragment whatsNewFragment);
}
