package com.quavotec.pfei.api.webaccess;

/**
 * What the shop said.
 *
 * <p>{@link #code()} 200 carries the shop's answer. Any other code comes without a body:
 * 401 is the token being refused, 429 is the shop asking not to be asked for now,
 * every other value is a failure.</p>
 *
 * @param code              the HTTP status.
 * @param hasAccess         {@code hasAccess} of the answer.
 * @param app               {@code app} of the answer.
 * @param expiresAt         {@code expiresAt} of the answer. Null with no access.
 * @param checkedAt         {@code checkedAt} of the answer.
 * @param retryAfterSeconds {@code Retry-After} in seconds, if there was one. Else -1.
 */
public record WebAccessResponse(int code, boolean hasAccess, String app,
                                String expiresAt, String checkedAt, long retryAfterSeconds) {

    /**
     * An answer with only a status and no body.
     */
    public static WebAccessResponse status(int code, long retryAfterSeconds) {
        // No access and no app, so a status-only 200 can never be taken as access. The check
        // reports it as UNAVAILABLE.
        return new WebAccessResponse(code, false, null, null, null, retryAfterSeconds);
    }
}
