package com.quavotec.pfei.api.webaccess;

/**
 * What started the check.
 * Not sent to the shop; it decides whether the check runs even when not due,
 * and whether a fresh token is asked for.
 */
public enum WebAccessTrigger {

    /**
     * The app started.
     */
    LAUNCH(false, false),

    /**
     * The user signed in.
     */
    SIGN_IN(true, false),

    /**
     * The email was just verified.
     */
    VERIFIED(true, true),

    /**
     * Purchases are being restored.
     */
    RESTORE(true, false),

    /**
     * Back from the gift flow.
     */
    GIFT_RETURN(true, false);

    /**
     * Asks the shop even if the check is not due yet.
     */
    final boolean forced;

    /**
     * Asks Firebase for a fresh token instead of the cached one.
     */
    final boolean freshToken;

    /**
     * A fresh token is asked for only after verification, since a token cached earlier may still
     * carry the unverified email state. LAUNCH alone waits until the check is due.
     */
    WebAccessTrigger(boolean forced, boolean freshToken) {
        this.forced = forced;
        this.freshToken = freshToken;
    }
}
