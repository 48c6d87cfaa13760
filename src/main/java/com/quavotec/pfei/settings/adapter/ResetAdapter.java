/*
 * RecyclerView adapter listing reset options, each row with a title, a subtitle and a button. A
 * button press calls the ResetCallback given to the constructor with that row's ResetMenu. The
 * option list is copied from the array once and is not changed afterwards.
 */
package com.quavotec.pfei.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemResetBinding;
import com.quavotec.pfei.menu.entities.ResetMenu;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ResetAdapter extends RecyclerView.Adapter<ResetAdapter.ResetViewHolder> {

    private final List<ResetMenu> data;
    private final ResetCallback callback;

    /**
     * Called with the ResetMenu of the row whose button was pressed.
     */
    public interface ResetCallback {
        void onReset(ResetMenu model);
    }

    public ResetAdapter(final ResetMenu[] values, final ResetCallback callback) {
        super();
        // Copies the array into a new list, so later writes to values do not reach the adapter.
        this.data = new LinkedList<>(Arrays.asList(values));
        this.callback = callback;
    }

    @NonNull
    @Override
    public ResetViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ItemResetBinding binding = ItemResetBinding.inflate(inflater, parent, false);
        return new ResetViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ResetViewHolder holder, final int position) {
        final ResetMenu model = data.get(position);
        holder.resetTitle.setText(model.getTitle());
        holder.resetSubtitle.setText(model.getSubTitle());
        // The listener is set on every bind, so a recycled holder always reports the model it
        // currently shows.
        holder.resetBtn.setOnClickListener(v -> callback.onReset(model));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ResetViewHolder extends RecyclerView.ViewHolder {

        private final TextView resetTitle;
        private final TextView resetSubtitle;
        private final View resetBtn;

        ResetViewHolder(@NonNull final ItemResetBinding itemResetBinding) {
            super(itemResetBinding.getRoot());
            this.resetTitle = itemResetBinding.resetTitle;
            this.resetSubtitle = itemResetBinding.resetSubTitle;
            this.resetBtn = itemResetBinding.resetBtn;
        }
    }
}
