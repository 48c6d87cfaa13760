/*
 * Drives the custom-session screens through Robolectric, and all asynchronous work is waited for
 * with await rather than assumed to have run. One test builds a session in the editor, saves it,
 * selects it on the advanced tab, and checks that the next session plays it. Another checks that a
 * user without access gets the purchase fragment and that no set is stored. A third checks that an
 * automatic decrease in reps stops at one. The editSet and pick helpers fill the set editor
 * through its number-picker dialogs, and storedReps reads a set back by its UUID through the
 * manager's callback.
 */
package com.quavotec.pfei.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.CustomWorkoutManager;
import com.quavotec.pfei.session.manager.type.PhaseType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Custom sessions: the advanced tab, the session editor and its set editor.
 */
public class CustomSessionActivityTest extends AppTest {

    @Test
    public void sessionMadeInTheEditorIsStoredAndPlayedNext() {
        // The free access window that onboarding grants opens the editor's saving.
        AppServices.get(AccessApi.class).grantAccessWindow();
        // Home is started and the database awaited first, since the custom screens and managers
        // read from it.
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> AppServices.get(DatabaseApi.class).isLoaded());
        CustomSessionActivity custom = Robolectric.buildActivity(CustomSessionActivity.class).setup().get();
        // Tab 1 is the advanced tab, and its add button only exists once that tab's content is
        // shown, hence the await below.
        tap(((TabLayout) custom.findViewById(R.id.custom_tab)).getTabAt(1).view);
        await(() -> custom.findViewById(R.id.add_session) != null);
        tap(custom.findViewById(R.id.add_session));
        // The intent is kept so the editor is built from it and so the result can later be
        // delivered against it.
        Intent edit = shadowOf(custom).getNextStartedActivity();

        EditCustomSessionActivity editor = editSet(edit);
        // A phase added and deleted again rebinds the rows, which must keep each phase's duration.
        tap(editor.findViewById(R.id.custom_add_phase));
        // The new set has two phases, squeeze at position 0 and rest at 1, so the added phase sits
        // at position 2. Deleting it leaves the two filled-in durations, which the final progress
        // maximum then checks.
        tap(scrolledTo(editor.findViewById(R.id.phase_recycler), 2).findViewById(R.id.phase_delete));
        ((EditText) editor.findViewById(R.id.session_edit_name)).setText("Evening");
        tap(editor.findViewById(R.id.save_button));
        RecyclerView sets = editor.findViewById(R.id.custom_sets_recycle);
        // Saving the set is asynchronous, and one adapter item means exactly this set was stored.
        await(() -> sets.getAdapter() != null && sets.getAdapter().getItemCount() == 1);
        tap(editor.findViewById(R.id.save_session));
        await(editor::isFinishing);

        // The advanced tab reads the stored sessions back on the editor's result.
        shadowOf(custom).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        await(() -> custom.findViewById(R.id.custom_session_switch) != null);
        tap(custom.findViewById(R.id.custom_session_switch));
        tap(custom.findViewById(R.id.advanced_select));

        // A fresh SessionActivity plays whatever session is selected next, here the custom one.
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        TextView title = session.findViewById(R.id.session_workout_title);
        await(() -> "Evening".contentEquals(title.getText()));
        // 4 reps of a 5 s squeeze and a 3 s rest.
        assertEquals(32, ((ProgressBar) session.findViewById(R.id.session_progress)).getMax());
    }

    @Test
    public void freeUserSavingASetGetsTheUpgradeAndNothingIsStored() {
        // No access is granted here, and the editor is built with no intent, as a free user
        // opening a new session.
        EditCustomSessionActivity editor = editSet(null);
        tap(editor.findViewById(R.id.save_button));
        shadowOf(Looper.getMainLooper()).idle();
        // The looper was idled first, so the fragment transaction has run before the purchase
        // fragment is looked up by its tag.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("purchase"));
        RecyclerView sets = editor.findViewById(R.id.custom_sets_recycle);
        assertEquals(0, sets.getAdapter().getItemCount());
    }

    @Test
    public void decreasingRepsStopAtOne() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> AppServices.get(DatabaseApi.class).isLoaded());
        // 4 reps, 2 fewer after every play: 2, then 1, not 0.
        CustomSet set = new CustomSet();
        set.setReps(4);
        set.setAutoChange(true);
        set.setAutoChangeEvery(1);
        set.setAutoChangeBy(2);
        Phase squeeze = new Phase();
        squeeze.setPhaseType(PhaseType.SQUEEZE);
        squeeze.setDuration(5);
        set.getPhases().add(squeeze);
        CustomSession session = new CustomSession();
        session.getSets().add(set);
        AtomicBoolean inserted = new AtomicBoolean();
        // The set is stored and the callback awaited before the workout is saved, so saveData has
        // a stored row with this UUID to change.
        CustomSessionManager.getInstance().insertCustomSet(set, stored -> inserted.set(true));
        await(inserted::get);
        Workout workout = CustomWorkoutManager.getInstance().generateAdvancedCustomSession(session);

        // Each saveData call counts as one play, and the await waits for the asynchronous write to
        // show in a fresh query.
        CustomWorkoutManager.getInstance().saveData(workout);
        await(() -> storedReps(set) == 2);
        CustomWorkoutManager.getInstance().saveData(workout);
        // The await is for any change from 2 rather than for 1, so a wrong value fails the
        // assertEquals below instead of timing out.
        await(() -> storedReps(set) != 2);
        assertEquals(1, storedReps(set));
    }

    /**
     * Queries the stored copy of the set by UUID and waits until the callback fills the reference
     * before reading reps. Every call makes a new query, which is why the awaits above see updated
     * values.
     */
    private static int storedReps(CustomSet set) {
        AtomicReference<CustomSet> stored = new AtomicReference<>();
        CustomSessionManager.getInstance().queryCustomSetByUUID(set.getUuid(), stored::set);
        await(() -> stored.get() != null);
        return stored.get().getReps();
    }

    /**
     * Opens the editor, adds a set and fills it in: 4 reps, squeeze 5 s, rest 3 s.
     */
    private static EditCustomSessionActivity editSet(Intent intent) {
        EditCustomSessionActivity editor = Robolectric.buildActivity(EditCustomSessionActivity.class, intent)
                .setup().get();
        tap(editor.findViewById(R.id.add_set));
        // Runs main-looper work scheduled within the next 100 ms, so the set editor's views are in
        // place before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pick(editor.findViewById(R.id.custom_reps_edit), 4);
        RecyclerView phases = editor.findViewById(R.id.phase_recycler);
        // Rows 0 and 1 of the phase list are the squeeze and rest phases of the new set.
        pick(phases.getChildAt(0).findViewById(R.id.duration_edit), 5);
        pick(phases.getChildAt(1).findViewById(R.id.duration_edit), 3);
        return editor;
    }

    /**
     * Sets a number field through its dialog. The tap opens an AlertDialog, the NumberPicker in it
     * gets the value, and the positive button applies it. The final idle lets the field show the
     * value before the next lookup.
     */
    private static void pick(View field, int value) {
        tap(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(value);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
