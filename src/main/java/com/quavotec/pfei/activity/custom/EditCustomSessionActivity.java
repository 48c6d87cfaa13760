/*
 * Runs the screen for building or editing a workout session made of sets, where each set shows two
 * phases and a rep count. onCreate takes a session from the intent extra, or starts an unnamed
 * one, and newCustomSessionSaved records whether that session already exists in storage. The flag
 * decides between insert and update on save, and whether going back must drop the session. Each
 * set is edited in CustomSetEditorFragment, which reports through onUpdate. onUpdate persists the
 * change via CustomSessionManager, mirrors it in the in-memory session, rebuilds the rows with
 * updateData and starts a backup sync. UI work from storage callbacks is posted through
 * runOnUiThread.
 */
package com.quavotec.pfei.activity.custom;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityCustomEditBinding;
import com.quavotec.pfei.databinding.ItemCustomSessionSetBinding;
import com.quavotec.pfei.fragment.custom.CustomSetEditorFragment;
import com.quavotec.pfei.manager.session.CustomSessionManager;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.model.event.CustomWorkoutBus;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.backup.BackupApi;
import com.quavotec.pfei.services.database.entities.CustomSession;
import com.quavotec.pfei.services.database.entities.CustomSet;
import com.quavotec.pfei.services.database.entities.Phase;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.PhaseUtil;
import com.quavotec.pfei.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EditCustomSessionActivity extends BaseActivity {

    private ActivityCustomEditBinding binding;
    private CustomSession customSession;
    private CustomSessionManager customSessionManager;
    /**
     * True when the session exists in storage: set for a session passed in the intent and after
     * the insert callback. Save reads it to choose insert or update, and back reads it to drop an
     * unsaved session.
     */
    private boolean newCustomSessionSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.custom_creator));
        UiUtils.applyBackground(binding.appBackground);

        customSession = getIntent().getParcelableExtra("custom.session");
        // A passed session that fails valid() closes the screen, and the return stops onCreate
        // before customSessionManager or any listener is set up.
        if (customSession != null && !customSession.valid()) {
            finish();
            Logger.e("Failed to pass a session.");
            return;
        }
        // No extra means a brand-new session that is not yet stored.
        newCustomSessionSaved = customSession != null;
        if (customSession == null) {
            customSession = new CustomSession();
            customSession.setName(getString(R.string.no_name));
        }

        customSessionManager = CustomSessionManager.getInstance();
        String sessionName = customSession.getName();

        binding.sessionEditName.setText(sessionName);
        // Places the caret after the last character, e.g. after position 7 for a seven-letter
        // name.
        binding.sessionEditName.setSelection(sessionName.length());
        // The Done key only drops focus; returning false still lets the default editor action run.
        binding.sessionEditName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
            }
            return false;
        });

        binding.addSet.setOnClickListener(action -> {
            CustomSet customSet = new CustomSet();
            // The set is linked to this session by uuid but is not added to the list until the
            // CREATE branch of onUpdate gets the stored set back.
            customSet.setParent(customSession.getUuid());

            replaceEditFragment(customSet, Action.CREATE);
        });
        binding.saveSession.setOnClickListener(action -> {
            // The typed name reaches the session only here, at save time.
            if (binding.sessionEditName.getText() != null) {
                customSession.setName(binding.sessionEditName.getText().toString());
            }
            // A session without sets is never stored; the user gets a dialog and stays on the
            // screen.
            if (!customSession.hasSets()) {
                warnEmptyCustomSession();
                return;
            }
            if (!newCustomSessionSaved) {
                customSessionManager.insertCustomSession(customSession, cb -> {
                    //New session created.
                    newCustomSessionSaved = true;

                    setResult(RESULT_OK);
                    if (!isFinishing()) {
                        // finish is posted to the UI thread from the storage callback and skipped
                        // when the activity is already finishing.
                        runOnUiThread(this::finish);
                    }
                });
            } else {
                customSessionManager.updateCustomSession(customSession, cb -> {
                    //Session updated.
                    setResult(RESULT_OK);
                    if (!isFinishing()) {
                        runOnUiThread(this::finish);
                    }
                });
            }
        });
        binding.deleteSession.setOnClickListener(action -> {
            // The reminder link to this session is dropped before the session itself is deleted.
            ReminderManager.getInstance().dropCustomSessionToReminder(customSession.getUuid());
            customSessionManager.deleteCustomSession(customSession, cb -> {
                //Session deleted.
                setResult(RESULT_OK);
                if (!isFinishing()) {
                    runOnUiThread(this::finish);
                }
            });
        });
        updateData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        styleNavigationAndStatusBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen leaves view.
        AppUtils.controlKeyboard(this, binding.sessionEditName, false);
    }

    public void onUpdate(CustomSet customSet, Action action) {
        // customSessionManager is null only when onCreate returned early for an invalid session,
        // so editor callbacks are ignored then.
        if (customSessionManager == null) {
            return;
        }
        if (customSession.getSets() == null) {
            //Sets list is lazy inited.
            customSession.setSets(new ArrayList<>());
        }
        // Shared by every branch: redraws the rows on the UI thread, pushes the sessions to backup
        // and marks the result OK so the caller sees a change.
        Runnable updateCurrent = () -> {
            runOnUiThread(this::updateData);
            syncCustomSessions();
            setResult(RESULT_OK);
        };
        switch (action) {
            case CREATE:
                // The stored object from the callback, not the argument, goes into the list, and
                // only when it is non-null; a null result changes nothing and skips the redraw.
                customSessionManager.insertCustomSet(customSet, cb -> {
                    CustomSet set = (CustomSet) cb;
                    if (set != null) {
                        customSession.getSets().add(set);
                        Logger.i("Custom set created: %s", customSet.getId());
                        updateCurrent.run();
                    }
                });
                break;
            case UPDATE:
                Logger.i("Update custom set. Phases: %d", customSet.getPhases().size());
                for (Phase phase : customSet.getPhases()) {
                    Logger.i("Phase %d. Name: %s", phase.getId(), phase.getName());
                }
                customSessionManager.updateCustomSet(customSet, cb -> {
                    // The stored set is matched by uuid, ignoring case, and its fields are copied
                    // in place with update. Only the first match counts, and with no match or a
                    // false result there is no redraw or sync.
                    boolean updated = (boolean) cb;
                    //Find position of object.
                    if (updated) {
                        for (CustomSet set : customSession.getSets()) {
                            if (set.getUuid().equalsIgnoreCase(customSet.getUuid())) {
                                //Update data.
                                set.update(customSet);
                                updateCurrent.run();
                                break;
                            }
                        }
                    }
                });
                break;
            case DELETE:
                // The set is removed from the list only when storage reports success, but the
                // redraw, sync and OK result run either way.
                customSessionManager.deleteCustomSet(customSet, cb -> {
                    boolean removed = (boolean) cb;
                    if (removed) {
                        customSession.getSets().remove(customSet);
                    }
                    Logger.i("Custom set removed. Set: %s", customSet.getId());
                    updateCurrent.run();
                });
                break;
        }
    }

    @Override
    protected int navigateId() {
        return R.id.custom_container;
    }

    /**
     * The session list reappears only once no fragment remains in the container, e.g. after the
     * editor is popped.
     */
    public void showContent() {
        if (findCurrentFragment() == null) {
            binding.customEditScroller.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = findCurrentFragment();
        if (fragment instanceof CustomSetEditorFragment) {
            CustomSetEditorFragment editorFragment = (CustomSetEditorFragment) fragment;
            // An editor with unsaved input gets a dialog instead of closing. Save posts
            // SAVE_CUSTOM_SET on the EventBus and leaves the editor open, while Cancel discards
            // and goes back.
            if (editorFragment.isSafeToClose()) {
                handleBackAction();
            } else {
                //Warn user to resolve unsaved data.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.unsaved_data_message);
                builder.setPositiveButton(R.string.save, (dialogInterface, i) -> //Call save command.
                        EventBus.getDefault().post(new CustomWorkoutBus<>(CustomWorkoutBus.Call.SAVE_CUSTOM_SET)));
                builder.setNegativeButton(R.string.cancel, (dialogInterface, i) ->
                        handleBackAction());
                if (!isFinishing()) {
                    builder.create().show();
                }
            }
        } else {
            // Back from the list with a never-saved session hands it to dropNonSavedCustomSession
            // first. Its sets may already be stored, since CREATE inserts each set at once.
            if (!newCustomSessionSaved) {
                Logger.i("Custom session was not saved. Drop it.");
                customSessionManager.dropNonSavedCustomSession(customSession, cb -> {
                    runOnUiThread(this::handleBackAction);
                });
            } else {
                handleBackAction();
            }
        }
    }

    private void handleBackAction() {
        // Pops the editor or closes the activity, then showContent shows the list if the container
        // is now empty.
        super.onBackPressed();
        showContent();
    }

    private void syncCustomSessions() {
        AppServices.get(BackupApi.class).syncCustomSessions(true, null);
    }

    /**
     * Hides the session content and opens the set editor for the given set and action.
     */
    private void replaceEditFragment(CustomSet customSet, Action action) {
        AppUtils.controlKeyboard(this, binding.sessionEditName, false);

        // The list is hidden before the editor is placed so only one of them is visible.
        binding.customEditScroller.setVisibility(View.GONE);
        CustomSetEditorFragment fragment = CustomSetEditorFragment.instance(customSet, action);
        placeFragment(fragment);
    }

    private void updateData() {
        // Rows are rebuilt from scratch on every call, so an empty session leaves the layout
        // blank.
        binding.customSetsLayout.removeAllViews();
        if (!customSession.hasSets()) {
            return;
        }
        // Row numbers start at 1 for display.
        int index = 1;
        for (CustomSet set : customSession.getSets()) {
            ItemCustomSessionSetBinding setBinding = ItemCustomSessionSetBinding.inflate(
                LayoutInflater.from(this), binding.customSetsLayout, false);
            // Each set must hold at least two phases; get(1) throws on a shorter list.
            Phase phase1 = set.getPhases().get(0);
            Phase phase2 = set.getPhases().get(1);

            setBinding.setCount.setText(String.valueOf(index));
            TextView phase1Name = setBinding.phase1Name,
                phase1Duration = setBinding.phase1Duration;
            ImageView phase1Arrow = setBinding.phase1AutoChange;

            TextView phase2Name = setBinding.phase2Name,
                phase2Duration = setBinding.phase2Duration;
            ImageView phase2Arrow = setBinding.phase2AutoChange;

            ImageView repsArrows = setBinding.repsAutoChange;
            TextView reps = setBinding.setReps;

            phase1Name.setText(String.valueOf(phase1.getName()));
            phase1Duration.setText(String.valueOf(phase1.getDuration()));
            applyColor(phase1, phase1Duration);
            if (phase1.isAutoChange()) {
                phase1Arrow.setVisibility(View.VISIBLE);
                applyArrow(phase1Arrow, phase1.isIncrease());
            } else {
                phase1Arrow.setVisibility(View.GONE);
            }
            phase2Name.setText(String.valueOf(phase2.getName()));
            phase2Duration.setText(String.valueOf(phase2.getDuration()));
            applyColor(phase2, phase2Duration);
            if (phase2.isAutoChange()) {
                phase2Arrow.setVisibility(View.VISIBLE);
                applyArrow(phase2Arrow, phase2.isIncrease());
            } else {
                phase2Arrow.setVisibility(View.GONE);
            }

            // Shows the reps as, e.g., "x 5" for five reps.
            reps.setText(String.format("x %s", set.getReps()));
            if (set.isAutoChange()) {
                repsArrows.setVisibility(View.VISIBLE);
                applyArrow(repsArrows, set.isIncrease());
            } else {
                repsArrows.setVisibility(View.GONE);
            }

            setBinding.setEdit.setOnClickListener(action -> {
                replaceEditFragment(set, Action.UPDATE);
            });

            binding.customSetsLayout.addView(setBinding.getRoot());
            index++;
        }
    }

    private void applyArrow(ImageView imageView, boolean increase) {
        Drawable arrow = ContextCompat.getDrawable(this,
            increase ? R.drawable.settings_increasing : R.drawable.settings_decreasing);
        imageView.setImageDrawable(arrow);
    }

    /**
     * The phase colour code is turned into a colour resource and multiplied onto the view's
     * existing background. If the lookup throws IllegalArgumentException, the trace is printed and
     * the background keeps its colour.
     */
    private void applyColor(Phase phase, TextView alreadyConstructedTextView) {
        try {
            int color =
                ContextCompat.getColor(EditCustomSessionActivity.this,
                    PhaseUtil.getColorByCode(phase.getColor()));
            alreadyConstructedTextView.getBackground()
                .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void warnEmptyCustomSession() {
        //warn that custom session cannot be empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.empty_workout);
        builder.setPositiveButton(android.R.string.ok, null);
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Action types for the set editor.
     */
    public enum Action implements Serializable {
        /**
         * Each value selects the matching insert, update or delete branch in onUpdate; this screen
         * itself opens the editor only with CREATE or UPDATE.
         */
        CREATE,
        UPDATE,
        DELETE
    }
}
