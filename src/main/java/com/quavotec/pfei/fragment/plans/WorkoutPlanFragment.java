/*
 * Shows one workout plan and lets the user pick its variant, level and session, then make it the
 * active plan. onCreate loads the plan's master record and stored variant, and configure builds
 * the variant tabs, the level and session pickers and the select button from that state. Pickers
 * show 1-based values, while the stored level and session positions and the variant list index are
 * 0-based. Choices go to the session state manager when a tab changes, when the plan is selected,
 * and when the view is destroyed. Selecting may route to WorkoutTargetFragment when the current
 * target count differs from the plan's target.
 */
package com.quavotec.pfei.fragment.plans;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.activity.plans.WorkoutInfoActivity;
import com.quavotec.pfei.database.model.Master;
import com.quavotec.pfei.database.model.Variant;
import com.quavotec.pfei.databinding.FragmentWorkoutPlanBinding;
import com.quavotec.pfei.fragment.base.BaseFragment;
import com.quavotec.pfei.manager.ViewManager;
import com.quavotec.pfei.manager.session.CustomSessionManager;
import com.quavotec.pfei.manager.session.SessionActiveState;
import com.quavotec.pfei.manager.session.SessionStateManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.model.plans.WorkoutDetails;
import com.quavotec.pfei.model.plans.WorkoutPlan;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.DatabaseApi;
import com.quavotec.pfei.utils.Logger;

public class WorkoutPlanFragment extends BaseFragment implements View.OnClickListener {

    //Models
    private WorkoutPlan workoutPlan;
    private Master master;

    //Storages
    private DatabaseApi databaseApi;
    private SessionStateManager sessionStateManager;

    //UI
    FragmentWorkoutPlanBinding binding;
    /**
     * Zero-based positions; the pickers show position + 1, so picker value 1 is position 0.
     */
    private int levelPosition, sessionPosition;
    /**
     * One-based variant id; the matching entry in master.getVariants() is at index
     * selectedVariantId - 1.
     */
    private int selectedVariantId;
    private Variant selectedVariant;
    /**
     * True when this plan's master is the active one; passed to saveConfigurations so a tab change
     * or leaving the view selects the master only if it was already selected.
     */
    private boolean selected;
    private SessionActiveState sessionActiveState;

