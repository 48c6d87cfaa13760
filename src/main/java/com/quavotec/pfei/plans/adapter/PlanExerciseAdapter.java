/*
 * Shows a list of exercise sections in a RecyclerView, one row per section, with the title on top
 * and each item string as its own text line underneath. The adapter keeps the caller's list itself
 * rather than a copy, so the row count and binding read whatever the list holds at that moment.
 * Item rows are built in code inside a LinearLayout, not inflated from a layout.
 */
package com.quavotec.pfei.plans.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemPlanExerciseSectionBinding;
import com.quavotec.pfei.plans.state.ExerciseSection;
import com.quavotec.pfei.utils.FontManager;

import java.util.List;

public class PlanExerciseAdapter extends RecyclerView.Adapter<PlanExerciseAdapter.SectionHolder> {

    private final List<ExerciseSection> sections;

    public PlanExerciseAdapter(List<ExerciseSection> sections) {
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPlanExerciseSectionBinding binding = ItemPlanExerciseSectionBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new SectionHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        holder.bind(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {

        private final ItemPlanExerciseSectionBinding binding;

        SectionHolder(ItemPlanExerciseSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the section title, then rebuilds the item list from scratch, styling each generated
         * line with the app's text colour, small text size and regular font.
         */
        void bind(ExerciseSection section) {
            binding.exerciseSectionTitle.setText(section.title());
            LinearLayout container = binding.exerciseSectionItems;
            // Holders are reused for other sections, so without this the previous section's item
            // lines would stay above the new ones.
            container.removeAllViews();

            // An empty items list leaves the container empty, so only the title shows.
            for (String item : section.items()) {
                TextView itemView = new TextView(container.getContext());
                itemView.setText(item);
                itemView.setTextColor(container.getContext().getColor(R.color.textColor));
                // The dimension is already resolved to pixels, so it is passed as PX to avoid
                // scaling it a second time as sp.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) container.getContext().getResources().getDimensionPixelSize(R.dimen.small_ts));
                itemView.setTypeface(FontManager.getRegular(container.getContext()));
                container.addView(itemView);
            }
        }
    }
}
