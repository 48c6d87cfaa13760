/*
 * Drives onboarding as a new install reaches it: Home is set up, starts OnboardActivity, and that
 * started intent is used to build the activity. Answers are chosen by matching their visible text
 * among the answer views, which leads to either the plan screen or the custom screen. The upgrade
 * sheet is waited for and then cancelled; with tryToBuy its purchase button is tapped first, and
 * the sheet must still be showing a second later. The tests check that cancelling grants no Pro
 * access and no premium, that the plan screen survives recreation, and that the custom path goes
 * on to CustomSessionActivity.
 */
package com.quavotec.pfei.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.custom.CustomSessionActivity;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.onboard.fragments.OnboardPlanFragment;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.dialog.PlanUpgradeDialogFragment;
import com.quavotec.pfei.session.manager.state.SessionStateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Onboarding and the plan upgrade sheet, started by Home on a new install.
 */
public class OnboardActivityTest extends AppTest {

    @Test
    public void answersLeadToThePlanAndTheSheetWhoseCancelBuysNothing() {
        OnboardActivity activity = startFromHome();
        answer(activity, "Male");
        answer(activity, "A stronger pelvic floor");
        TextView plan = activity.findViewById(R.id.item_plan_title);
        // These two answers lead to the beginner plan.
        assertEquals("Beginner Plan", plan.getText().toString());

        tap(activity.findViewById(R.id.onboard_plan_start));
        cancelSheet(activity, true);
        View close = activity.findViewById(R.id.onboard_plan_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Cancelling the sheet, even after a purchase attempt, leaves neither Pro features nor
        // premium.
        assertFalse(AppServices.get(AccessApi.class).hasProFeatures());
        assertFalse(PurchaseManager.getInstance().isPremium());

        // Closing grants the free access window, under which the recommended plan is applied.
        tap(close);
        assertTrue(activity.isFinishing());
        // Closing finishes onboarding with RESULT_OK for Home.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, SessionStateManager.getInstance().getSessionActiveState().masterId());
    }

    @Test
    public void rotatingOnThePlanKeepsThePlan() {
        ActivityController<OnboardActivity> controller = onboardFromHome();
        answer(controller.get(), "Male");
        answer(controller.get(), "A stronger pelvic floor");
        // Recreation destroys the activity and builds it again, as a configuration change does;
        // the fragment in the container must be restored rather than onboarding starting over.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.onboard_container) instanceof OnboardPlanFragment);
    }

    @Test
    public void customAnswerOffersTheSheetThenTheCustomEditor() {
        OnboardActivity activity = startFromHome();
        answer(activity, "Female");
        answer(activity, "Your own workout");
        tap(activity.findViewById(R.id.onboard_custom_create));
        cancelSheet(activity, false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomSessionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static OnboardActivity startFromHome() {
        return onboardFromHome().get();
    }

    private static ActivityController<OnboardActivity> onboardFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home starts onboarding only after its own startup work, so the test waits with peek,
        // which leaves the intent in place for the get below.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardActivity.class, started).setup();
    }

    /**
     * Waits for the upgrade sheet and its (unavailable) billing, then cancels it as the user does.
     */
    private static void cancelSheet(OnboardActivity activity, boolean tryToBuy) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PlanUpgradeDialogFragment.TAG)).getDialog();
        assertTrue(sheet.isShowing());
        // A second of looper time lets the sheet's delayed work, including its billing setup, run
        // before anything is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (tryToBuy) {
            tap(sheet.findViewById(R.id.plan_purchase));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The purchase attempt does not complete, so the sheet stays open.
            assertTrue(sheet.isShowing());
        }
        // cancel() closes the sheet the way back or a tap outside does, through its cancel path
        // rather than dismiss.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(OnboardActivity activity, String text) {
        ViewGroup answers = activity.findViewById(R.id.onboard_question_answers);
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView view = (TextView) answers.getChildAt(i);
            // contentEquals compares the text as a CharSequence, so styled text matches too.
            if (text.contentEquals(view.getText())) {
                tap(view);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No answer view has this text, so the test fails with the missing label.
        throw new AssertionError("No answer " + text);
    }
}
