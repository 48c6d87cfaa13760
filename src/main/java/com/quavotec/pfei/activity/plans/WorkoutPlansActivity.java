/*
 * Lists workout plans in a RecyclerView, built from the database's masters plus title-only header
 * rows and two custom-session entries, and marks which entry is selected using the active session
 * state and the custom-session flags. A tap reaches onSelect as a WorkoutPlan event on the
 * EventBus; the bus is registered in onCreate and unregistered in onDestroy. onSelect places the
 * matching fragment and hides the list. Back handling can show a warning dialog or ignore the
 * press entirely. Once no fragment remains, the list reappears and refreshWorkoutPlans recomputes
 * the selection flags, using the same rules as buildWorkouts, so the two methods must be kept in
 * step.
 */
package com.quavotec.pfei.activity.plans;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.adapter.plans.WorkoutPlansAdapter;
import com.quavotec.pfei.database.model.Master;
import com.quavotec.pfei.databinding.ActivityWorkoutPlansBinding;
import com.quavotec.pfei.fragment.custom.AdvancedCustomSessionFragment;
import com.quavotec.pfei.fragment.custom.BasicCustomSessionFragment;
import com.quavotec.pfei.fragment.plans.WorkoutPlanFragment;
import com.quavotec.pfei.manager.session.CustomSessionManager;
import com.quavotec.pfei.manager.session.SessionActiveState;
import com.quavotec.pfei.manager.session.SessionStateManager;
import com.quavotec.pfei.model.plans.WorkoutPlan;
import com.quavotec.pfei.model.session.CustomType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.DatabaseApi;
import com.quavotec.pfei.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutPlansActivity extends BaseActivity {

    private ActivityWorkoutPlansBinding binding;
    private List<WorkoutPlan> workoutPlans;

    /**
     * Selection rules: the basic entry is selected only when basic is on and advanced is off, and
     * the advanced entry whenever advanced is on. A master is selected only when both custom modes
     * are off and its id equals the active session's master id.
     */
    private List<WorkoutPlan> buildWorkouts() {
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        SessionStateManager sessionStateManager = SessionStateManager.getInstance();
        SessionActiveState sessionActiveState = sessionStateManager.getSessionActiveState();

        CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
        boolean customBasicEnabled = customSessionManager.isCustomBasicEnabled();
        boolean advancedSessionsEnabled = customSessionManager.isAdvancedSessionsEnabled();
        boolean noCustomEnabled = !customBasicEnabled && !advancedSessionsEnabled;

        List<WorkoutPlan> workoutPlans = new LinkedList<>();

        int[] colors = getResources().getIntArray(R.array.workout_plans_colors);
        String[] workoutPlansDescriptions = getResources().getStringArray(R.array.workout_plans_descriptions);
        TypedArray triangles = getResources().obtainTypedArray(R.array.workout_plans_triangles);

        for (Master master : databaseApi.getMasters()) {

            int masterId = master.getId();

            // Master 1 gets a "free levels" title row before it and a "physio designed" title row
            // after it, so the first master sits alone under its own heading.
            if (masterId == 1) {
                workoutPlans.add(new WorkoutPlan(getString(R.string.free_levels)));
            }

            // All three resource arrays are indexed by masterId - 1; for example, master 2 uses
            // entry 1 of each. Every array needs at least as many entries as the largest master
            // id.
            String description = workoutPlansDescriptions[masterId - 1];
            // If the entry has no resource, 0 is returned instead.
            int logo = triangles.getResourceId(masterId - 1, 0);
            int color = colors[masterId - 1];

            workoutPlans.add(new WorkoutPlan(masterId, master.getLocalized(), description, logo, color, master.getTarget(), noCustomEnabled && sessionActiveState.getMasterId() == masterId));

            if (masterId == 1) {
                workoutPlans.add(new WorkoutPlan(getString(R.string.physio_designed)));
            }

        }

        // A TypedArray must be recycled after use; no reads may follow this call.
        triangles.recycle();

        workoutPlans.add(new WorkoutPlan(getString(R.string.custom_sessions)));

        // Custom entries put the CustomType id in the masterId slot and use 0 as the target.
        // onSelect and refreshWorkoutPlans tell them apart from masters by that id.
        WorkoutPlan customBasic = new WorkoutPlan(
                CustomType.BASIC.getId(),
                getString(R.string.basic_custom_name),
                getString(R.string.basic_custom_description),
                R.drawable.triangle_custom,
                ContextCompat.getColor(this, R.color.custom_sessions),
                0,
                customBasicEnabled && !advancedSessionsEnabled
        );

        workoutPlans.add(customBasic);

        WorkoutPlan customAdvanced = new WorkoutPlan(
                CustomType.ADVANCED.getId(),
                getString(R.string.advanced_custom_name),
                getString(R.string.advanced_custom_description),
                R.drawable.triangle_custom,
                ContextCompat.getColor(this, R.color.custom_sessions),
                0,
                advancedSessionsEnabled
        );

        workoutPlans.add(customAdvanced);

        return workoutPlans;
    }

    private void handleBackAction() {
        Fragment currentFragment = findCurrentFragment();

        // While the advanced fragment reports a warning, back shows the dialog and does not pop
        // the fragment.
        if (currentFragment instanceof AdvancedCustomSessionFragment) {
            if (((AdvancedCustomSessionFragment) currentFragment).showAdvancedWarning()) {
                showAdvancedWarnDialog();
                return;
            }
        }

        if (currentFragment instanceof WorkoutPlanFragment) {
            // A level-limited plan fragment swallows back completely.
            if (((WorkoutPlanFragment) currentFragment).isLevelLimited()) {
                return;
            }
        }

        super.onBackPressed();

        if (!hasFragmentOver()) {
            binding.workoutPlansRecycle.setVisibility(View.VISIBLE);
            // The fragment just closed may have changed the custom flags or the active master, so
            // selection is recomputed before the list is shown.
            refreshWorkoutPlans();
            setupToolbar(getString(R.string.workout_plans));
        }
    }

    private boolean hasFragmentOver() {
        return findCurrentFragment() != null;
    }

    private void hideList() {
        binding.workoutPlansRecycle.setVisibility(View.GONE);
    }

    /**
     * Updates the selected flag of the existing WorkoutPlan objects in place instead of rebuilding
     * the list, then tells the adapter to redraw.
     */
    private void refreshWorkoutPlans() {
        CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
        boolean customBasicEnabled = customSessionManager.isCustomBasicEnabled();
        boolean advancedSessionsEnabled = customSessionManager.isAdvancedSessionsEnabled();
        boolean noCustomEnabled = !customBasicEnabled && !advancedSessionsEnabled;

        SessionStateManager sessionStateManager = SessionStateManager.getInstance();
        SessionActiveState sessionActiveState = sessionStateManager.getSessionActiveState();

        for (WorkoutPlan workoutPlan : workoutPlans) {

            int masterId = workoutPlan.getMasterId();

            if (masterId == CustomType.BASIC.getId()) {
                workoutPlan.setSelected(customBasicEnabled && !advancedSessionsEnabled);
                continue;
            }

            if (masterId == CustomType.ADVANCED.getId()) {
                workoutPlan.setSelected(advancedSessionsEnabled);
                continue;
            }

            // Every entry that is not a custom entry, including the title-only rows, falls through
            // to the master rule.
            workoutPlan.setSelected(noCustomEnabled && workoutPlan.getMasterId() == sessionActiveState.getMasterId());
        }

        // Guarded because the adapter is null until onCreate sets it.
        if (binding.workoutPlansRecycle.getAdapter() != null) {
            binding.workoutPlansRecycle.getAdapter().notifyDataSetChanged();
        }
    }

    private void showAdvancedWarnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.custom_no_sessions_notice)
                .setPositiveButton(R.string.revert_to_default, (dialog, which) -> {
                    CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
                    customSessionManager.setAdvancedSessionsEnabled(false);
                    customSessionManager.setCustomBasicEnabled(false);

                    SessionStateManager sessionManager = SessionStateManager.getInstance();
                    sessionManager.dropFreeLevel();

                    dialog.dismiss();
                })
                .setNegativeButton(R.string.select_workout, (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected int navigateId() {
        return R.id.workout_plans_container;
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events are received for the whole
        // lifetime of the activity.
        EventBus.getDefault().register(this);

        binding = ActivityWorkoutPlansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getString(R.string.workout_plans));

        UiUtils.applyBackground(binding.appBackground);

        // The field keeps these same WorkoutPlan objects, and refreshWorkoutPlans later edits them
        // before notifying the adapter.
        workoutPlans = buildWorkouts();

        binding.workoutPlansRecycle.setLayoutManager(new LinearLayoutManager(this));
        binding.workoutPlansRecycle.setAdapter(new WorkoutPlansAdapter(workoutPlans));

        // A fragment may already be present, such as one restored by super.onCreate, so the list
        // is hidden to match.
        if (hasFragmentOver()) {
            hideList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        styleNavigationAndStatusBar();
    }

    /**
     * Delivered on the main thread, which the fragment transaction and the view change below
     * require. The two custom ids are checked first, and any other id is opened as a master plan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(WorkoutPlan selectedPlan) {

        int masterId = selectedPlan.getMasterId();
        if (masterId == CustomType.BASIC.getId()) {
            placeFragment(navigateId(), new BasicCustomSessionFragment(), true, true);
        } else if (masterId == CustomType.ADVANCED.getId()) {
            placeFragment(navigateId(), new AdvancedCustomSessionFragment(), true, true);
        } else {
            placeFragment(navigateId(), WorkoutPlanFragment.instance(selectedPlan), true, true);
        }

        hideList();
    }
}
