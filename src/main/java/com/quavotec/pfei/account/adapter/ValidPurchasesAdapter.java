/*
 * Binds ValidPurchase items into RecyclerView rows, each showing the purchase title and a status
 * line. Verified purchases get the active text in the valid_purchase colour, and the rest get the
 * pending text in warn_red. The adapter reads the list it was given for both the item count and
 * each row.
 */
package com.quavotec.pfei.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemValidPurchaseBinding;
import com.quavotec.pfei.purchase.service.model.ValidPurchase;

import java.util.List;

/**
 * Adapter to display list of all valid purchases.
 */
public class ValidPurchasesAdapter extends RecyclerView.Adapter<ValidPurchasesAdapter.ValidViewHolder> {

    /**
     * Kept by reference from the constructor, so it must not be null, and its size must match what
     * the RecyclerView was last told.
     */
    private final List<ValidPurchase> validPurchases;

    public ValidPurchasesAdapter(List<ValidPurchase> validPurchases) {
        this.validPurchases = validPurchases;
    }

    @Override
    public ValidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        ItemValidPurchaseBinding binding = ItemValidPurchaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ValidViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ValidViewHolder holder, int position) {
        ValidPurchase validPurchase = validPurchases.get(position);
        holder.title.setText(validPurchase.getTitle());

        Context context = holder.itemView.getContext();
        // Both branches set the colour and the text, so a recycled row never keeps the status of
        // the item it showed before.
        if (validPurchase.isVerified()) {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.valid_purchase));
            holder.status.setText(R.string.purchase_active);
        } else {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.warn_red));
            holder.status.setText(R.string.purchase_pending);
        }
    }

    @Override
    public int getItemCount() {
        return validPurchases.size();
    }

    /**
     * Caches the two text views once per row so binding does not look them up again.
     */
    static class ValidViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView status;

        ValidViewHolder(ItemValidPurchaseBinding binding) {
            super(binding.getRoot());
            this.title = binding.validPurchaseTitle;
            this.status = binding.validPurchaseStatus;
        }

    }
}
