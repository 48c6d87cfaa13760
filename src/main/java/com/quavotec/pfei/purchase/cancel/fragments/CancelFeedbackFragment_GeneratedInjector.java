/*
 * Declares the one method that injects dependencies into CancelFeedbackFragment.
 */
package com.quavotec.pfei.purchase.cancel.fragments;

public interface CancelFeedbackFragment_GeneratedInjector {
  void injectCancelFeedbackFragment(CancelFeedbackFragment cancelFeedbackFragment);
}