    private void configureLevel() {

        // Picker changes only update the fields; they are written to storage later by
        // saveConfigurations. Example: picker value 5 gives levelPosition 4.
        binding.levelPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            Logger.i("Workout Spin level value: %d", newVal);
            levelPosition = newVal - 1;
        });

        binding.sessionPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            Logger.i("Workout Spin session value: %d", newVal);
            sessionPosition = newVal - 1;
        });
    }

    private void configureVariantsTab() {

        // With a single variant the tab area is hidden, and selectedVariantId keeps the value read
        // in onCreate.
        if (master.getVariants().size() == 1) {
            binding.workoutPlanOptions.setVisibility(View.GONE);
            return;
        }

        binding.workoutPlanTabBackground.setCardBackgroundColor(workoutPlan.getColor());

        for (Variant variant : master.getVariants()) {

            TabLayout.Tab tab = binding.workoutPlanTabs.newTab();
            tab.setText(variant.getLocalized());

            binding.workoutPlanTabs.addTab(tab);
        }

        // Tabs were added in variant order, so tab index selectedVariantId - 1 is the stored
        // variant. The listener is attached afterwards, so this select() does not trigger a save.
        TabLayout.Tab tab = binding.workoutPlanTabs.getTabAt(selectedVariantId - 1);

        if (tab != null) {
            tab.select();
        }

        binding.workoutPlanTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: tab index 2 gives variant id 3 and variant list index 2.
                selectedVariantId = tab.getPosition() + 1;
                selectedVariant = master.getVariants().get(tab.getPosition());

                // The pickers are first reloaded with the stored positions of the new variant, and
                // then the variant choice is saved together with those positions.
                prefillLevelAndSession();

                saveConfigurations(selected);

                updateVariantHead();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static WorkoutPlanFragment instance(WorkoutPlan workoutPlan) {

        WorkoutPlanFragment workoutFragment = new WorkoutPlanFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.quavotec.pfei.workout.plan.key", workoutPlan);
        workoutFragment.setArguments(arguments);
        return workoutFragment;
    }

    /**
     * Clamps negative stored positions to 0, e.g. -1 becomes 0, so the picker is given at least 1.
     */
    private int normalizeValues(int level) {
        return Math.max(level, 0);
    }

    private void prefillLevelAndSession() {

        int masterId = workoutPlan.getMasterId();

        //Max level and session values
        Pair<Integer, Integer> maxLevelAndSession = databaseApi.findMaxLevelAndSession(masterId, selectedVariantId);

        // Without a maximum, the pickers keep their previous range and values.
        if (maxLevelAndSession == null) {
            Logger.e("Can't identify max level and session");
            return;
        }

        levelPosition = sessionStateManager.getSelectedLevel(masterId, selectedVariantId);
        levelPosition = normalizeValues(levelPosition);
        // The maximum is set before the value, so the value is applied against the new variant's
        // range.
        binding.levelPicker.setMaxValue(maxLevelAndSession.first);
        binding.levelPicker.setValue(levelPosition + 1);

        sessionPosition = sessionStateManager.getSelectedSession(masterId, selectedVariantId);
        sessionPosition = normalizeValues(sessionPosition);
        binding.sessionPicker.setMaxValue(maxLevelAndSession.second);
        binding.sessionPicker.setValue(sessionPosition + 1);

        Logger.i("Workout prefill Level|Session: %d(%d):%d(%d)", levelPosition, maxLevelAndSession.first, sessionPosition, maxLevelAndSession.second);
    }

    private void saveConfigurations(boolean selected) {

        int masterId = workoutPlan.getMasterId();

        // The master is selected only when requested; the variant and the positions are saved in
        // every case, keyed by master and variant.
        if (selected) {
            sessionStateManager.selectMaster(workoutPlan.getMasterId());
        }

        sessionStateManager.selectVariant(masterId, selectedVariantId);
        sessionStateManager.selectPositions(masterId, selectedVariantId, levelPosition, sessionPosition);

        Logger.i("Save plan configurations: %d,%d - %d:%d. Selected: %s", masterId, selectedVariantId, levelPosition, sessionPosition, selected);
    }

    private void updateSelectButton(boolean selected) {
        // A selected plan gets a disabled, faded button that reads as selected.
        binding.workoutPlanSelect.setEnabled(!selected);
        binding.workoutPlanSelect.setAlpha(selected ? 0.55f : 1.0f);
        binding.workoutPlanSelect.setText(selected ? R.string.selected : R.string.select);
    }

    private void updateVariantHead() {
        // The subtitle array is indexed by the variant's position, so it needs an entry for each
        // position in use.
        binding.workoutVariantHead.setText(getResources().getStringArray(R.array.workout_variant_sub)[selectedVariant.getPosition()]);
        YoYo.with(Techniques.FadeIn).playOn(binding.workoutVariantHead);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // master is null when onCreate removed the fragment, and then no view is built.
        if (master == null) {
            return null;
        }

        binding = FragmentWorkoutPlanBinding.inflate(inflater, container, false);

        updateTitle(workoutPlan.getTitle());

        int workoutId = master.getId();
        // Indexed by master id - 1, so master id 1 uses the first entry.
        binding.workoutPlansHead.setText(getResources().getStringArray(R.array.workout_plan_sub)[workoutId - 1]);

        configureVariantsTab();

        //Levels/Sessions
        prefillLevelAndSession();

        configureLevel();

        //Variant sub title
        updateVariantHead();

        //Select button
        int cardRadius = getResources().getDimensionPixelSize(R.dimen.main_card_radius);
        binding.workoutPlanSelect.refresh(ViewManager.ButtonStyle.FILL_ROUND, workoutPlan.getColor(), cardRadius);
        binding.workoutPlanSelect.setOnClickListener(this);

        //Update UI
        CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
        // True only when neither custom basic nor advanced sessions is enabled. The button shows
        // selected only in that case and only when this master is the active one.
        boolean customEnabled = !customSessionManager.isCustomBasicEnabled() && !customSessionManager.isAdvancedSessionsEnabled();

        selected = workoutPlan.getMasterId() == sessionActiveState.getMasterId();
        updateSelectButton(customEnabled && selected);

        //Detailed
        binding.workoutPlanDetailed.setOnClickListener(v -> {
            WorkoutDetails workoutDetails = new WorkoutDetails(workoutPlan.getMasterId(), selectedVariant.getVariantId(), selectedVariant.getLocalized(), workoutPlan.getColor(), false);
            WorkoutInfoActivity.startWith(requireContext(), workoutDetails);
        });

        return binding.getRoot();
    }

    /**
     * Returns true and shows a dialog when a non-premium user picks a level above 10 on master 1.
     * Example: picker 12 gives levelPosition 11, which is limited. OK resets the picker to 10
     * (position 9), and the other button opens the upgrade flow.
     */
    public boolean isLevelLimited() {

        if (PurchaseManager.getInstance().isPremium()){
            return false;
        }

        if (workoutPlan.getMasterId() == 1 && levelPosition > 9) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(R.string.free_sessions_limit_msg);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                binding.levelPicker.setValue(10);
                levelPosition = 9;
            });
            builder.setNegativeButton(R.string.upgrade, (dialog, which) -> openUpgrade());

            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        // Non-premium users can select only master 1; any other master leads to the upgrade flow
        // instead.
        if (!PurchaseManager.getInstance().isPremium() && workoutPlan.getMasterId() != 1){
            openUpgrade();
            return;
        }

        if (isLevelLimited())
            return;

        // Passing true also makes this master the selected one. Both custom session modes are then
        // turned off, which matches the condition configure uses to mark the plan selected.
        saveConfigurations(true);

        updateSelectButton(true);

        CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
        customSessionManager.setAdvancedSessionsEnabled(false);
        customSessionManager.setCustomBasicEnabled(false);

        // If the stored target count differs from the plan's target, this fragment is replaced by
        // the target screen; otherwise the user goes back.
        boolean targetSelected = TargetManager.getInstance().getTargetsCount() == workoutPlan.getTarget();

        if (!targetSelected) {
            // The cast requires the host activity to be a BaseActivity.
            BaseActivity parentActivity = (BaseActivity) requireActivity();
            parentActivity.popBackStack();
            parentActivity.placeFragment(WorkoutTargetFragment.instance(workoutPlan));
        } else {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // The plan must be stored under the same key that instance() uses.
        if (arguments != null && arguments.containsKey("com.quavotec.pfei.workout.plan.key")) {
            workoutPlan = arguments.getParcelable("com.quavotec.pfei.workout.plan.key");
        } else {
            Logger.e("Error! No workout plan data");
            removeFragment(this, false);
            return;
        }

        databaseApi = AppServices.get(DatabaseApi.class);
        master = databaseApi.findMaster(workoutPlan.getMasterId());

        // Later code indexes into the variant list, so the fragment removes itself when the master
        // or its variants are missing.
        if (master == null || master.getVariants() == null || master.getVariants().isEmpty()) {
            Logger.e("Error! No workout plan data");
            removeFragment(this, false);
            return;
        }

        sessionStateManager = SessionStateManager.getInstance();
        sessionActiveState = sessionStateManager.getSessionActiveState();

        selectedVariantId = sessionStateManager.getSelectedVariant(workoutPlan.getMasterId());
        // The stored id is 1-based; id 1 maps to the first variant.
        selectedVariant = master.getVariants().get(selectedVariantId - 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // sessionStateManager is null when onCreate ended early; otherwise picker changes made
        // since the last save are written here.
        if (sessionStateManager != null) {
            saveConfigurations(selected);
        }
    }
}
