package com.quavotec.pfei.api.webaccess;

/**
 * Where the check gets the account's token for the shop.
 *
 * @param forceRefresh refresh the token instead of using the cached one.
 * @return the token, or null if there is no account.
 * @throws Exception if it could not be gotten. The check does not look at what went wrong,
 *                   so any failure is thrown.
 */
public interface IdTokens {

    /**
     * Null means no signed-in user, and the check then reports UNAVAILABLE with "no token", not
     * NONE.
     */
    String get(boolean forceRefresh) throws Exception;
}
