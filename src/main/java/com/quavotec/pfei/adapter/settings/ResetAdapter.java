/*
 * Shows one row per ResetMenu with a title, a subtitle and a button. Only the button posts;
 * tapping it sends that ResetMenu on the default EventBus for a subscriber to act on. Row taps
 * outside the button post nothing.
 */
package com.quavotec.pfei.adapter.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemResetBinding;
import com.quavotec.pfei.model.menu.ResetMenu;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResetAdapter extends RecyclerView.Adapter<ResetAdapter.ResetViewHolder>
{

    private final List<ResetMenu> data;

    public ResetAdapter(ResetMenu[] menu)
    {
        // Copying Arrays.asList into a LinkedList detaches the list from the array, so later
        // writes to the array do not show here.
        this.data = new LinkedList<>(Arrays.asList(menu));
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ResetViewHolder holder, int position)
    {
        final ResetMenu resetMenu = data.get(position);

        holder.resetTitle.setText(resetMenu.getTitle());
        holder.resetSubtitle.setText(resetMenu.getSubTitle());

        // The listener is set on every bind, so a recycled holder's button posts the entry now
        // shown rather than an earlier one.
        holder.resetBtn.setOnClickListener(v -> EventBus.getDefault().post(resetMenu));
    }

    @Override
    public ResetViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemResetBinding binding = ItemResetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ResetViewHolder(binding);
    }

    /**
     * Caches the title, subtitle and button views taken from the binding.
     */
    static class ResetViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView resetTitle;
        private final TextView resetSubtitle;
        private final View     resetBtn;

        ResetViewHolder(ItemResetBinding itemResetBinding)
        {
            super(itemResetBinding.getRoot());

            this.resetTitle = itemResetBinding.resetTitle;
            this.resetSubtitle = itemResetBinding.resetSubTitle;
            this.resetBtn = itemResetBinding.resetBtn;
        }
    }
}
