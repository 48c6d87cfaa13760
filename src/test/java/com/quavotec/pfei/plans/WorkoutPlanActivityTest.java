/*
 * Opens the workout plan screen through Home's workout card and checks two paths. In the first, a
 * level saved in the picker dialog becomes the active level and start launches a session that
 * returns home. In the second, the create-plan button asks for confirmation and then starts
 * onboarding. openFromHome clears what Home launched on its own, so the next recorded intent is
 * the one from the card tap.
 */
package com.quavotec.pfei.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.onboard.OnboardActivity;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The workout plan screen, opened from the WORKOUT card of Home.
 */
public class WorkoutPlanActivityTest extends AppTest {

    @Test
    public void pickedLevelIsTheWorkoutThatStarts() {
        WorkoutPlanActivity plan = openFromHome();
        // The edit control appears only after the progress card is bound, so the test waits for it
        // before tapping.
        await(() -> plan.findViewById(R.id.progress_card_edit) != null);
        tap(plan.findViewById(R.id.progress_card_edit));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.level_picker)).setValue(2);
        tap(picker.findViewById(R.id.level_picker_save));
        assertEquals(1, SessionStateManager.getInstance().getSessionActiveState().levelPosition());

        tap(plan.findViewById(R.id.workout_plan_start));
        Intent session = shadowOf(plan).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        // The default of false means a missing extra fails the check as well as a false one.
        assertTrue(session.getBooleanExtra("extra_return_home", false));
    }

    @Test
    public void createPlanAsksFirstThenStartsOnboarding() {
        WorkoutPlanActivity plan = openFromHome();
        tap(plan.findViewById(R.id.workout_plan_create));
        // android.R.id.button1 is the positive button of an alert dialog, so this confirms the
        // prompt.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        // Idling runs the work posted by the confirmation before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(plan).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
    }

    private static WorkoutPlanActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.findViewById(R.id.item_home_card_workout_info) != null);
        // Drops anything Home launched at startup, such as onboarding on a new install, so the
        // intent read after the tap is the card's.
        shadowOf(home).clearNextStartedActivities();
        tap(home.findViewById(R.id.item_home_card_workout_info));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkoutPlanActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(WorkoutPlanActivity.class, opened).setup().get();
    }
}
