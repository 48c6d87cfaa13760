/*
 * Values the home view model emits to open an onboarding, popup, offer or permission request.
 */
package com.quavotec.pfei.home.state;

/**
 * One-shot requests of the home view model for a screen, dialog or permission.
 */
public enum HomeTrigger {
    ONBOARD, FREE_POPUP, REAPPLY_POPUP, CONCESSION_OFFER, WINDOW_END, NOTIFICATION_PERMISSION, REMINDER_EXACT_ALLOWED
}
