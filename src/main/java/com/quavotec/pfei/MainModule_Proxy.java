/*
 * Gives a static way to build a MainModule; the holder itself cannot be instantiated.
 */
package com.quavotec.pfei;

public final class MainModule_Proxy {
  private MainModule_Proxy() {
  }

  public static MainModule newInstance() {
    return new MainModule();
  }
}
