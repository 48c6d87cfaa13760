/*
 * Edits one custom session: its name and a drag-reorderable list of sets, with set creation and
 * editing done in a CustomSetEditorFragment placed over the list. The session comes from the
 * "custom.session" extra, or is made fresh with a default name. newCustomSessionSaved records
 * whether it is already stored, which chooses update or insert on save and whether back drops it.
 * onUpdate saves each set change through CustomSessionManager, mirrors it in the in-memory
 * session, then rebuilds the list, asks for a backup sync and sets RESULT_OK. Reordering changes
 * only in-memory dates until save writes the sets.
 */
package com.quavotec.pfei.custom;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.CustomWorkoutBus;
import com.quavotec.pfei.custom.adapter.CustomSetAdapter;
import com.quavotec.pfei.custom.fragments.CustomSetEditorFragment;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.ActivityCustomEditBinding;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.drag.ItemTouchHelperCallback;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen used for editing custom sessions.
 */
public class EditCustomSessionActivity extends BaseActivity implements CustomSetAdapter.OnCustomSetAction {

    private ActivityCustomEditBinding binding;
    private ItemTouchHelper itemTouchHelper;
    private CustomSessionManager customSessionManager;

    private CustomSession customSession;
    /**
     * The list from customSession.getSets() at the last refresh; the adapter and onOrderChanged
     * both work on it.
     */
    List<CustomSet> customSets;

