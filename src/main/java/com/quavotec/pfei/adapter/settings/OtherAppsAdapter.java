/*
 * Shows one row per OtherApps value, in declaration order, each with an icon, a title, a subtitle
 * and a tinted arrow. A tap does no navigation here. Instead it posts the row's OtherApps value on
 * the default EventBus for a registered subscriber to act on.
 */
package com.quavotec.pfei.adapter.settings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemOtherAppsBinding;
import com.quavotec.pfei.manager.ViewManager;
import com.quavotec.pfei.model.menu.OtherApps;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.locale.LocaleApi;
import com.quavotec.pfei.utils.UiUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.OtherAppsViewHolder> {
    private final List<OtherApps> data;

    public OtherAppsAdapter() {
        // Copied into a LinkedList because the list from Arrays.asList is fixed-size, and the
        // remove below would throw.
        data = new LinkedList<>(Arrays.asList(OtherApps.values()));

        // Decided once at construction; the list is not rebuilt if the locale changes later.
        if (AppServices.get(LocaleApi.class).shouldRemoveSleep())
            data.remove(OtherApps.SLEEP);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(OtherAppsViewHolder holder, int position) {
        OtherApps otherApps = data.get(position);

        // A resource of 0 means no icon; clearing the image stops a recycled row from keeping the
        // previous item's icon.
        if (otherApps.getResource() != 0) {
            holder.otherIcon.setImageResource(otherApps.getResource());
        } else {
            holder.otherIcon.setImageDrawable(null);
        }
        holder.otherTitle.setText(otherApps.getTitle());
        holder.otherSubTitle.setText(otherApps.getSubtitle());

        // Re-tinted on each bind so that recycled rows pick up the current primary colour.
        ViewManager.correctColor(holder.otherArrow, UiUtils.defineColor(holder.itemView.getContext(), ColorType.PRIMARY));
        // Replaces any listener from an earlier bind, so the posted value always matches the row's
        // current item.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(otherApps));
    }

    @Override
    public OtherAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherAppsViewHolder(ItemOtherAppsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class OtherAppsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView otherIcon;
        private final TextView otherTitle;
        private final TextView otherSubTitle;
        private final AppCompatImageView otherArrow;

        OtherAppsViewHolder(ItemOtherAppsBinding binding) {
            super(binding.getRoot());
            this.otherIcon = binding.otherIcon;
            this.otherTitle = binding.otherTitle;
            this.otherSubTitle = binding.otherSubTitle;
            this.otherArrow = binding.otherArrow;
        }
    }
}
