/*
 * Declares the injection method that SingletonC implements to fill the fields of MainApplication.
 */
package com.quavotec.pfei;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication arg0);
}
