/*
 * Exercises single menu pages and Home's upgrade notice, one per test, each from a fresh Home
 * through MenuTest's helpers. Each page is opened by tapping its row or by starting MenuActivity
 * with a MenuType. The test then taps the page's controls and checks the fragment, dialog, intent
 * or text that follows. Most text checks compare against resources or DatabaseApi's localised
 * strings, while the FAQ and upgrade texts are matched by their opening words.
 */
package com.quavotec.pfei.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.session.fragments.BookModeFragment;
import com.quavotec.pfei.session.manager.state.SessionStateManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The menu's information and settings pages and the upgrade notice.
 */
public class MenuEntriesTest extends MenuTest {

    /** The WORKOUT card's "view progress" opens the plan's timeline. */
    @Test
    public void progressOpensFromTheWorkoutCard() {
        // The card offers the progress of a plan that the user follows, not of the free sessions.
        SessionStateManager.getInstance().selectMaster(2);
        // Home is started after the selection, so its cards are built with it.
        ActivityController<HomeActivity> home = home();
        RecyclerView cards = home.get().findViewById(R.id.home_cards_list);
        // Finds the adapter position of the first WORKOUT card by its view type; the loop relies
        // on such a card being listed.
        int workout = 0;
        while (cards.getAdapter().getItemViewType(workout) != HomeCardType.WORKOUT.getIndex()) {
            workout++;
        }
        tap(scrolledTo(cards, workout).findViewById(R.id.item_card_option));
        // follow checks that the option tap started MenuActivity and builds it on top of Home.
        ActivityController<MenuActivity> menu = follow(home, MenuActivity.class);
        RecyclerView rows = menu.get().findViewById(R.id.progress_recycle);
        // The progress rows come later, so the list is laid out and checked again until it has
        // children.
        await(() -> layout(rows).getChildCount() > 0);
    }

    /** The discreet modes are for Pro; the book mode can be previewed. */
    @Test
    public void discreetModesOfferTheUpgradeAndThePreview() {
        MenuActivity menu = openMenu(home()).get();
        // A free user opens the ultra-discreet page and taps the book-mode switch.
        tap(menu, R.string.ultra_discreet);
        CompoundButton book = menu.findViewById(R.id.discrete_book);
        tap(book);
        idle();
        // The switch is expected to stay unchecked, with the purchase fragment shown instead.
        assertFalse(book.isChecked());
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("purchase"));

        TextView link = menu.findViewById(R.id.discrete_book_exp_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        idle();
        // The preview is placed in the overlap container over the page, not in menu_container.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.menu_overlap_container) instanceof BookModeFragment);
    }

    /** Share sends the app's text; rate opens its store page. */
    @Test
    public void shareSendsTheTextAndRateOpensTheStore() {
        MenuActivity menu = openMenu(home()).get();
        tap(menu, R.string.share);
        tap(menu.findViewById(R.id.share_button));
        // The share tap records an intent whose text extra must be the app's share body.
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(menu.getString(R.string.share_text_body), share.getStringExtra(Intent.EXTRA_TEXT));
        tap(menu.findViewById(R.id.review_button));
        // The store page is matched only by the app id at the end of its URI.
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("id=com.quavotec.pfei"));
    }

    /** The other apps are listed under their header. */
    @Test
    public void otherAppsAreListed() {
        MenuActivity menu = openMenu(home()).get();
        // The other-apps page comes from another module, so its title and list use that module's R
        // class.
        tap(menu, uk.co.telnetro.other.R.string.other_apps);
        RecyclerView list = menu.findViewById(uk.co.telnetro.other.R.id.other_apps_list);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The guide pages forward to the last, which returns. */
    @Test
    public void howToPagesForwardToTheLast() {
        ActivityController<HomeActivity> home = home();
        // startWithConfigurations opens MenuActivity straight on the how-to pages, with no row
        // tap.
        MenuActivity.startWithConfigurations(home.get(), MenuType.HOW_TO_PAGES);
        MenuActivity menu = follow(home, MenuActivity.class).get();
        TextView skip = menu.findViewById(R.id.how_to_skip);
        // Three skips go from page 1 to page 4, the last one, where the button is expected to read
        // return.
        for (int page = 1; page < 4; page++) {
            tap(skip);
        }
        assertEquals(menu.getString(R.string.return_), skip.getText().toString());
        tap(skip);
        idle();
        // After return, nothing is left in the menu container.
        assertNull(menu.getSupportFragmentManager().findFragmentById(R.id.menu_container));
    }

    /** The FAQ opens directly with its text. */
    @Test
    public void faqShowsItsText() {
        ActivityController<HomeActivity> home = home();
        MenuActivity.startWithConfigurations(home.get(), MenuType.FAQ);
        MenuActivity menu = follow(home, MenuActivity.class).get();
        // The FAQ opens by itself without the list, so its text view is looked up directly.
        TextView text = menu.findViewById(R.id.fragment_info_text);
        assertTrue(text.getText().toString().startsWith("How often should I train?"));
    }

    /** The plan and partner pages show their localised copy. */
    @Test
    public void prescribedAndPartnerPagesShowTheirCopy() {
        ActivityController<HomeActivity> home = home();
        // The sex is stored before the menu opens because the partner page picks its copy by it,
        // and for "male" that is the partner_male string.
        AppServices.get(OnboardApi.class).storeValue(OnboardKey.SEX, "male");
        ActivityController<MenuActivity> menu = openMenu(home);
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        tap(menu.get(), R.string.prescribed_workouts);
        assertEquals(databaseApi.getLocalized("personalised_plan_desc"), text(menu, R.id.prescribed_body));
        // The prescribed page is closed first, so the partner row can be tapped in the list.
        closeEntry(menu);
        tap(menu.get(), R.string.partner_options);
        assertEquals(databaseApi.getLocalized("partner_male"), text(menu, R.id.partner_body));
    }

    /** The legal page opens the privacy policy. */
    @Test
    public void miscellaneousOpensThePrivacyPolicy() {
        MenuActivity menu = openMenu(home()).get();
        tap(menu, R.string.miscellaneous);
        tap(menu.findViewById(R.id.mics_privacy));
        // The privacy page is matched by the end of the started intent's URI.
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("Privacy.html"));
    }

    /** The upgrade notice shows this version's news and closes on continue. */
    @Test
    public void upgradeNoticeShowsTheNewsAndCloses() {
        HomeActivity home = home().get();
        // The notice is shown by a direct call, and the looper is idled so the dialog fragment is
        // added.
        home.showAppUpgrade();
        idle();
        DialogFragment notice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("app_upgrade");
        TextView content = notice.requireView().findViewById(R.id.app_upgrade_content);
        assertTrue(content.getText().toString().startsWith("New in this version"));
        // Continue is expected to dismiss the notice, so after idling no fragment keeps its tag.
        tap(notice.requireView().findViewById(R.id.app_upgrade_continue));
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("app_upgrade"));
    }

    /**
     * Reads the text of a view on the menu's current screen.
     */
    private static String text(ActivityController<MenuActivity> menu, int id) {
        return ((TextView) menu.get().findViewById(id)).getText().toString();
    }
}
