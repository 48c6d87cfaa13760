/*
 * Shows the home cards as a reorderable list of title-and-icon rows. Touching a row hands its
 * holder to the listener to start a drag. Drag moves are passed to onItemMove, which animates them
 * and reports both positions without reordering the list, so the listener must update the list to
 * keep bound rows matching. Dismissal removes the card from the list directly.
 */
package com.quavotec.pfei.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemHomeOrderBinding;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.view.drag.ItemTouchHelperAdapter;
import com.quavotec.pfei.view.image.ImageButtonStyled;

import java.util.List;

public class HomeOrderAdapter
        extends RecyclerView.Adapter<HomeOrderAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    private final List<HomeCard<?>> cards;

    private final OnHomeOrderAction listener;

    public interface OnHomeOrderAction {

        void onOrderChanged(int fromPosition, int toPosition);

        void onDrag(RecyclerView.ViewHolder holder);
    }

    public HomeOrderAdapter(List<HomeCard<?>> cards, OnHomeOrderAction listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        return new ViewHolder(
                ItemHomeOrderBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            int position
    ) {
        final HomeCard<?> card = cards.get(position);
        final HomeCardType cardType = card.type();

        holder.title.setText(cardType.getTitle());
        holder.icon.setImageResource(cardType.getIcon());
        holder.icon.applyStyle(R.color.white, cardType.getColor());

        // On ACTION_DOWN the holder goes to the listener so a drag can begin at once. Returning
        // false lets the row still handle the touch normally.
        holder.itemView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onDrag(holder);
                }
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The card is removed before the notify call so the count the RecyclerView reads already
        // matches.
        cards.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(
            int fromPosition,
            int toPosition
    ) {
        // Only the animation happens here. The list keeps its order unless the listener's
        // onOrderChanged moves the entry, so a later bind would show the old card at that
        // position. Returning true reports the move as accepted.
        notifyItemMoved(fromPosition, toPosition);

        if (listener != null) {
            listener.onOrderChanged(fromPosition, toPosition);
        }

        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        private final ImageButtonStyled icon;

        ViewHolder(ItemHomeOrderBinding binding) {
            super(binding.getRoot());

            title = binding.itemHomeOrderTitle;
            icon = binding.itemHomeOrderIcon;
        }
    }
}
