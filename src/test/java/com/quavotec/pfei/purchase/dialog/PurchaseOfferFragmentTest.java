/*
 * Opens the special offer through HomeActivity.openOffer and waits until the fragment tagged
 * "offer" has a view. It then checks that the highlight shows the free-annual text with a null
 * price and that the loading indicator has stopped. Buying leaves the user not premium, and close
 * removes the fragment. offer looks the fragment up by tag on every call, because it is added and
 * removed asynchronously.
 */
package com.quavotec.pfei.purchase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.purchase.PurchaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The special offer, opened by the launcher's openOffer as on its concession-offer trigger:
 * without Play it shows no price, buys nothing and closes.
 */
public class PurchaseOfferFragmentTest extends AppTest {

    @Test
    public void offerFromHomeBuysNothingWithoutPlay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openOffer();
        await(() -> offer(home) != null && offer(home).getView() != null);
        PurchaseOfferFragment offer = (PurchaseOfferFragment) offer(home);
        TextView highlight = offer.getView().findViewById(R.id.purchase_offer_highlight);
        // The offer shows what billing said a moment after it answered.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return highlight.length() > 0;
        });
        // The expected text is offer_7_days_free_annual with "null" as its argument, because
        // billing gave no price.
        assertEquals(home.getString(R.string.offer_7_days_free_annual, "null"), highlight.getText().toString());
        assertFalse(offer.binding.purchaseOfferLoading.isRefreshing());

        tap(offer.getView().findViewById(R.id.purchase_offer_btn));
        assertFalse(PurchaseManager.getInstance().isPremium());
        tap(offer.getView().findViewById(R.id.purchase_offer_close));
        // The close tap removes the fragment later, so the test waits until the tag lookup returns
        // null.
        await(() -> offer(home) == null);
    }

    private static Fragment offer(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("offer");
    }
}
