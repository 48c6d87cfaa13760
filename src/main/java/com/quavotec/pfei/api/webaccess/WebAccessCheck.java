package com.quavotec.pfei.api.webaccess;

import com.quavotec.pfei.purchase.WebAccess;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

/**
 * Asks the shop whether the signed-in account has web access, and stores the answer.
 *
 * <p>The shop is only sent the account's token, see {@link WebAccessServer}.</p>
 */
public class WebAccessCheck {

    private final Account account;

    private final WebAccess webAccess;

    private final IdTokens idTokens;

    private final WebAccessServer server;

    private final String app;

    /** Run after the stored access was updated from a shop answer. */
    private final Runnable onChanged;

    public WebAccessCheck(Account account,
                          WebAccess webAccess,
                          IdTokens idTokens,
                          WebAccessServer server,
                          String app,
                          Runnable onChanged) {
        this.account = account;
        this.webAccess = webAccess;
        this.idTokens = idTokens;
        this.server = server;
        this.app = app;
        this.onChanged = onChanged;
    }

    /**
     * What the signed-in account has at the shop, and what to keep about it.
     *
     * @param trigger why this check runs. Logged, and it decides whether the check is forced
     *                and whether a fresh token is asked for.
     * @param now     the time.
     * @return what it was. Failures to reach the shop come back as {@link WebAccessResult#UNAVAILABLE}.
     */
    public WebAccessResult run(WebAccessTrigger trigger, long now) {
        // A signed-in account with a null uid is treated the same as signed out.
        String uid = account.isSignedIn() ? account.uid() : null;
        if (uid == null) {
            return skipped(trigger, "signed out");
        }
        if (!account.isEmailVerified()) {
            return skipped(trigger, "email not verified");
        }
        /* The wait the shop asked for is kept even for forced triggers. */
        if (webAccess.isRateLimited(now)) {
            Logger.i("Web access check (%s): RATE_LIMITED - waiting as the shop asked. Stored: %s.", trigger, stored(uid, now));
            return WebAccessResult.RATE_LIMITED;
        }
        // Every trigger but LAUNCH is forced. The rate limit above still applies to them.
        if (!trigger.forced && !webAccess.isDue(uid, now)) {
            /* Not due yet and not forced. */
            return skipped(trigger, "not due until " + AppUtils.toDate(webAccess.nextCheckAt())
                + ". Stored: " + stored(uid, now));
        }
        Logger.i("Web access check (%s): asking the shop. Stored: %s.", trigger, stored(uid, now));

        WebAccessResponse response;
        try {
            // A fresh token is asked for only when the trigger wants one. A refused token gets one
            // below.
            String idToken = idTokens.get(trigger.freshToken);
            if (idToken == null) {
                /* Nothing to sign with, so nothing was asked. Not the same as having found nothing. */
                return unavailable(trigger, uid, now, "no token");
            }
            response = server.ask(idToken);
            // A second 401 is not retried. It reaches answer() and becomes UNAVAILABLE "HTTP 401".
            if (response.code() == 401) {
                /* The token was refused: exactly one more try with a fresh one. */
                Logger.w("Web access check (%s): 401 - asking again with a fresh token.", trigger);
                idToken = idTokens.get(true);
                if (idToken == null) {
                    return unavailable(trigger, uid, now, "no token");
                }
                response = server.ask(idToken);
            }
        } catch (Exception ex) {
            return unavailable(trigger, uid, now, "not reached: "
                + ex.getClass().getSimpleName());
        }
        return answer(trigger, uid, response, now);
    }

