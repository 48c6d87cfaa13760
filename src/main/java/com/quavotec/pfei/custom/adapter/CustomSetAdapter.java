/*
 * Shows a list of CustomSet entries as RecyclerView rows. Each row has its 1-based position, the
 * name, duration and colour of the first two phases, an optional increase or decrease arrow per
 * phase, and the repetition count with its own arrow. Edit taps and drags go to the
 * OnCustomSetAction listener, and each call checks it for null. A drag starts when the reorder
 * handle is pressed. onItemMove then only animates the move and reports the from and to positions
 * through onOrderChanged, leaving any change to the list to the listener.
 */
package com.quavotec.pfei.custom.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.ItemCustomSessionSetBinding;
import com.quavotec.pfei.utils.PhaseUtil;
import com.quavotec.pfei.view.drag.ItemTouchHelperAdapter;

import java.util.List;

public class CustomSetAdapter extends RecyclerView.Adapter<CustomSetAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Held by reference, so a reorder the listener makes on the same list object is what later
     * binds read.
     */
    private final List<CustomSet> items;
    private final OnCustomSetAction listener;

    public CustomSetAdapter(List<CustomSet> items, OnCustomSetAction listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCustomSessionSetBinding binding = ItemCustomSessionSetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomSet set = items.get(position);
        // Every set needs at least two phases, because get(1) throws IndexOutOfBoundsException
        // otherwise; any phases after the second are not shown.
        Phase phase1 = set.getPhases().get(0);
        Phase phase2 = set.getPhases().get(1);
        // Number shown is the position plus one, e.g. position 0 shows "1".
        holder.setCount.setText(String.valueOf(position + 1));
        holder.phase1Name.setText(String.valueOf(phase1.getName()));
        holder.phase1Duration.setText(String.valueOf(phase1.getDuration()));
        applyColor(phase1, holder.phase1Duration);
        // Visibility is set in both branches because holders are recycled and may still show the
        // arrow from an earlier set.
        if (phase1.isAutoChange()) {
            holder.phase1AutoChange.setVisibility(View.VISIBLE);
            applyArrow(holder.phase1AutoChange, phase1.isIncrease());
        } else {
            holder.phase1AutoChange.setVisibility(View.GONE);
        }
        holder.phase2Name.setText(String.valueOf(phase2.getName()));
        holder.phase2Duration.setText(String.valueOf(phase2.getDuration()));
        applyColor(phase2, holder.phase2Duration);
        if (phase2.isAutoChange()) {
            holder.phase2AutoChange.setVisibility(View.VISIBLE);
            applyArrow(holder.phase2AutoChange, phase2.isIncrease());
        } else {
            holder.phase2AutoChange.setVisibility(View.GONE);
        }
        // Rendered as e.g. "x 5" for five repetitions.
        holder.reps.setText(String.format("x %s", set.getReps()));
        if (set.isAutoChange()) {
            holder.repsAutoChange.setVisibility(View.VISIBLE);
            applyArrow(holder.repsAutoChange, set.isIncrease());
        } else {
            holder.repsAutoChange.setVisibility(View.GONE);
        }
        holder.edit.setOnClickListener(v -> {
            if (listener != null) listener.onEdit(set);
        });
        // Only ACTION_DOWN starts the drag, and returning false leaves the touch unconsumed so the
        // handle's normal touch handling still runs.
        holder.reOder.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only tells RecyclerView to animate; the list order here is unchanged until the listener
        // acts on onOrderChanged.
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) listener.onOrderChanged(fromPosition, toPosition);
        // Returning true reports the move as accepted so dragging can continue.
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView setCount;
        private final TextView phase1Name;
        private final TextView phase1Duration;
        private final ImageView phase1AutoChange;
        private final TextView phase2Name;
        private final TextView phase2Duration;
        private final ImageView phase2AutoChange;
        private final TextView reps;
        private final ImageView repsAutoChange;
        private final ImageView edit;
        private final ImageView reOder;

        ViewHolder(ItemCustomSessionSetBinding binding) {
            super(binding.getRoot());
            this.setCount = binding.setCount;
            this.phase1Name = binding.phase1Name;
            this.phase1Duration = binding.phase1Duration;
            this.phase1AutoChange = binding.phase1AutoChange;
            this.phase2Name = binding.phase2Name;
            this.phase2Duration = binding.phase2Duration;
            this.phase2AutoChange = binding.phase2AutoChange;
            this.reps = binding.setReps;
            this.repsAutoChange = binding.repsAutoChange;
            this.edit = binding.setEdit;
            this.reOder = binding.setOrder;
        }
    }

    private void applyArrow(ImageView view, boolean isIncrease) {
        // Chooses the increasing or decreasing drawable for the given flag.
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), isIncrease ? R.drawable.settings_increasing : R.drawable.settings_decreasing));
    }

    /**
     * Multiplies the colour of the phase's code into the view's existing background. If the lookup
     * throws IllegalArgumentException, the background is left as it was.
     */
    private void applyColor(Phase phase, TextView view) {
        try {
            int color = ContextCompat.getColor(view.getContext(), PhaseUtil.getColorByCode(phase.getColor()));
            view.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Callbacks for editing a set, starting a drag from its holder, and reporting a completed move
     * between positions.
     */
    public interface OnCustomSetAction {
        void onEdit(CustomSet customSet);

        void onDrag(RecyclerView.ViewHolder viewHolder);

        void onOrderChanged(int fromPosition, int toPosition);
    }

    /**
     * Swipe-to-dismiss has no effect on this list.
     */
    @Override
    public void onItemDismiss(int position) {

    }
}
