/*
 * Interface through which ItemTouchHelperCallback forwards drag moves and dismissals, each by
 * adapter position.
 */
package com.quavotec.pfei.view.drag;

/**
 * Adapter side of ItemTouchHelperCallback: it is told about every drag step and every swipe.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called on each step of a drag. Returns true when the move is accepted.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