    private WebAccessResult answer(WebAccessTrigger trigger,
                                   String uid,
                                   WebAccessResponse response,
                                   long now) {
        int code = response.code();
        // Example: Retry-After 120 waits 120000 ms. A value of 0, a negative value or no header
        // waits 3600000 ms, one hour.
        if (code == 429) {
            /* Wait as long as Retry-After asks, or an hour without one. */
            long waitMillis = response.retryAfterSeconds() > 0
                ? response.retryAfterSeconds() * 1000L
                : 3600000L;
            webAccess.onRateLimited(now + waitMillis);
            Logger.w("Web access check (%s): RATE_LIMITED - not asked again for %d s.", trigger, waitMillis / 1000L);
            return WebAccessResult.RATE_LIMITED;
        }
        if (code != 200) {
            /* Not a shop answer, so not "nothing was found". */
            return unavailable(trigger, uid, now, "HTTP " + code);
        }
        // A null app never equals, so a status-only 200 (e.g. an unreadable body) is UNAVAILABLE,
        // not NONE.
        if (!app.equals(response.app())) {
            /* An answer for another app says nothing about this one. */
            return unavailable(trigger, uid, now, "an answer for another app (" + response.app() + ")");
        }
        if (!response.hasAccess()) {
            return none(trigger, uid, now, "the shop holds no access (never bought, expired or refunded)");
        }
        // A negative result means the end date is null or unreadable.
        long expiresAt = WebAccessDates.parse(response.expiresAt());
        if (expiresAt < 0) {
            /* Without a readable end date there is no keeping it and no treating it as forever. */
            return unavailable(trigger, uid, now, "access with no readable end (" + response.expiresAt() + ")");
        }
        // An end equal to now counts as ended.
        if (expiresAt <= now) {
            /* Already over. */
            return none(trigger, uid, now, "EXPIRED - the shop's access ended " + AppUtils.toDate(expiresAt));
        }
        // Read before onActive overwrites them, so change() compares the old end with the new one.
        boolean hadAccess = webAccess.covers(uid, now);
        long previousEnd = webAccess.expiresAt();
        long checkedAt = WebAccessDates.parse(response.checkedAt());
        // Uses the shop's checkedAt when readable, else the device time.
        webAccess.onActive(uid, expiresAt, checkedAt > 0 ? checkedAt : now, now);
        Logger.i("Web access check (%s): ACTIVE until %s (%s) - %s. Next check %s.",
            trigger,
            AppUtils.toDate(expiresAt),
            daysLeft(expiresAt, now),
            change(hadAccess, previousEnd, expiresAt),
            AppUtils.toDate(webAccess.nextCheckAt()));
        // Runs on every ACTIVE and NONE answer, even an unchanged one, but never on UNAVAILABLE,
        // RATE_LIMITED or SKIPPED.
        onChanged.run();
        return WebAccessResult.ACTIVE;
    }

    private WebAccessResult none(WebAccessTrigger trigger,
                                 String uid,
                                 long now,
                                 String why) {
        // Taken before onNone, so the log shows what was dropped.
        String stored = stored(uid, now);
        boolean hadAccess = webAccess.covers(uid, now);
        webAccess.onNone(uid, now);
        Logger.i("Web access check (%s): NONE - %s. %s Next check %s.",
            trigger,
            why,
            hadAccess ? "Stored access dropped (was " + stored + ")." : "Stored: " + stored + ".",
            AppUtils.toDate(webAccess.nextCheckAt()));
        onChanged.run();
        return WebAccessResult.NONE;
    }

    private WebAccessResult unavailable(WebAccessTrigger trigger,
                                        String uid,
                                        long now,
                                        String why) {
        /* The stored access is kept as it is. */
        webAccess.onUnavailable();
        Logger.w("Web access check (%s): UNAVAILABLE - %s. Kept as stored: %s. Asked again next launch.",
            trigger, why, stored(uid, now));
        return WebAccessResult.UNAVAILABLE;
    }

    private static WebAccessResult skipped(WebAccessTrigger trigger, String why) {
        Logger.i("Web access check (%s): SKIPPED - %s.", trigger, why);
        return WebAccessResult.SKIPPED;
    }

    /**
     * What is stored now, for the log.
     */
    private String stored(String uid, long now) {
        long end = webAccess.expiresAt();
        // An end of 0 means nothing is stored.
        if (end == 0) {
            return "none";
        }
        if (webAccess.covers(uid, now)) {
            return "active until " + AppUtils.toDate(end) + " (" + daysLeft(end, now) + ")";
        }
        if (end <= now) {
            return "expired " + AppUtils.toDate(end);
        }
        /* Not over yet, but it does not cover this account. */
        return "not valid here (ends " + AppUtils.toDate(end) + ")";
    }

    private static String change(boolean hadAccess, long previousEnd, long newEnd) {
        if (!hadAccess) {
            return "newly found";
        }
        // Only compared when access was already held.
        if (newEnd > previousEnd) {
            return "extended from " + AppUtils.toDate(previousEnd);
        }
        if (newEnd < previousEnd) {
            return "shortened from " + AppUtils.toDate(previousEnd);
        }
        return "unchanged";
    }

    private static String daysLeft(long end, long now) {
        // Whole days, rounded down. Example: 36 hours left gives "1 days left", under a day gives
        // "0 days left".
        return (end - now) / 86400000L + " days left";
    }

    /**
     * What a check needs to know about the account.
     */
    public interface Account {

        boolean isSignedIn();

        boolean isEmailVerified();

        String uid();
    }
}
