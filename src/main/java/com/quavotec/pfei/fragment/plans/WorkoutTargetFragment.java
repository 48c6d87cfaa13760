/*
 * Offers to set the app's target count to a workout plan's target. configure puts the plan's
 * target into the description and the set button. onClick either applies the target through
 * TargetManager or just skips it, and both paths navigate back.
 */
package com.quavotec.pfei.fragment.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentWorkoutTargetBinding;
import com.quavotec.pfei.fragment.base.BaseFragment;
import com.quavotec.pfei.manager.ViewManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.model.plans.WorkoutPlan;
import com.quavotec.pfei.utils.Logger;

public class WorkoutTargetFragment extends BaseFragment implements View.OnClickListener {

    //Models
    private WorkoutPlan workoutPlan;

    //UI
    FragmentWorkoutTargetBinding binding;

    public static WorkoutTargetFragment instance(WorkoutPlan workoutPlan) {

        WorkoutTargetFragment workoutTarget = new WorkoutTargetFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.quavotec.pfei.workout.plan.key", workoutPlan);
        workoutTarget.setArguments(arguments);
        return workoutTarget;
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentWorkoutTargetBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.set_target));

        binding.workoutTargetDescription.setText(getString(R.string.workout_target_info, workoutPlan.getTarget()));

        int cardRadius = getResources().getDimensionPixelSize(R.dimen.main_card_radius);
        binding.workoutTargetSet.refresh(ViewManager.ButtonStyle.FILL_ROUND, workoutPlan.getColor(), cardRadius);
        binding.workoutTargetSet.setText(getString(R.string.select_target_to, workoutPlan.getTarget()));
        binding.workoutTargetSet.setOnClickListener(this);

        binding.workoutTargetSkip.setTextColor(workoutPlan.getColor());
        binding.workoutTargetSkip.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {

        // Only the set button changes targets; any other clicked view, such as the skip button,
        // just goes back.
        if (v.getId() == R.id.workout_target_set) {

            TargetManager targetManager = TargetManager.getInstance();

            // The first time targets are enabled, rollover or reset is also turned off and the
            // current time is recorded as the start. If targets are already enabled, only the
            // count changes.
            if (!targetManager.isTargetsEnabled()) {
                targetManager.setTargetsEnabled(true);
                targetManager.setTargetRolloverOrReset(false);
                targetManager.setTargetsStartTime(System.currentTimeMillis());
            }

            targetManager.setTargetsCount(workoutPlan.getTarget());
        }

        requireActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // The plan is read under the same key that instance() stores it with; without it the
        // fragment removes itself and workoutPlan stays null.
        if (arguments != null && arguments.containsKey("com.quavotec.pfei.workout.plan.key")) {
            workoutPlan = arguments.getParcelable("com.quavotec.pfei.workout.plan.key");
        } else {
            Logger.e("Error! No workout plan data");
            removeFragment(this, false);
        }
    }
}
