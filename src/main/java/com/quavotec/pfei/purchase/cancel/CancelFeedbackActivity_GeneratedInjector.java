/*
 * Injection entry point that Hilt_CancelFeedbackActivity casts its component to before injecting.
 */
package com.quavotec.pfei.purchase.cancel;

public interface CancelFeedbackActivity_GeneratedInjector {
    void injectCancelFeedbackActivity(CancelFeedbackActivity activity);
}
