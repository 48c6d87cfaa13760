/*
 * Edits a single custom set: its reps, its optional auto-change settings (by, every, increase or
 * decrease) and its list of phases. instance() packs the set and an action into the arguments, and
 * configure reads them back. configure then copies the set's phases into a local list of
 * PhaseWithError wrappers and wires each control to write straight into the set. Saving can start
 * from the save button or from a SAVE_CUSTOM_SET bus event received between onStart and onStop. A
 * save needs pro features and filled fields, copies the local phases back into the set and passes
 * it to EditCustomSessionActivity with the stored action. Delete passes it with DELETE instead,
 * and both paths close through wrapFragment.
 */
package com.quavotec.pfei.custom.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.CustomWorkoutBus;
import com.quavotec.pfei.custom.EditCustomSessionActivity;
import com.quavotec.pfei.custom.EditCustomSessionActivity.Action;
import com.quavotec.pfei.custom.adapter.PhaseAdapter;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.DialogNumberPickerBinding;
import com.quavotec.pfei.databinding.FragmentEditSetBinding;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.PhaseUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomSetEditorFragment extends BaseFragment {

    /**
     * Argument keys: instance() writes both, and configure reads them back under the same keys.
     */
    private static final String CUSTOM_SET_KEY = "com.quavotec.pfei.custom.set.key";
    private static final String CREATE_EDIT_ACTION_KEY = "com.quavotec.pfei.create.edit.action.key";

    /**
     * Colour value given to the default rest phase when a set starts with no phases.
     */
    private static final int RED_COLOR = 7;

    /**
     * Listeners write reps and auto-change edits into this object as soon as they happen; phase
     * edits reach it only on a successful save.
     */
    private CustomSet customSet;
    private Action action;
    private PhaseAdapter adapter;
    /**
     * Working copy of the phases shown by the adapter. Adding and removing rows change this list,
     * not the set, until saveCustomSet copies it over.
     */
    private List<PhaseAdapter.PhaseWithError> phases;
    private FragmentEditSetBinding binding;
    /**
     * Stays false until wrapFragment runs while the fragment is attached.
     */
    private boolean safeToClose;

    public static CustomSetEditorFragment instance(CustomSet set, Action action) {
        CustomSetEditorFragment fragment = new CustomSetEditorFragment();
        Bundle args = new Bundle();
        args.putParcelable(CUSTOM_SET_KEY, set);
        args.putSerializable(CREATE_EDIT_ACTION_KEY, action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so a bus save request only reaches this fragment
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditSetBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.edit_set));

        Bundle args = getArguments();
        // A missing bundle or set closes the fragment at once and returns no view. Everything
        // below assumes customSet is non-null.
        if (args == null) {
            wrapFragment();
            Logger.e("Wrong data passed.");
            return null;
        }

        customSet = args.getParcelable(CUSTOM_SET_KEY);
        if (customSet == null) {
            wrapFragment();
            Logger.e("Wrong data passed.");
            return null;
        }

        // Bundle.getSerializable returns null when the key is absent. update() forwards this value
        // unchanged on every non-delete save.
        action = (Action) args.getSerializable(CREATE_EDIT_ACTION_KEY);

        phases = new LinkedList<>();
        // A set with no phases gets two defaults, squeeze and then rest, each with its default
        // sound.
        if (customSet.getPhases().isEmpty()) {
            PhaseAdapter.PhaseWithError squeezePhase = new PhaseAdapter.PhaseWithError();
            squeezePhase.setName(getString(R.string.squeeze));
            squeezePhase.setSound(PhaseUtil.DEF_SQUEEZE_SOUND);
            PhaseAdapter.PhaseWithError restPhase = new PhaseAdapter.PhaseWithError();
            restPhase.setName(getString(R.string.rest));
            restPhase.setColor(RED_COLOR);
            restPhase.setSound(PhaseUtil.DEF_REST_SOUND);
            phases.add(squeezePhase);
            phases.add(restPhase);
        } else {
            for (Phase phase : customSet.getPhases()) {
                phases.add(new PhaseAdapter.PhaseWithError(phase));
            }
        }

        binding.phaseRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PhaseAdapter(requireContext(), phases);
        binding.phaseRecycler.setAdapter(adapter);
        binding.phaseRecycler.setNestedScrollingEnabled(false);
        // Removing a row shifts the rows after it, so the range change rebinds them with their new
        // positions. Example: removing index 1 of 4 moves the rows at 2 and 3 to 1 and 2.
        adapter.setRemoveListener(position -> {
            phases.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        });


        // A stored 0 shows as empty text, so the reps check in isAllFieldsAreFilled treats an
        // unset value as missing.
        binding.customRepsEdit.setText(customSet.getReps() == 0 ? "" : String.valueOf(customSet.getReps()));
        binding.customRepsEdit.setOnClickListener(v -> {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
            DialogNumberPickerBinding dialogBinding = DialogNumberPickerBinding.inflate(getLayoutInflater(), null, false);
            alertBuilder.setView(dialogBinding.getRoot());

            // The picker allows 1 to 99, so a confirmed value is never 0. The field text and the
            // set change only on OK; Cancel leaves both as they were.
            dialogBinding.numberPicker.setMinValue(1);
            dialogBinding.numberPicker.setMaxValue(99);
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setTitle(getString(R.string.duration));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                    (dialogInterface, i) -> {
                        binding.customRepsEdit.setText(String.valueOf(dialogBinding.numberPicker.getValue()));
                        customSet.setReps(dialogBinding.numberPicker.getValue());
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    (dialogInterface, i) -> {
                    });
            alertDialog.show();
        });

        binding.autoChangeReps.setChecked(customSet.isAutoChange());
        // The by/every block is shown only while auto-change is on. Toggling the switch also
        // updates the set at once.
        binding.autoChangeRepsLayout.setVisibility(customSet.isAutoChange() ? View.VISIBLE : View.GONE);
        binding.autoChangeReps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.autoChangeRepsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            customSet.setAutoChange(isChecked);
        });

        // A new phase has only a sound, with no name and zero duration. Validation will flag it
        // until the user fills those in.
        binding.customAddPhase.setOnClickListener(view -> {
            PhaseAdapter.PhaseWithError customPhase = new PhaseAdapter.PhaseWithError();
            customPhase.setSound(PhaseUtil.DEF_CUSTOM_SOUND);
            phases.add(customPhase);
            adapter.notifyDataSetChanged();
        });

        // Same empty-for-zero display as reps, so an unset "by" value fails validation when
        // auto-change is on.
        binding.byEditReps.setText(customSet.getAutoChangeBy() == 0 ? "" : String.valueOf(customSet.getAutoChangeBy()));
        binding.byEditReps.setOnClickListener(v -> {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
            DialogNumberPickerBinding dialogBinding = DialogNumberPickerBinding.inflate(getLayoutInflater(), null, false);
            alertBuilder.setView(dialogBinding.getRoot());

            dialogBinding.numberPicker.setMinValue(1);
            dialogBinding.numberPicker.setMaxValue(99);
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setTitle(getString(R.string.by_title));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                    (dialogInterface, i) -> {
                        binding.byEditReps.setText(String.valueOf(dialogBinding.numberPicker.getValue()));
                        customSet.setAutoChangeBy(dialogBinding.numberPicker.getValue());
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    (dialogInterface, i) -> {
                    });
            alertDialog.show();
        });

        // Same empty-for-zero display for "every".
        binding.everyEditReps.setText(customSet.getAutoChangeEvery() == 0 ? "" : String.valueOf(customSet.getAutoChangeEvery()));
        binding.everyEditReps.setOnClickListener(v -> {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
            DialogNumberPickerBinding dialogBinding = DialogNumberPickerBinding.inflate(getLayoutInflater(), null, false);
            alertBuilder.setView(dialogBinding.getRoot());

            dialogBinding.numberPicker.setMinValue(1);
            dialogBinding.numberPicker.setMaxValue(99);
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setTitle(getString(R.string.every_title));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                    (dialogInterface, i) -> {
                        binding.everyEditReps.setText(String.valueOf(dialogBinding.numberPicker.getValue()));
                        customSet.setAutoChangeEvery(dialogBinding.numberPicker.getValue());
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    (dialogInterface, i) -> {
                    });
            alertDialog.show();
        });

        // Tab 0 means increase and tab 1 means decrease. The stored tab is selected before the
        // listener is attached, so this initial selection does not write back to the set.
        TabLayout.Tab tab = binding.autoChangeTab.getTabAt(customSet.isIncrease() ? 0 : 1);
        if (tab != null) tab.select();
        binding.autoChangeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                customSet.setIncrease(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.saveButton.setOnClickListener(v -> saveCustomSet());

        // Delete skips the pro check and validation, and does not copy the working phases into the
        // set.
        binding.deleteButton.setOnClickListener(v -> {
            update(customSet, true);
            wrapFragment();
        });
        return binding.getRoot();
    }

    /**
     * Delivered on the main thread, so saveCustomSet can touch views safely from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomWorkoutBus<?> event) {
        if (event.getCall() == CustomWorkoutBus.Call.SAVE_CUSTOM_SET) {
            saveCustomSet();
        }
    }

    public void saveCustomSet() {
        // Without pro features the upgrade screen opens and nothing is saved or closed.
        if (!accessApi.hasProFeatures()) {
            openUpgrade();
            return;
        }

        if (isAllFieldsAreFilled()) {
            // Clearing first replaces the set's phases with the working list rather than appending
            // to them.
            customSet.getPhases().clear();
            customSet.getPhases().addAll(phases);
            update(customSet, false);
            wrapFragment();
        } else {
            // On failure the fragment stays open. The asterisks and phase error flags set during
            // validation show what is missing.
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getContext());
            dialog.setMessage(R.string.all_fields_required);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.create().show();
        }
    }

    private boolean isAllFieldsAreFilled() {
        // Every field is checked even after a failure, so all missing items are marked in one pass
        // instead of one at a time.
        boolean filled = true;

        // Reps are judged by the field text, which is empty only when the stored value was 0 and
        // no picker value has been confirmed.
        if (TextUtils.isEmpty(binding.customRepsEdit.getText())) {
            binding.customRepsText.setText(Html.fromHtml("<font color='red'>*</font> " + getString(R.string.reps)));
            filled = false;
        } else {
            binding.customRepsText.setText(getString(R.string.reps));
        }

        // The by/every labels are reset before the checks. This clears old asterisks once a field
        // is filled or auto-change is switched off.
        binding.byRepsText.setText(Html.fromHtml(getString(R.string.by)));
        binding.everyRepsText.setText(Html.fromHtml(getString(R.string.every)));
        if (binding.autoChangeReps.isChecked()) {
            if (TextUtils.isEmpty(binding.byEditReps.getText())) {
                binding.byRepsText.setText(Html.fromHtml("<font color='red'>*</font> " + getString(R.string.by)));
                filled = false;
            }

            if (TextUtils.isEmpty(binding.everyEditReps.getText())) {
                binding.everyRepsText.setText(Html.fromHtml("<font color='red'>*</font> " + getString(R.string.every)));
                filled = false;
            }
        }

        // Each phase needs a name and a non-zero duration; by and every are required only when
        // that phase's own auto-change is on. Example: name "Hold", duration 0, auto-change off
        // sets durationError true, nameError, byError and everyError false, and filled becomes
        // false.
        for (PhaseAdapter.PhaseWithError phase : phases) {
            if (TextUtils.isEmpty(phase.getName())) {
                filled = false;
            }
            phase.setNameError(TextUtils.isEmpty(phase.getName()));

            if (phase.getDuration() == 0) {
                filled = false;
            }
            phase.setDurationError(phase.getDuration() == 0);

            if (phase.getAutoChangeBy() == 0 && phase.isAutoChange()) {
                filled = false;
            }
            phase.setByError(phase.getAutoChangeBy() == 0 && phase.isAutoChange());

            if (phase.getAutoChangeEvery() == 0 && phase.isAutoChange()) {
                filled = false;
            }
            phase.setEveryError(phase.getAutoChangeEvery() == 0 && phase.isAutoChange());
        }
        // Rebinds every row so the adapter can show the error flags just set.
        adapter.notifyDataSetChanged();

        return filled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the title shown before this fragment, replacing the edit_set title set in
        // configure.
        updateTitle(getString(R.string.custom_creator));
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it casts the host to
     * EditCustomSessionActivity and sends the set with DELETE or the stored action.
     */
    private void update(CustomSet set, boolean isDelete) {
        if (isAdded() && getActivity() != null) {
            ((EditCustomSessionActivity) getActivity()).onUpdate(set, isDelete ? Action.DELETE : action);
        }
    }

    public boolean isSafeToClose() {
        return safeToClose;
    }

    /**
     * Sets safeToClose before calling onBaseBackPressed, and only when attached. A detached
     * fragment neither sets the flag nor navigates back.
     */
    private void wrapFragment() {
        if (isAdded() && getActivity() != null) {
            safeToClose = true;
            onBaseBackPressed();
        }
    }
}
