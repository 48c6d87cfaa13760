/*
 * Lays out a list of sections, each row holding its own nested RecyclerView. Binding a row gives
 * that inner list a new vertical LinearLayoutManager, a new MenuAdapter over the section's
 * entries, and at most one MenuDivider. Entries are therefore grouped visually by section, with
 * taps handled by MenuAdapter's EventBus posts.
 */
package com.quavotec.pfei.adapter.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemMenuSectionBinding;
import com.quavotec.pfei.model.menu.MenuImpl;

import java.util.LinkedList;

public class MenuSectionAdapter<T extends MenuImpl<?>>
        extends RecyclerView.Adapter<MenuSectionAdapter.MenuSectionViewHolder>
{

    /**
     * Outer list orders the sections; each inner list orders one section's entries.
     */
    private final LinkedList<LinkedList<T>> sections;

    public MenuSectionAdapter(LinkedList<LinkedList<T>> sections)
    {
        this.sections = sections;
    }

    @Override
    public int getItemCount()
    {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(MenuSectionViewHolder holder, int position)
    {
        LinkedList<T> data = sections.get(position);
        Context context = holder.itemView.getContext();
        // A new manager each bind replaces whatever a recycled holder had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        holder.recyclerView.setLayoutManager(layoutManager);
        // Recycled holders keep their decorations, so without this check each rebind would stack
        // another MenuDivider and draw the lines repeatedly.
        if (holder.recyclerView.getItemDecorationCount() == 0)
        {
            holder.recyclerView.addItemDecoration(new MenuDivider(context));
        }
        // A new adapter per bind rebuilds the inner rows from the section's current list.
        MenuAdapter<T> adapter = new MenuAdapter<>(data);

        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public MenuSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemMenuSectionBinding binding = ItemMenuSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new MenuSectionViewHolder(binding);
    }

    static class MenuSectionViewHolder extends RecyclerView.ViewHolder
    {
        private final RecyclerView recyclerView;

        MenuSectionViewHolder(ItemMenuSectionBinding binding)
        {
            super(binding.getRoot());

            this.recyclerView = binding.menuSectionRecycle;
        }
    }
}
