/*
 * Drives the menu's Premium entry under Robolectric and checks the Pro page's plan labels. The
 * first check is for a free user; the second is after the access window is granted and six
 * sessions are completed. openPro builds a fresh MenuActivity, finds the premium label with the
 * recursive find and taps the list row that holds it. planType then waits until the page has
 * filled in the plan type. The AccessApi state set between the two openPro calls is what changes
 * the second page's label.
 */
package com.quavotec.pfei.menu.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Pro page, opened from the menu's Premium entry.
 */
public class ProFragmentTest extends AppTest {

    @Test
    public void showsTheFreeTierAndTheWindowDaysAfterOnboarding() {
        // The first page is opened before any access is granted, so it shows the free tier: the
        // none plan type and the no_subscription status.
        MenuActivity menu = openPro();
        assertEquals(menu.getString(R.string.none), planType(menu));
        assertEquals(menu.getString(R.string.no_subscription),
                ((TextView) menu.findViewById(R.id.pro_plan_status)).getText().toString());
        // The toggle turns from the subscriptions to the upfront plans, a third button among them.
        View third = menu.findViewById(R.id.pro_purchase_card_button_3);
        // The third purchase button starts hidden, so the visibility change below proves the
        // toggle switched the plan set.
        assertEquals(View.GONE, third.getVisibility());
        tap(menu.findViewById(R.id.pro_purchase_card_toggle).findViewById(R.id.toggle_right));
        assertEquals(View.VISIBLE, third.getVisibility());
        // The label only has to begin with upfront_years formatted with 5; anything after it, such
        // as a price, is not checked.
        assertTrue(((TextView) third).getText().toString().startsWith(menu.getString(R.string.upfront_years, 5)));

        // Onboarding grants the window; its three days count from the sixth session.
        AccessApi accessApi = AppServices.get(AccessApi.class);
        accessApi.grantAccessWindow();
        for (int i = 0; i < 6; i++) {
            accessApi.onSessionCompleted();
        }
        // A new activity is needed because the first page already rendered the free state; only a
        // fresh page reads the granted window.
        MenuActivity again = openPro();
        // The expected label is plan_window_pro_page_type filled with "3 " and the days_ string,
        // so it checks both the day count and the wording.
        assertEquals(again.getString(R.string.plan_window_pro_page_type, "3 " + again.getString(R.string.days_)),
                planType(again));
    }

    private MenuActivity openPro() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().visible().get();
        RecyclerView list = menu.findViewById(R.id.menu_recycle);
        View premium = find(list, menu.getString(R.string.premium));
        // Walks up from the matched TextView to the view that is a direct child of the
        // RecyclerView, so the tap lands on the whole row rather than on the inner label.
        while (!(premium.getParent() instanceof RecyclerView)) {
            premium = (View) premium.getParent();
        }
        tap(premium);
        return menu;
    }

    /**
     * The plan type once billing has answered and the page shows its state.
     */
    private static String planType(MenuActivity menu) {
        // The plan type view can exist before billing answers, so the wait needs both the view and
        // non-empty text.
        await(() -> menu.findViewById(R.id.pro_plan_type) != null
                && ((TextView) menu.findViewById(R.id.pro_plan_type)).length() > 0);
        return ((TextView) menu.findViewById(R.id.pro_plan_type)).getText().toString();
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if no view in the tree matches. contentEquals compares character content,
     * so styled text still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
