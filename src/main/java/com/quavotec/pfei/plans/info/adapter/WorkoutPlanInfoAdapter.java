/*
 * Renders each WorkoutPlanInfoSection as a list row with a title, content and an optional button.
 * The adapter keeps the list and the plan's WorkoutDetails as passed in, and the row count is the
 * list size. For each row the button opens one of two screens, chosen by the section's flags, or
 * it is hidden.
 */
package com.quavotec.pfei.plans.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemWorkoutPlanInfoSectionBinding;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.plans.WorkoutInfoActivity;
import com.quavotec.pfei.plans.entities.WorkoutDetails;
import com.quavotec.pfei.plans.info.entities.WorkoutPlanInfoSection;

import java.util.List;

public class WorkoutPlanInfoAdapter extends RecyclerView.Adapter<WorkoutPlanInfoAdapter.ViewHolder> {

    /**
     * Used as given, so later changes by the caller are not announced to the RecyclerView.
     */
    private final List<WorkoutPlanInfoSection> list;

    /**
     * Passed on unchanged to WorkoutInfoActivity when a more-details button is tapped.
     */
    private final WorkoutDetails workoutDetails;

    public WorkoutPlanInfoAdapter(List<WorkoutPlanInfoSection> list, WorkoutDetails workoutDetails) {
        this.list = list;
        this.workoutDetails = workoutDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWorkoutPlanInfoSectionBinding binding = ItemWorkoutPlanInfoSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's own context is used to launch the next screen from the click listeners.
        Context context = holder.itemView.getContext();
        WorkoutPlanInfoSection section = list.get(position);

        holder.title.setText(section.title());
        holder.content.setText(section.content());

        // moreDetails is checked before howTo, so a section with both flags shows only the
        // more-details button. Every branch sets the visibility because holders are reused, and a
        // row that showed a button before must have it hidden again.
        if (section.moreDetails()) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(R.string.more_details);
            holder.button.setOnClickListener(view -> WorkoutInfoActivity.startWith(context, workoutDetails));
        } else if (section.howTo()) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(R.string.how_to_kegel);
            holder.button.setOnClickListener(view -> MenuActivity.startWithConfigurations(context, MenuType.HOW_TO_SLIDES));
        } else {
            holder.button.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's three views from the binding so binding a row needs no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView content;
        private final TextView button;

        ViewHolder(ItemWorkoutPlanInfoSectionBinding binding) {
            super(binding.getRoot());
            title = binding.itemWorkoutPlanInfoSectionTitle;
            content = binding.itemWorkoutPlanInfoSectionContent;
            button = binding.itemWorkoutPlanInfoSectionBtn;
        }

    }

}
