/*
 * Adapts RecyclerView's ItemTouchHelper callback to an ItemTouchHelperAdapter. It allows only up
 * and down drags and turns off long-press drags and swiping. Each move's adapter positions go to
 * the adapter, whose return value tells ItemTouchHelper whether the move happened.
 */
package com.quavotec.pfei.view.drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical reordering for a list. Drags are started by the screen through
 * ItemTouchHelper.startDrag, so long press does not start one, and rows cannot be swiped away.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are up and down and swipe flags are 0, so rows move vertically but cannot be
        // swiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
        // pending, so the adapter must handle -1.
        return adapter.onItemMove(viewHolder.getBindingAdapterPosition(),
                target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }
}
