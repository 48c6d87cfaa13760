/*
 * Declares one injection method that receives a BaseActivity instance.
 */
package com.quavotec.pfei.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity BaseActivity);
}
