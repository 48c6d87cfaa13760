/*
 * Checks WebAccessApi against WebShopServer for a signed-in user. The SIGN_IN check returns NONE,
 * and PurchaseManager reports no web access, until a purchase is registered for the user's UID;
 * the same check then returns ACTIVE and web access is reported. Each check is read synchronously
 * with blockingGet.
 */
package com.quavotec.pfei.api.webaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseUser;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.purchase.PurchaseManager;

import org.junit.Test;

import servers.WebShopServer;

/**
 * The web-shop access check, against the web shop (its replacement in stubs/servers): no
 * access, unless a purchase was made there.
 */
public class WebAccessCheckTest extends AppTest {

    @Test
    public void noAccessUntilAPurchaseIsMadeAtTheShop() throws Exception {
        FirebaseUser user = signIn("ann@example.com");
        WebAccessApi webAccessApi = AppServices.get(WebAccessApi.class);

        assertEquals(WebAccessResult.NONE, webAccessApi.check(WebAccessTrigger.SIGN_IN).blockingGet());
        assertFalse(PurchaseManager.getInstance().hasWebAccess());

        // The expiry is 30 days ahead: 30 × 86,400,000 = 2,592,000,000 ms, which exceeds the int
        // range, so the L suffix keeps the product a long.
        WebShopServer.registerPurchase(user.getUid(), System.currentTimeMillis() + 30 * 86400000L);
        assertEquals(WebAccessResult.ACTIVE, webAccessApi.check(WebAccessTrigger.SIGN_IN).blockingGet());
        assertTrue(PurchaseManager.getInstance().hasWebAccess());
    }
}
