/*
 * Opens the graphic cues screen from the menu, turns on the reversed image switch, and reopens the
 * screen to check that the choice was kept and that standard was turned off. It then tries to turn
 * reversed off, which a free user may not do: the switch stays on and a dialog shows the
 * restriction message.
 */
package com.quavotec.pfei.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Graphic cues: one image style at a time, kept; switching images off is for Pro.
 */
public class GraphicActivityTest extends MenuTest {

    @Test
    public void imageStyleIsExclusiveAndKept() {
        ActivityController<HomeActivity> home = home();
        ActivityController<MenuActivity> menu = openMenu(home);
        tap(menu.get(), R.string.graphic_cues);
        // follow yields the controller for the GraphicActivity that the menu tap started.
        ActivityController<GraphicActivity> graphic = follow(menu, GraphicActivity.class);

        tap(graphic.get().findViewById(R.id.reversed_image_switch));
        back(graphic, menu);
        tap(menu.get(), R.string.graphic_cues);
        graphic = follow(menu, GraphicActivity.class);
        assertTrue(switchOf(graphic, R.id.reversed_image_switch).isChecked());
        // Turning reversed on turned standard off, so only one image style is on at a time.
        assertFalse(switchOf(graphic, R.id.standard_image_switch).isChecked());

        // Free users keep one image style on.
        tap(switchOf(graphic, R.id.reversed_image_switch));
        assertTrue(switchOf(graphic, R.id.reversed_image_switch).isChecked());
        // The message is read from the latest dialog, cast to the platform AlertDialog.
        assertEquals(graphic.get().getString(R.string.cues_graphic_restrict),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * Looks up a switch on the current graphic screen; callers pass ids of compound buttons.
     */
    private static CompoundButton switchOf(ActivityController<GraphicActivity> graphic, int id) {
        return graphic.get().findViewById(id);
    }
}
