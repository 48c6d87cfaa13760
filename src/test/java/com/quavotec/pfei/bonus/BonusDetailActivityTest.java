/*
 * Walks from the home screen into the menu's stamina bonus list after preparing what the bonus
 * screen needs: an onboarding plan, an access window and two completed workouts. Tapping the first
 * row opens BonusDetailActivity with the localized body text. Tapping the second row starts no
 * activity and shows a locked dialog instead. MenuTest's helpers open the menu, tap views and
 * follow or return from started activities.
 */
package com.quavotec.pfei.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bonus packs: a level's bonus opens once its workouts are done; later levels stay locked.
 */
public class BonusDetailActivityTest extends MenuTest {

    @Test
    public void completedLevelOpensItsBonus() {
        ActivityController<HomeActivity> home = home();
        // The plan picked in the onboarding has the bonus packs, its free window is running and
        // the two workouts of its first level are done.
        OnboardApi onboardApi = AppServices.get(OnboardApi.class);
        onboardApi.storeValue(OnboardKey.PRIMARY_REASON, "strength");
        // The stored reason feeds plan resolution, so storeValue must come before
        // applyResolvedPlan.
        onboardApi.applyResolvedPlan();
        AppServices.get(AccessApi.class).grantAccessWindow();
        AtomicInteger stored = new AtomicInteger();
        for (int session = 1; session <= 2; session++) {
            // Sessions 1 and 2 are inserted asynchronously, and the counter lets the test wait
            // until both are stored before opening the menu.
            ResultsManager.getInstance().insertResult(System.currentTimeMillis(), 2, 1, 1, session, 5, 10, "Beginner",
                    result -> stored.incrementAndGet());
        }
        await(() -> stored.get() == 2);

        ActivityController<MenuActivity> menu = openMenu(home);
        tap(menu.get(), R.string.bonus_stamina_title);
        RecyclerView rows = menu.get().findViewById(R.id.bonus_recycle);
        // layout forces the list to lay out so its rows exist, and two are expected.
        await(() -> layout(rows).getChildCount() == 2);

        tap(rows.getChildAt(0));
        ActivityController<BonusDetailActivity> detail = follow(menu, BonusDetailActivity.class);
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        assertEquals(databaseApi.getLocalized("bonus_pe_1_body"),
                ((TextView) detail.get().findViewById(R.id.bonus_detail_body)).getText().toString());
        // Returns to the menu so the second row can be tapped there.
        back(detail, menu);

        tap(rows.getChildAt(1));
        // A locked row starts no activity, and its dialog message is the locked string with 2
        // filled in.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        assertEquals(menu.get().getString(R.string.bonus_locked_message, 2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
