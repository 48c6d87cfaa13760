/*
 * Shows a list of WorkoutDetail items, one title per row, and reports a tapped row through the
 * Callback. RecyclerView calls onCreateViewHolder to inflate a row from ItemIntroWorkoutBinding.
 * It then calls onBindViewHolder to fill that row from the list passed to the constructor, by
 * position.
 */
package com.quavotec.pfei.menu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.databinding.ItemIntroWorkoutBinding;

import java.util.List;

public class IntroWorkoutsAdapter extends RecyclerView.Adapter<IntroWorkoutsAdapter.ViewHolder> {

    public interface Callback {
        void onSelected(WorkoutDetail workout);
    }

    /**
     * The constructor stores this list by reference, without copying it. getItemCount reads its
     * size directly, so a change to the list shows only after the adapter is notified.
     */
    private final List<WorkoutDetail> data;
    public final Callback callback;

    public IntroWorkoutsAdapter(List<WorkoutDetail> menu, Callback callback) {
        this.data = menu;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemIntroWorkoutBinding binding = ItemIntroWorkoutBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkoutDetail item = data.get(position);
        holder.title.setText(item.title());
        // The listener is set again on every bind, so a recycled row always reports the item it
        // shows now, not an earlier one.
        holder.itemView.setOnClickListener(v -> callback.onSelected(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder
            extends RecyclerView.ViewHolder {

        private final TextView title;

        ViewHolder(@NonNull ItemIntroWorkoutBinding binding) {
            super(binding.getRoot());
            this.title = binding.introWorkoutTitle;
        }
    }
}
