/*
 * Runs two checks on MenuActivity's list. First, every non-header row, once tapped, either puts a
 * fragment into the menu container or starts an activity. Second, the menu opened as session
 * settings starts with the exercise header, lists custom sessions and leaves out reset.
 */
package com.quavotec.pfei.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.menu.entities.MenuType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings menu: every row it lists opens a screen; the session's settings list the
 * exercise section.
 */
public class MenuActivityTest extends MenuTest {

    @Test
    public void everyListedEntryOpensItsScreen() {
        ActivityController<MenuActivity> menu = openMenu(home());
        List<String> entries = titles(menu.get());
        for (MenuType type : MenuType.values()) {
            // Header rows only title sections, so their titles are removed from the list. remove
            // drops only the first matching title.
            if (type.isHeader()) {
                entries.remove(menu.get().getString(type.getTitle()));
            }
        }
        // More than ten rows must remain, so an empty or truncated list fails here rather than
        // passing the loop.
        assertTrue(entries.size() > 10);

        for (String entry : entries) {
            tap(menu.get(), entry);
            boolean placed = menu.get().getSupportFragmentManager().findFragmentById(R.id.menu_container) != null;
            // The entry title is the failure message, and getNextStartedActivity is only asked
            // when no fragment was placed.
            assertTrue(entry, placed || shadowOf(menu.get()).getNextStartedActivity() != null);
            if (placed) {
                // Only a placed fragment needs closing, since a started activity leaves the list
                // as it was.
                closeEntry(menu);
            }
        }
    }

    @Test
    public void sessionSettingsListTheExerciseSection() {
        ActivityController<HomeActivity> home = home();
        MenuActivity.openSessionSettings(home.get());
        // openSessionSettings starts from Home, so follow reads the intent that Home recorded.
        ActivityController<MenuActivity> menu = follow(home, MenuActivity.class);

        List<String> entries = titles(menu.get());
        assertEquals(menu.get().getString(R.string.exercise), entries.get(0));
        assertNotNull(find(menu.get(), menu.get().getString(R.string.custom_sessions)));
        assertNull(find(menu.get(), menu.get().getString(R.string.reset_)));
    }

    /**
     * Collects the menu_title text of every row, section titles included, in the order that rows
     * returns.
     */
    private static List<String> titles(MenuActivity menu) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(menu)) {
            titles.add(((TextView) row.findViewById(R.id.menu_title)).getText().toString());
        }
        return titles;
    }
}
