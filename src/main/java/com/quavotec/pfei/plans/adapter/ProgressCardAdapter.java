/*
 * Shows one numbered card per plan stage and reports edit taps to an optional listener. The
 * maintenance stage gets a tinted chart image instead of a progress bar. Other stages get a bar
 * filled to the card's progress fraction and one of three layouts: complete, current (level and
 * workout text plus an edit button), or upcoming. Because holders are recycled, each bind sets
 * every view it can affect.
 */
package com.quavotec.pfei.plans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemProgressCardBinding;
import com.quavotec.pfei.plans.state.PlanStage;
import com.quavotec.pfei.plans.state.ProgressCard;

import java.util.List;

public class ProgressCardAdapter extends RecyclerView.Adapter<ProgressCardAdapter.CardHolder> {

    private final List<ProgressCard> cards;
    private final Listener listener;

    public ProgressCardAdapter(List<ProgressCard> cards, Listener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProgressCardBinding binding = ItemProgressCardBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new CardHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        holder.bind(cards.get(position), position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public interface Listener {
        void onEditProgress(ProgressCard card);
    }

    /**
     * Not static, so holders can reach the adapter's listener.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private final ItemProgressCardBinding binding;

        CardHolder(ItemProgressCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ProgressCard card, int position) {
            // Numbers come from the list position, not the stage: position 0 shows "1".
            binding.progressCardNumber.setText(String.valueOf(position + 1));
            binding.progressCardTitle.setText(card.stage().getTitle());
            binding.progressCardDescription.setText(card.description());
            // Only current or complete cards get the outline, and resource 0 clears any outline
            // left from an earlier card.
            binding.progressCardFrame.setBackgroundResource(card.current() || card.complete() ? R.drawable.bg_progress_outline : 0);

            // Maintenance returns early, so none of the bar or level setup below runs for it.
            if (card.stage() == PlanStage.MAINTENANCE) {
                bindMaintenance(card);
                return;
            }

            // Undoes the chart-visible, bar-hidden state a maintenance card may have left on this
            // reused holder.
            binding.progressCardChart.setVisibility(View.GONE);
            binding.progressCardBar.setVisibility(View.VISIBLE);
            // Clamps to the range 0 to 1: 1.3 becomes 1, and -0.2 becomes 0.
            float progress = Math.max(0f, Math.min(1f, card.progress()));
            // The bar width is only known after layout
            binding.progressCardBar.post(() -> {
                ViewGroup.LayoutParams params = binding.progressCardBarFill.getLayoutParams();
                // For example, a 400 px bar at progress 0.25 gets a 100 px fill.
                params.width = Math.round(binding.progressCardBar.getWidth() * progress);
                binding.progressCardBarFill.setLayoutParams(params);
            });

            // Checked before current, so a card that is both complete and current shows the
            // complete layout.
            if (card.complete()) {
                binding.progressCardCompleteGroup.setVisibility(View.VISIBLE);
                binding.progressCardLevelGroup.setVisibility(View.GONE);
                binding.progressCardEdit.setVisibility(View.GONE);
                return;
            }

            if (card.current()) {
                binding.progressCardCompleteGroup.setVisibility(View.GONE);
                binding.progressCardLevelGroup.setVisibility(View.VISIBLE);
                binding.progressCardEdit.setVisibility(View.VISIBLE);
                // Fills the level and workout numbers into the string resource.
                binding.progressCardLevel.setText(binding.getRoot().getContext().getString(R.string.plan_level_workout, card.level(), card.workout()));
                // The listener may be null, so a tap then does nothing.
                binding.progressCardEdit.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEditProgress(card);
                    }
                });
            } else {
                binding.progressCardCompleteGroup.setVisibility(View.GONE);
                // INVISIBLE keeps the level group's space in the layout, unlike GONE.
                binding.progressCardLevelGroup.setVisibility(View.INVISIBLE);
                binding.progressCardEdit.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the bar, level, complete and edit views and shows the chart instead.
         */
        private void bindMaintenance(ProgressCard card) {
            binding.progressCardBar.setVisibility(View.GONE);
            binding.progressCardLevelGroup.setVisibility(View.GONE);
            binding.progressCardCompleteGroup.setVisibility(View.GONE);
            binding.progressCardEdit.setVisibility(View.GONE);
            binding.progressCardChart.setVisibility(View.VISIBLE);

            // The chart is green for the current maintenance stage and grey otherwise.
            int colorRes = card.current() ? R.color.cue_green : R.color.dark_gray_light;
            binding.progressCardChart.setImageTintList(ContextCompat.getColorStateList(binding.getRoot().getContext(), colorRes));
        }
    }
}
