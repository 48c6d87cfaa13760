/*
 * Shared steps for the settings tests, all built on Robolectric ActivityControllers. home starts
 * the launcher, openMenu and follow start whatever the last tap recorded on top of the previous
 * screen, and back, returnTo and closeEntry walk the stack back. The tap, find and rows helpers
 * locate menu rows by their title text. Rows sit two levels deep, each section being a list inside
 * the outer menu list, and only laying out on a tall screen makes every row exist as a child view.
 * The lifecycle calls keep a device's order, so a covered screen is paused and stopped while
 * another is in front.
 */
package com.quavotec.pfei.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the settings tests: the user's way from the launcher through its menu button, the
 * menu's rows and the screens they start, with the screen underneath stopped as on a device.
 */
public abstract class MenuTest extends AppTest {

    /**
     * Starts the launcher of a user past the onboarding and waits for its cards.
     */
    protected static ActivityController<HomeActivity> home() {
        // Onboarding is marked done before setup, so the launcher opens as it would for a
        // returning user.
        AppServices.get(OnboardApi.class).markCompleted();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView cards = home.get().findViewById(R.id.home_cards_list);
        // The cards are filled asynchronously, and laying out on each check lets the count be
        // taken from bound children.
        await(() -> layout(cards).getChildCount() > 0);
        return home;
    }

    /**
     * Taps Home's menu button.
     */
    protected static ActivityController<MenuActivity> openMenu(ActivityController<HomeActivity> home) {
        tap(home.get().findViewById(R.id.home_menu));
        // The tap only records the intent, and follow builds the menu from it.
        return follow(home, MenuActivity.class);
    }

    /**
     * Starts what {@code from} started last, on top of it.
     */
    protected static <A extends Activity> ActivityController<A> follow(ActivityController<?> from, Class<A> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("Nothing was started", intent);
        // Asserting the class name catches a tap that started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The covered screen is paused before the new one is set up and stopped after it, as when
        // one activity covers another.
        from.pause();
        ActivityController<A> top = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        return top;
    }

    /**
     * Presses back on {@code top} and returns to {@code under} once it finished.
     */
    protected static void back(ActivityController<?> top, ActivityController<?> under) {
        ((ComponentActivity) top.get()).getOnBackPressedDispatcher().onBackPressed();
        // Back only makes the top screen finish; returnTo then performs the lifecycle switch.
        returnTo(top, under);
    }

    /**
     * Returns to {@code under} once {@code top} finished.
     */
    protected static void returnTo(ActivityController<?> top, ActivityController<?> under) {
        // Waits for the finish rather than assuming it happened at once.
        await(() -> top.get().isFinishing());
        top.pause();
        // under is restarted and resumed before top is stopped and destroyed, the order used when
        // the top activity finishes.
        under.restart().resume();
        top.stop().destroy();
        // Idling lets work posted by the resumed screen run before the test goes on.
        idle();
    }

    /**
     * Presses back on the menu while an entry's screen covers the list, and waits for the list.
     */
    protected static void closeEntry(ActivityController<MenuActivity> menu) {
        menu.get().getOnBackPressedDispatcher().onBackPressed();
        // The list turning visible again is taken as the sign that the entry's screen has gone.
        await(() -> menu.get().findViewById(R.id.menu_recycle).getVisibility() == View.VISIBLE);
        idle();
    }

    /**
     * Taps the menu row that shows the given title.
     */
    protected static void tap(MenuActivity menu, int title) {
        // Resolves the string resource and taps the row by its text.
        tap(menu, menu.getString(title));
    }

    /**
     * Taps the menu row that shows the text.
     */
    protected static void tap(MenuActivity menu, String text) {
        // The row is first found in the laid-out list only to learn which section holds it.
        View row = find(menu, text);
        assertNotNull("No row " + text, row);
        RecyclerView sections = menu.findViewById(R.id.menu_recycle);
        // findContainingItemView goes from the row up to its section item in the outer list. That
        // section is scrolled to, and the row is looked up again because scrolling can rebind the
        // views.
        scrolledTo(sections, sections.getChildAdapterPosition(sections.findContainingItemView(row)));
        tap(find(sections, text));
        idle();
    }

    /**
     * The menu row that shows the text, or null.
     */
    protected static View find(MenuActivity menu, String text) {
        // The list is laid out first, so every section and row is bound.
        return find(layout(menu.findViewById(R.id.menu_recycle)), text);
    }

    private static View find(RecyclerView sections, String text) {
        for (View row : rows(sections)) {
            // contentEquals compares the shown CharSequence with the text, and the first matching
            // row is returned.
            if (text.contentEquals(((TextView) row.findViewById(R.id.menu_title)).getText())) {
                return row;
            }
        }
        // Null when no row has the text; tap turns that into a failed assertion.
        return null;
    }

    /**
     * Every row of every section, section titles included.
     */
    protected static List<View> rows(MenuActivity menu) {
        return rows(layout(menu.findViewById(R.id.menu_recycle)));
    }

    /**
     * Only existing child views are read, which is why the callers lay the list out first.
     */
    private static List<View> rows(RecyclerView sections) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            RecyclerView section = sections.getChildAt(i).findViewById(R.id.menu_section_recycle);
            for (int j = 0; j < section.getChildCount(); j++) {
                rows.add(section.getChildAt(j));
            }
        }
        return rows;
    }

    /**
     * Lays the view out on a tall screen, so every row of a list is bound.
     */
    protected static <V extends View> V layout(V view) {
        // The width is fixed at 1080 pixels and the height allowed up to 20000, so the measured
        // height fits all rows. layout then uses that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    protected static void idle() {
        // Runs everything queued on the main looper now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
