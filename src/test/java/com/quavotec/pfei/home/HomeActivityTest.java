/*
 * Starts the launcher as a returning user and waits until its card list has items. It then checks
 * the first card's icon tint, that the menu button starts MenuActivity, and that at least nine
 * cards are listed.
 */
package com.quavotec.pfei.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher: the dashboard shows the cards and the menu button opens the menu.
 */
public class HomeActivityTest extends AppTest {

    @Test
    public void showsTheCardsAndOpensTheMenu() {
        // A returning user, past the onboarding that a new install starts with.
        AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.onboard.completed", true);
        // setup runs create, start and resume, and the cards are filled later, so their count is
        // awaited.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.home_cards_list);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);

        // Each card's icon is drawn white on the card's colour.
        ImageView icon = cards.getChildAt(0).findViewById(R.id.item_card_icon);
        // Only the tint list's default colour is compared.
        assertEquals(Color.WHITE, ImageViewCompat.getImageTintList(icon).getDefaultColor());

        tap(activity.findViewById(R.id.home_menu));
        // The tap only records the intent, and getNextStartedActivity returns it without starting
        // the menu.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        // The count is read after the menu tap, from the list as bound by then.
        assertTrue(cards.getAdapter().getItemCount() >= 9);
    }
}
