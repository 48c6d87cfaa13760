/*
 * Binds menu entries to rows showing an optional icon, a title, an arrow and a dot that flags
 * premium entries. The icon and arrow are recoloured with the theme's primary colour through
 * ViewManager.correctColor. A row tap posts the entry object itself on the default EventBus, so
 * subscribers act on the MenuImpl they receive. MenuSectionAdapter creates one of these for each
 * section's nested list.
 */
package com.quavotec.pfei.adapter.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemMenuBinding;
import com.quavotec.pfei.manager.ViewManager;
import com.quavotec.pfei.model.menu.MenuImpl;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.views.ImageButtonStyled;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuAdapter<T extends MenuImpl<?>> extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder>
{

    private final List<T> data;

    public MenuAdapter(LinkedList<T> menu)
    {
        data = menu;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position)
    {
        // Raw MenuImpl type, so the getters are used without the entry's type parameter.
        final MenuImpl model = data.get(position);
        final Context context = holder.itemView.getContext();

        holder.menuIcon.applyStyle();

        // A resource id of 0 means the entry has no icon.
        if (model.getResource() != 0)
        {
            // A drawable is loaded and tinted on every bind, so the icon always follows the
            // current theme colour.
            final Drawable icon = AppCompatResources.getDrawable(context, model.getResource());

            ViewManager.correctColor(icon, UiUtils.defineColor(context, ColorType.PRIMARY));
            holder.menuIcon.setImageDrawable(icon);
            holder.menuIcon.setVisibility(View.VISIBLE);
        } else
        {
            // Recycled holders may still hold a previous row's icon, so the image is cleared and
            // GONE takes the view out of layout.
            holder.menuIcon.setImageDrawable(null);
            holder.menuIcon.setVisibility(View.GONE);
        }

        // The dot shows only for premium entries while PurchaseManager reports no premium; a
        // premium entry for a non-premium user gets VISIBLE, and every other case gets GONE, which
        // also resets recycled holders.
        if (model.isPremium())
            holder.menuDot.setVisibility(PurchaseManager.getInstance()
                                                        .isPremium() ? View.GONE : View.VISIBLE);
        else
            holder.menuDot.setVisibility(View.GONE);

        holder.menuTitle.setText(model.getTitle());
        ViewManager.correctColor(holder.menuArrow, UiUtils.defineColor(context, ColorType.PRIMARY));

        // The listener is replaced on each bind, so a recycled row posts its current entry.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(model));
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemMenuBinding binding = ItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new MenuViewHolder(binding);
    }

    /**
     * Keeps the four binding views so binding does not look them up again.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder
    {
        private final View                menuDot;
        private final ImageButtonStyled menuIcon;
        private final TextView            menuTitle;
        private final AppCompatImageView menuArrow;

        MenuViewHolder(ItemMenuBinding itemMenuBinding)
        {
            super(itemMenuBinding.getRoot());

            this.menuDot = itemMenuBinding.menuDot;
            this.menuIcon = itemMenuBinding.menuIcon;
            this.menuTitle = itemMenuBinding.menuTitle;
            this.menuArrow = itemMenuBinding.menuArrow;
        }
    }
}
