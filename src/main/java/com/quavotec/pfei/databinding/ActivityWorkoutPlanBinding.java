/*
 * Gives typed access to the views of the activity_workout_plan layout: a title, headers, buttons,
 * a hint, an exercise list, a paged progress area with its dots, and aim and target panels. The
 * inflate methods inflate the layout and pass its root to bind. bind resolves the thirteen
 * children by id in a fixed order, stopping at the first absent one. The result is either a
 * binding with every field non-null or a NullPointerException naming that id. Nothing here sets
 * adapters or data; the binding only holds the references.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ActivityWorkoutPlanBinding implements ViewBinding {
    /**
     * This is the root passed in by bind. The cast there requires the layout's root to be a
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout workoutPlanAims;

    @NonNull
    public final StyledButton workoutPlanCreate;

    @NonNull
    public final StyledTextView workoutPlanCreateHint;

    @NonNull
    public final StyledButton workoutPlanEditCustom;

    /**
     * Held as a bare RecyclerView, with no adapter or layout manager attached in this class.
     */
    @NonNull
    public final RecyclerView workoutPlanExercises;

    @NonNull
    public final StyledTextView workoutPlanExercisesHeader;

    /**
     * A separate LinearLayout next to the pager. This class holds it but does not link it to
     * workoutPlanProgressPager or fill it.
     */
    @NonNull
    public final LinearLayout workoutPlanProgressDots;

    @NonNull
    public final StyledTextView workoutPlanProgressHeader;

    /**
     * This is a ViewPager2, so any adapter set on it elsewhere must be a RecyclerView.Adapter.
     */
    @NonNull
    public final ViewPager2 workoutPlanProgressPager;

    @NonNull
    public final StyledButton workoutPlanStart;

    @NonNull
    public final LinearLayout workoutPlanTarget;

    @NonNull
    public final StyledTextView workoutPlanTargetHeader;

    @NonNull
    public final StyledTextView workoutPlanTitle;

    /**
     * Stores the references only. It is private, so bind is the sole path in and its null checks
     * always run first.
     */
    private ActivityWorkoutPlanBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout workoutPlanAims,
            @NonNull StyledButton workoutPlanCreate, @NonNull StyledTextView workoutPlanCreateHint,
            @NonNull StyledButton workoutPlanEditCustom, @NonNull RecyclerView workoutPlanExercises,
            @NonNull StyledTextView workoutPlanExercisesHeader,
            @NonNull LinearLayout workoutPlanProgressDots, @NonNull StyledTextView workoutPlanProgressHeader,
            @NonNull ViewPager2 workoutPlanProgressPager, @NonNull StyledButton workoutPlanStart,
            @NonNull LinearLayout workoutPlanTarget, @NonNull StyledTextView workoutPlanTargetHeader,
            @NonNull StyledTextView workoutPlanTitle) {
        this.rootView = rootView;
        this.workoutPlanAims = workoutPlanAims;
        this.workoutPlanCreate = workoutPlanCreate;
        this.workoutPlanCreateHint = workoutPlanCreateHint;
        this.workoutPlanEditCustom = workoutPlanEditCustom;
        this.workoutPlanExercises = workoutPlanExercises;
        this.workoutPlanExercisesHeader = workoutPlanExercisesHeader;
        this.workoutPlanProgressDots = workoutPlanProgressDots;
        this.workoutPlanProgressHeader = workoutPlanProgressHeader;
        this.workoutPlanProgressPager = workoutPlanProgressPager;
        this.workoutPlanStart = workoutPlanStart;
        this.workoutPlanTarget = workoutPlanTarget;
        this.workoutPlanTargetHeader = workoutPlanTargetHeader;
        this.workoutPlanTitle = workoutPlanTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static ActivityWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the inflated root. With true, the inflater would
        // return the parent, and bind would search it instead.
        View root = inflater.inflate(R.layout.activity_workout_plan, parent, false);
        // attachToParent requires a non-null parent, otherwise this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can rebind a view already inflated from this layout. It searches the descendants of rootView
     * and requires the root to be a CoordinatorLayout.
     */
    @NonNull
    public static ActivityWorkoutPlanBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Every null check breaks out of this block. Code after it runs only when a lookup failed,
        // and id then holds that lookup's id.
        missingId: {
            id = R.id.workout_plan_aims;
            LinearLayout workoutPlanAims = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanAims == null) {
                break missingId;
            }

            id = R.id.workout_plan_create;
            StyledButton workoutPlanCreate = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanCreate == null) {
                break missingId;
            }

            id = R.id.workout_plan_create_hint;
            StyledTextView workoutPlanCreateHint = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanCreateHint == null) {
                break missingId;
            }

            id = R.id.workout_plan_edit_custom;
            StyledButton workoutPlanEditCustom = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanEditCustom == null) {
                break missingId;
            }

            id = R.id.workout_plan_exercises;
            RecyclerView workoutPlanExercises = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanExercises == null) {
                break missingId;
            }

            id = R.id.workout_plan_exercises_header;
            StyledTextView workoutPlanExercisesHeader = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanExercisesHeader == null) {
                break missingId;
            }

            // For example, if workout_plan_progress_dots is absent, the first six lookups succeed
            // and the block exits here. The pager, buttons and headers after it are never looked
            // up.
            id = R.id.workout_plan_progress_dots;
            LinearLayout workoutPlanProgressDots = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanProgressDots == null) {
                break missingId;
            }

            id = R.id.workout_plan_progress_header;
            StyledTextView workoutPlanProgressHeader = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanProgressHeader == null) {
                break missingId;
            }

            id = R.id.workout_plan_progress_pager;
            ViewPager2 workoutPlanProgressPager = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanProgressPager == null) {
                break missingId;
            }

            id = R.id.workout_plan_start;
            StyledButton workoutPlanStart = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanStart == null) {
                break missingId;
            }

            id = R.id.workout_plan_target;
            LinearLayout workoutPlanTarget = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanTarget == null) {
                break missingId;
            }

            id = R.id.workout_plan_target_header;
            StyledTextView workoutPlanTargetHeader = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanTargetHeader == null) {
                break missingId;
            }

            id = R.id.workout_plan_title;
            StyledTextView workoutPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (workoutPlanTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views, so no constructor argument is
            // null.
            return new ActivityWorkoutPlanBinding((CoordinatorLayout) rootView, workoutPlanAims, workoutPlanCreate,
                    workoutPlanCreateHint, workoutPlanEditCustom, workoutPlanExercises,
                    workoutPlanExercisesHeader, workoutPlanProgressDots, workoutPlanProgressHeader,
                    workoutPlanProgressPager, workoutPlanStart, workoutPlanTarget, workoutPlanTargetHeader,
                    workoutPlanTitle);
        }
        // Converts the failing id into a package:id/entry name for the message. This happens after
        // the block, where the local view variables are out of scope.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller cannot get a binding with any field unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
