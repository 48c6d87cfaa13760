/*
 * Displays purchase options as cards in a RecyclerView and styles each card by whether its item
 * reports itself selected. onCreateViewHolder inflates the item_upgrade_card layout through its
 * generated binding, and the ViewHolder keeps references to the six views it needs.
 * onBindViewHolder then fills those views from the item at that position. A tap does not change
 * the selection here: it posts the item on the default EventBus, so a subscriber must update the
 * items and notify the adapter before any card looks different.
 */
package com.quavotec.pfei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemUpgradeCardBinding;
import com.quavotec.pfei.model.purchase.UpgradeCardItem;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpgradeCardAdapter extends RecyclerView.Adapter<UpgradeCardAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so the caller's edits show up here once
     * the adapter is notified.
     */
    private final List<UpgradeCardItem> items;

    public UpgradeCardAdapter(List<UpgradeCardItem> upgradeCardItems) {
        this.items = upgradeCardItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UpgradeCardItem item = items.get(position);
        final boolean selectedItem = item.isSelected();

        final Context context = holder.itemView.getContext();
        final int primaryColor = UiUtils.defineColor(context, ColorType.PRIMARY);
        // Fill for unselected outer cards: the light primary tint passed through adjustAlpha with
        // 0.23f.
        final int lightColor = UiUtils.adjustAlpha(UiUtils.defineColor(context, ColorType.PRIMARY_LIGHT), 0.23f);
        final int colorWhite = ContextCompat.getColor(context, R.color.light_background);
        final int pxElevation = context.getResources().getDimensionPixelSize(R.dimen.upgrade_card_elevation);

        // A selected card gets the full primary colour, the elevation dimension and an opaque
        // inner card. An unselected card gets the tint, no elevation and a transparent inner card,
        // so the outer colour shows through.
        holder.outer.setCardBackgroundColor(selectedItem ? primaryColor : lightColor);
        holder.outer.setCardElevation(selectedItem ? pxElevation : 0f);
        holder.inner.setCardBackgroundColor(selectedItem ? colorWhite : Color.TRANSPARENT);

        holder.title.setText(item.getTitle());
        holder.price.setText(item.getPrice());
        // A null period or discount hides its label with GONE, so it takes no space, rather than
        // leaving an empty line.
        holder.period.setVisibility(item.getPeriod() != null ? View.VISIBLE : View.GONE);
        holder.period.setText(item.getPeriod());
        holder.off.setVisibility(item.getOff() == null ? View.GONE : View.VISIBLE);
        holder.off.setText(item.getOff());

        // The listener is set again on every bind, so it captures the item now at this position
        // and not one left over from a recycled holder.
        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(item));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemUpgradeCardBinding binding = ItemUpgradeCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        CardView outer;
        CardView inner;
        TextView title;
        TextView price;
        TextView period;
        TextView off;

        ViewHolder(ItemUpgradeCardBinding binding) {
            super(binding.getRoot());

            // outer is the item's root view, so the colour and elevation set in onBindViewHolder
            // apply to the whole card.
            outer = binding.upgradeCardOuter;
            inner = binding.upgradeCardInner;
            title = binding.upgradeCardTitle;
            price = binding.upgradeCardPrice;
            period = binding.upgradeCardPeriod;
            off = binding.upgradeCardOff;
        }
    }

}
