/*
 * Drives the Targets screen the way a user would. It goes from Home into the menu and on to
 * Targets, switches targets on and sets the wheel to 3. It then backs out twice to the same Home
 * instance and polls until the TARGET card's label reads the plural string built for 3.
 */
package com.quavotec.pfei.settings;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Targets: a daily target set from the menu shows on Home's TARGET card.
 */
public class TargetsActivityTest extends MenuTest {

    @Test
    public void targetSetInTheMenuShowsOnHome() {
        ActivityController<HomeActivity> home = home();
        ActivityController<MenuActivity> menu = openMenu(home);
        tap(menu.get(), R.string.targets_title);
        ActivityController<TargetsActivity> targets = follow(menu, TargetsActivity.class);

        tap(targets.get().findViewById(R.id.targets_switch));
        ((NumberPicker) targets.get().findViewById(R.id.targets_wheel)).setValue(3);
        back(targets, menu);
        back(menu, home);

        RecyclerView cards = home.get().findViewById(R.id.home_cards_list);
        String behind = home.get().getResources().getQuantityString(R.plurals.targets_behind_pl, 3, 3);
        await(() -> behind.equals(targetLabel(cards)));
    }

    /**
     * Returns the text of the first laid-out card that holds a target label, or null when none
     * does, which keeps the await polling.
     */
    private static String targetLabel(RecyclerView cards) {
        layout(cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView label = cards.getChildAt(i).findViewById(R.id.item_home_card_target_label);
            if (label != null) {
                return label.getText().toString();
            }
        }
        return null;
    }
}
