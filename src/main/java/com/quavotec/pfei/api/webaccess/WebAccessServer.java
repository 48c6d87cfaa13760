package com.quavotec.pfei.api.webaccess;

import java.io.IOException;

/**
 * The shop, as the check sees it.
 *
 * <p>It is only asked about the account the token stands for.</p>
 */
public interface WebAccessServer {

    /**
     * Asks for the access of the account {@code idToken} stands for.
     *
     * @param idToken a Firebase id token.
     * @return what the shop answered. Never null.
     * @throws IOException if the shop could not be reached.
     */
    WebAccessResponse ask(String idToken) throws IOException;
}
