package com.quavotec.pfei.api.webaccess;

import io.reactivex.rxjava3.core.Single;

/**
 * Web Access: access the shop holds for the signed-in account.
 */
public interface WebAccessApi {

    /**
     * Finds out whether the signed-in account has access at the shop, and stores the answer.
     * <p>
     * Runs on Schedulers.io. It waits on a Firebase token and on the network.
     *
     * @param trigger why it is being looked for. Not what the shop is told.
     * @return what it was. Never fails, failures come back as {@link WebAccessResult#UNAVAILABLE}.
     */
    Single<WebAccessResult> check(WebAccessTrigger trigger);
}
