/*
 * Shows a list of sections, each row holding its own nested RecyclerView. That nested list shows
 * the section's entries through a MenuAdapter, with MenuDivider lines between them. Every bind of
 * a section row gives the nested list a fresh vertical LinearLayoutManager and a new MenuAdapter.
 */
package com.quavotec.pfei.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemMenuSectionBinding;
import com.quavotec.pfei.menu.entities.MenuImpl;

import java.util.LinkedList;

public class MenuSectionAdapter<T extends MenuImpl<?>> extends RecyclerView.Adapter<MenuSectionAdapter.MenuSectionViewHolder> {

    /**
     * The outer index is the section position, and each inner list is passed unchanged to a
     * MenuAdapter.
     */
    private final LinkedList<LinkedList<T>> sections;

    public MenuSectionAdapter(LinkedList<LinkedList<T>> sections) {
        this.sections = sections;
    }

    @NonNull
    @Override
    public MenuSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemMenuSectionBinding binding = ItemMenuSectionBinding.inflate(inflater, parent, false);
        return new MenuSectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSectionViewHolder holder, int position) {
        LinkedList<T> menuList = sections.get(position);
        Context context = holder.itemView.getContext();

        // A new LinearLayoutManager is built on every bind and replaces the one left from an
        // earlier bind of this recycled holder.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        // This check keeps a recycled holder from gaining one more divider decoration on each
        // bind, which would draw the lines repeatedly.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new MenuDivider(context));
        }

        // Each bind creates a new adapter, and each new MenuAdapter looks up AccessApi again in
        // its constructor.
        MenuAdapter<T> adapter = new MenuAdapter<>(menuList);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class MenuSectionViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;

        MenuSectionViewHolder(@NonNull ItemMenuSectionBinding binding) {
            super(binding.getRoot());
            this.recyclerView = binding.menuSectionRecycle;
        }
    }
}
