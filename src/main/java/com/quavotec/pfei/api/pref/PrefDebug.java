/*
 * Declares string constants used as preference keys for settings whose values carry a debug
 * segment. Every read and write of one setting has to use the same constant, since a key matches
 * only by its exact text.
 */
package com.quavotec.pfei.api.pref;

/**
 * Every value except CONCESSION_REAPPLY starts with com.quavotec.pfei.debug. No PrefConstants key
 * uses that segment, so those keys cannot collide with it.
 */
public interface PrefDebug {
    String CONCESSION_STREAK_COMPLETED = "com.quavotec.pfei.debug.concession.streak.completed";
    String PLAYBACK_SPEED = "com.quavotec.pfei.debug.playback.speed";
    String CUT_SESSION = "com.quavotec.pfei.debug.cut.session";
    String SHOW_FEEDBACK = "com.quavotec.pfei.debug.show.feedback";
    String SHOW_CANCEL_FEEDBACK = "com.quavotec.pfei.debug.show.cancel.feedback";
    String SHOW_BOARDING_OFFER = "com.quavotec.pfei.debug.show.boarding.offer";
    /**
     * Begins with a dot and lacks the com.quavotec.pfei head, so it is not a complete key like the
     * others and falls outside the no-collision note above.
     */
    String CONCESSION_REAPPLY = ".debug.concession.reapply";
    String STREAK_UNLIMITED = "com.quavotec.pfei.debug.streak.unlimited";
    String DEBUG_PURCHASE = "com.quavotec.pfei.debug.buddy.purchase.options";
    String WHATS_NEW_ON_FRESH_INSTALL = "com.quavotec.pfei.debug.whats.new.fresh.install";
    String DEBUG_WEB_ACCESS = "com.quavotec.pfei.debug.web.access";
    String DEBUG_WEB_ACCESS_ACCOUNT = "com.quavotec.pfei.debug.web.access.account";
    String RESET_ONBOARD = "com.quavotec.pfei.debug.reset.onboard";
}
