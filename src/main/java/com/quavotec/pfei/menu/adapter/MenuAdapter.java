/*
 * Renders a flat list of menu entries, each with an optional icon, a title and a dot. The dot
 * marks a premium entry when pro features are missing. Binding reads each entry by position.
 * Tapping a row posts the entry itself on the default EventBus, so a subscriber for that type acts
 * on it and no callback is stored here.
 */
package com.quavotec.pfei.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.databinding.ItemMenuBinding;
import com.quavotec.pfei.menu.entities.MenuImpl;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuAdapter<T extends MenuImpl<?>> extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private final List<T> data;
    private final AccessApi accessApi;

    public MenuAdapter(LinkedList<T> data) {
        this.data = data;
        // AccessApi is looked up once per adapter, but hasProFeatures is asked on every bind, so a
        // change in access shows the next time rows are bound.
        accessApi = AppServices.get(AccessApi.class);
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemMenuBinding binding = ItemMenuBinding.inflate(inflater, parent, false);
        return new MenuViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        T menu = data.get(position);
        holder.itemView.getContext();
        // A resource id of 0 means no icon, so the image is cleared and the view set to GONE. Both
        // branches set the state because holders are recycled and would otherwise keep an earlier
        // row's icon.
        if (menu.getResource() != 0) {
            holder.menuIcon.setImageResource(menu.getResource());
            holder.menuIcon.setVisibility(View.VISIBLE);
        } else {
            holder.menuIcon.setImageDrawable(null);
            holder.menuIcon.setVisibility(View.GONE);
        }
        // The dot shows only for a premium entry when the user lacks pro features. A premium entry
        // with pro gives GONE, and without pro gives VISIBLE.
        if (menu.isPremium()) {
            holder.menuDot.setVisibility(accessApi.hasProFeatures() ? View.GONE : View.VISIBLE);
        } else {
            holder.menuDot.setVisibility(View.GONE);
        }
        holder.menuTitle.setText(menu.getTitle());
        // The event is the menu entry object, so subscribers receive the constant of its MenuImpl
        // type directly.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(menu));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        private final ImageView menuIcon;
        private final TextView menuTitle;
        private final View menuDot;

        MenuViewHolder(@NonNull ItemMenuBinding itemMenuBinding) {
            super(itemMenuBinding.getRoot());
            this.menuDot = itemMenuBinding.menuDot;
            this.menuIcon = itemMenuBinding.menuIcon;
            this.menuTitle = itemMenuBinding.menuTitle;
        }
    }
}
