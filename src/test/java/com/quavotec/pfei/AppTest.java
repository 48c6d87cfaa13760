package com.quavotec.pfei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.quavotec.pfei.api.AppServices;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app: Robolectric starts MainApplication from the manifest before
 * each test. The service locator, the database tree and the accounts are process-wide, so they are
 * cleared after each test for the next application to register its own.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /**
     * The emulated device has been up for a while, as a real one has: the app's double-tap guard
     * compares against the time since boot.
     */
    @Before
    public void upForAWhile() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    @After
    public void clearProcessState() {
        AppServices.clear();
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
    }

    /**
     * Taps a control as a user would: it must be shown, with a size, and on screen once scrolled
     * to.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /**
     * The list's item at the position, as a user finds it: the list at its size on screen (a test
     * may have laid it out taller), scrolled to the item.
     */
    protected static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper until the condition holds: the app's background jobs post their results
     * there.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates an account whose email is verified, as the letter's link does, and signs it in. */
    protected static FirebaseUser signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret-1");
        auth.verifyEmail(email);
        auth.getCurrentUser().reload();
        return auth.getCurrentUser();
    }
}