    /**
     * True when a session was passed in, or after a successful insert.
     */
    private boolean newCustomSessionSaved;
    /**
     * Set by any drag reorder; it makes save write all sets before saving the session.
     */
    private boolean hasOrderChanges = false;

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the screen stops.
        AppUtils.controlKeyboard(this, binding.sessionEditName, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCustomEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.custom_creator));

        customSession = getIntent().getParcelableExtra("custom.session");

        // A passed session that fails valid() closes the screen before customSessionManager is
        // assigned. A missing one falls through to a new session.
        if (customSession != null && !customSession.valid()) {
            finish();
            Logger.e("Failed to pass a session.");
            return;
        }

        // newCustomSessionSaved means that the custom session was passed in and already exists.
        newCustomSessionSaved = customSession != null;

        if (customSession == null) {
            customSession = new CustomSession();
            customSession.setName(getString(R.string.no_name));
        }

        customSessionManager = CustomSessionManager.getInstance();

        String name = customSession.getName();
        binding.sessionEditName.setText(name);
        // Puts the cursor after the existing name.
        binding.sessionEditName.setSelection(name.length());

        binding.customSetsRecycle.setLayoutManager(new LinearLayoutManager(this));

        binding.sessionEditName.setOnEditorActionListener((view, actionId, event) -> {

            // Returning false keeps the editor's default action handling; Done only clears focus.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus();
            }

            return false;
        });

        binding.addSet.setOnClickListener(view -> {
            CustomSet customSet = new CustomSet();
            // The new set is linked to the session's uuid even when the session itself is not
            // stored yet.
            customSet.setParent(customSession.getUuid());
            replaceEditFragment(customSet, Action.CREATE);
        });

        binding.saveSession.setOnClickListener(view -> {

            // The name is read from the field only here, so typing alone does not change the
            // session.
            if (binding.sessionEditName.getText() != null) {
                customSession.setName(binding.sessionEditName.getText().toString());
            }

            boolean empty = !customSession.hasSets();

            // A session with no sets is not saved: a dialog is shown and the screen stays open.
            if (empty) {
                warnEmptyCustomSession();
                return;
            }

            boolean customSessionExist = newCustomSessionSaved;
            boolean orderHasChanged = hasOrderChanges;

            if (customSessionExist) {

                // Reordered sets are written with no callback, and the session update is not made
                // to wait for them.
                if (orderHasChanged) {
                    customSessionManager.updateCustomSets(customSets, null);
                }

                // Finishing happens on the UI thread, guarded by isFinishing.
                customSessionManager.updateCustomSession(customSession, updated -> {
                    setResult(RESULT_OK);

                    if (!isFinishing()) {
                        runOnUiThread(this::finish);
                    }

                });

            } else {

                if (orderHasChanged) {
                    customSessionManager.updateCustomSets(customSets, null);
                }

                customSessionManager.insertCustomSession(customSession, session -> {
                    // Marked as stored so a back press does not drop it.
                    newCustomSessionSaved = true;

                    setResult(RESULT_OK);

                    if (!isFinishing()) {
                        runOnUiThread(this::finish);
                    }
                });
            }

        });

        binding.deleteSession.setOnClickListener(view -> {

            // Reminder references to the session are removed before the delete request.
            ReminderManager.getInstance().dropCustomSessionToReminder(customSession.getUuid());

            customSessionManager.deleteCustomSession(customSession, success -> {
                setResult(RESULT_OK);

                if (!isFinishing()) {
                    runOnUiThread(this::finish);
                }
            });
        });

        refreshCustomSetList();

        // With the set editor on top, back closes the editor, asking first if it holds unsaved
        // changes. Otherwise it leaves the screen, dropping an unstored session first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = findCurrentFragment();
                if (fragment instanceof CustomSetEditorFragment) {

                    CustomSetEditorFragment setEditor = (CustomSetEditorFragment) fragment;

                    if (setEditor.isSafeToClose()) {
                        handleBackAction();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(EditCustomSessionActivity.this);

                        builder.setMessage(R.string.unsaved_data_message);
                        // Save posts SAVE_CUSTOM_SET on the default EventBus for the open editor
                        // to act on, while Cancel closes the editor without saving.
                        builder.setPositiveButton(R.string.save, (dialog, i) ->
                                EventBus.getDefault().post(new CustomWorkoutBus<>(CustomWorkoutBus.Call.SAVE_CUSTOM_SET)));
                        builder.setNegativeButton(R.string.cancel,
                                (dialog, i) -> handleBackAction());

                        if (!isFinishing()) {
                            builder.create().show();
                        }
                    }
                } else {

                    // Sets may already be stored through onUpdate's CREATE path even while the
                    // session is not, so the unstored session is dropped before leaving.
                    if (!newCustomSessionSaved) {
                        // Drop data because it has been canceled.
                        Logger.i("Custom session was not saved. Drop it.");
                        customSessionManager.dropNonSavedCustomSession(customSession, success -> {
                            // Posted to the UI thread because handleBackAction changes views.
                            runOnUiThread(EditCustomSessionActivity.this::handleBackAction);
                        });
                    } else {
                        handleBackAction();
                    }

                }
            }
        });
    }

    private void warnEmptyCustomSession() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.empty_workout);
        builder.setPositiveButton(android.R.string.ok, null);

        if (!isFinishing()) {
            builder.create().show();
        }

    }

    @Override
    protected int navigateId() {
        return R.id.custom_container;
    }

    private void handleBackAction() {
        // The set list is shown again, undoing replaceEditFragment, only when handlePopBackStack
        // returns true.
        if (handlePopBackStack(false)) {
            binding.customEditScroller.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Based on action, Custom set can be inserted, updated or removed
     * from the custom session.
     *
     * @param customSet updated custom set.
     * @param action    the type of action we should perform.
     */
    public void onUpdate(CustomSet customSet, Action action) {

        // Stays null when onCreate finished early on an invalid session, so nothing is done then.
        if (customSessionManager == null) {
            return;
        }

        // Makes sure a list exists for CREATE to add to.
        if (customSession.getSets() == null) {
            customSession.setSets(new LinkedList<>());
        }

        // Shared completion for the three actions: rebuild the list on the UI thread, request a
        // backup sync and report RESULT_OK.
        Runnable updateRunnable = () -> {
            runOnUiThread(this::refreshCustomSetList);
            syncCustomSessions();
            setResult(RESULT_OK);
        };

        switch (action) {

            case CREATE:

                // The set is added and the list refreshed only when the insert returns a non-null
                // set.
                customSessionManager.insertCustomSet(customSet, set -> {
                    if (set != null) {
                        customSession.getSets().add(set);
                        Logger.i("Custom set created: %s", customSet.getId());
                        updateRunnable.run();
                    }
                });
                break;

            case UPDATE:
                Logger.i("Update custom set. Phases: %d", customSet.getPhases().size());
                for (Phase phase : customSet.getPhases()) {
                    Logger.i("Phase %d. Name: %s", phase.getId(), phase.getName());
                }

                // The stored set is matched by uuid, ignoring case, and updated in place. With no
                // match, or when the update fails, nothing is refreshed.
                customSessionManager.updateCustomSet(customSet, success -> {
                    if (success) {

                        for (CustomSet set : customSession.getSets()) {
                            if (set.getUuid().equalsIgnoreCase(customSet.getUuid())) {
                                set.update(customSet);
                                updateRunnable.run();
                                break;
                            }
                        }
                    }
                });

                break;

            case DELETE:
                // The set is removed from memory only on success, but the list is refreshed either
                // way.
                customSessionManager.deleteCustomSet(customSet, success -> {
                    if (success) {
                        customSession.getSets().remove(customSet);
                    }

                    Logger.i("Custom set removed. Set: %s", customSet.getId());
                    updateRunnable.run();
                });

                break;
        }
    }

    private void refreshCustomSetList() {

        customSets = customSession.getSets();

        if (customSets == null) {
            return;
        }

        // Sorted by CustomSet's natural order before being shown.
        Collections.sort(customSets);

        // Each refresh makes a new adapter and a new ItemTouchHelper attached to the same
        // RecyclerView.
        CustomSetAdapter adapter = new CustomSetAdapter(customSets, this);
        binding.customSetsRecycle.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.customSetsRecycle);
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder viewHolder) {
        // Uses the helper created by the most recent refresh.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onOrderChanged(int from, int to) {
        hasOrderChanges = true;

        // Swaps the two list entries the adapter reports.
        Collections.swap(customSets, from, to);

        int index = 0;
        // Dates are rewritten as consecutive milliseconds from now, so they rise in list order;
        // with startDate 1000, three sets get 1000, 1001 and 1002.
        long startDate = System.currentTimeMillis();

        for (CustomSet set : customSets) {
            set.setDate(startDate + (index++));
        }

        Logger.i("Custom sets order has been updated.");
    }

    @Override
    public void onEdit(CustomSet item) {
        replaceEditFragment(item, Action.UPDATE);
    }

    /**
     * Sends async request for syncing custom sessions.
     */
    private void syncCustomSessions() {
        // Requested with true and no callback, so the result is not observed here.
        backupApi.syncCustomSessions(true, null);
    }

    private void replaceEditFragment(CustomSet customSet, Action action) {
        // Hides the keyboard and the set list; the editor fragment is placed in their stead, and
        // handleBackAction restores the list.
        AppUtils.controlKeyboard(this, binding.sessionEditName, false);
        binding.customEditScroller.setVisibility(View.GONE);
        placeFragment(CustomSetEditorFragment.instance(customSet, action));
    }

    /**
     * Serializable, so a value can be carried in a Bundle.
     */
    public enum Action implements Serializable {
        CREATE,
        UPDATE,
        DELETE
    }

}
