/*
 * Checks that reordering cards in the menu's edit-dashboard list carries over to Home. WORKOUT
 * starts above TARGET, the first row of the edit list is dragged down with synthetic touch events,
 * and after going back Home is expected to list TARGET above WORKOUT. The before helper compares
 * adapter view types against each card type's index.
 */
package com.quavotec.pfei.menu;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.home.entity.HomeCardType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit dashboard: a card dragged down in the menu moves down on Home.
 */
public class HomeOrderTest extends MenuTest {

    @Test
    public void draggedCardMovesOnHome() {
        ActivityController<HomeActivity> home = home();
        RecyclerView cards = home.get().findViewById(R.id.home_cards_list);
        assertTrue(before(cards, HomeCardType.WORKOUT, HomeCardType.TARGET));
        ActivityController<MenuActivity> menu = openMenu(home);
        tap(menu.get(), R.string.edit_dashboard);

        // The list is laid out first, so its rows have a size to drag from.
        RecyclerView list = layout(menu.get().findViewById(R.id.home_order_list));
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Six moves of a quarter row each take the finger 1.5 rows down. Laying out after each
        // move lets the list rebind as rows swap.
        for (int step = 1; step <= 6; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f);
            layout(list);
        }
        // The finger is released at the same 1.5-row offset as the last move.
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f);
        // closeEntry leaves the edit screen, and back then finishes the menu and resumes Home.
        closeEntry(menu);
        back(menu, home);

        // The new order is awaited, since Home may apply it some time after resuming.
        await(() -> before(cards, HomeCardType.TARGET, HomeCardType.WORKOUT));
    }

    /**
     * Builds an event with both down time and event time set to now. It is recycled after
     * dispatch, and the looper is idled so the handlers' posted work runs.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Whether Home shows card {@code a} above card {@code b}.
     */
    private static boolean before(RecyclerView cards, HomeCardType a, HomeCardType b) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            order.add(cards.getAdapter().getItemViewType(i));
        }
        // indexOf gives -1 for a type that is not listed, so such a card counts as above any
        // listed one.
        return order.indexOf(a.getIndex()) < order.indexOf(b.getIndex());
    }
}
