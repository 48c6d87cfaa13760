package com.quavotec.pfei.bonus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.databinding.ItemBonusBinding;

import java.util.List;

/**
 * The bonus list - one row per item, locked ones rendered with a lock.
 *
 * Every row is clickable, locked or not.
 */
public class BonusListAdapter extends RecyclerView.Adapter<BonusListAdapter.ViewHolder> {

    /** One row of the list - already resolved against the current progress. */
    public record Row(BonusItem item, String title, boolean unlocked, boolean isNew) {
    }

    /** The click is delivered upward. */
    public interface Listener {
        void onBonusSelected(Row row);
    }

    private final List<Row> rows;
    private final Listener listener;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public BonusListAdapter(List<Row> rows, Listener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBonusBinding binding = ItemBonusBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled holder always delivers its
        // current row.
        Row row = rows.get(position);

        holder.binding.bonusItemTitle.setText(row.title());

        // Lock vs. arrow is decided ONLY by the state: a locked row has the lock, an
        // unlocked row has the arrow. These must never be visible at the same time.
        holder.binding.bonusItemLock.setVisibility(row.unlocked() ? View.GONE : View.VISIBLE);
        holder.binding.bonusItemArrow.setVisibility(row.unlocked() ? View.VISIBLE : View.GONE);

        // The NEW badge is shown only on unlocked rows that are still new.
        holder.binding.bonusItemNew.setVisibility(row.unlocked() && row.isNew() ? View.VISIBLE : View.GONE);

        // Locked rows are clickable too, so the listener decides what a locked click does.
        holder.binding.getRoot().setOnClickListener(v -> {
            // Without a listener, a click does nothing.
            if (listener != null) {
                listener.onBonusSelected(row);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ItemBonusBinding binding;

        ViewHolder(@NonNull ItemBonusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
