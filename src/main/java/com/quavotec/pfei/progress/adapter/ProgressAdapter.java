/*
 * Binds a list of progress rows into RecyclerView items. Each item is inflated from one row
 * layout, and the view holder keeps that binding. A bind first picks the note view or the content
 * view from the row type. For timeline rows it then fills the text fields, sizes the bar holder
 * and its fill from the workout count and fill fraction, and places the marker at the fill height.
 * The list is stored as passed in, not copied.
 */
package com.quavotec.pfei.progress.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemProgressRowBinding;
import com.quavotec.pfei.progress.state.ProgressRow;

import java.util.List;

/**
 * Renders {@link ProgressRow} values. A timeline row sizes a bar {@code holder} by its number of
 * workouts and a {@code fill} inside it by the part completed; current rows carry a marker badge.
 * A note row, flagged with {@link ProgressRow.Type#NOTE}, shows only its title text.
 */
public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.RowViewHolder> {

    private final List<ProgressRow> rows;

    public ProgressAdapter(List<ProgressRow> rows) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProgressRowBinding binding = ItemProgressRowBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RowViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        ProgressRow row = rows.get(position);
        ItemProgressRowBinding b = holder.binding;

        // Both visibilities are set on every bind because holders are reused between note and
        // timeline rows. Setting only one would leave a stale view showing.
        boolean isNote = row.type() == ProgressRow.Type.NOTE;
        b.progressNote.setVisibility(isNote ? View.VISIBLE : View.GONE);
        b.progressContent.setVisibility(isNote ? View.GONE : View.VISIBLE);
        if (isNote) {
            b.progressNote.setText(row.title());
            return;
        }

        b.progressTitle.setText(row.title());
        // A null or empty subtitle hides its view, but the text is still set so a reused holder
        // drops its old text. The date below follows the same rule.
        b.progressSubtitle.setVisibility(TextUtils.isEmpty(row.subtitle()) ? View.GONE : View.VISIBLE);
        b.progressSubtitle.setText(row.subtitle());
        b.progressDate.setVisibility(TextUtils.isEmpty(row.date()) ? View.GONE : View.VISIBLE);
        b.progressDate.setText(row.date());

        final Resources res = b.getRoot().getResources();
        final int unit = res.getDimensionPixelSize(R.dimen.progress_workout_height);
        // Gives one unit of height per workout, with at least one unit, so a row with 0 workouts
        // still shows a bar. With a 20px unit, 3 workouts give 60px.
        final int containerHeight = Math.max(unit, row.workouts() * unit);

        ViewGroup.LayoutParams holderParams = b.progressBarHolder.getLayoutParams();
        holderParams.height = containerHeight;
        b.progressBarHolder.setLayoutParams(holderParams);

        // The fill is clamped to 0..1 before scaling. On a 60px holder, 0.5 gives 30px, 1.4 gives
        // 60px and a negative fill gives 0.
        final int fillHeight = Math.round(containerHeight
                * Math.max(0f, Math.min(1f, row.fill())));
        ViewGroup.LayoutParams fillParams = b.progressBarFill.getLayoutParams();
        fillParams.height = fillHeight;
        b.progressBarFill.setLayoutParams(fillParams);

        // Marker only on current rows; pin it to the fill top
        final boolean showMarker = row.current() && !TextUtils.isEmpty(row.marker());
        // Hidden on rows that are not current and when the marker text is null or empty. The
        // margin is only updated while it is shown.
        b.progressMarker.setVisibility(showMarker ? View.VISIBLE : View.GONE);
        if (showMarker) {
            b.progressMarker.setText(row.marker());
            ViewGroup.MarginLayoutParams markerParams =
                    (ViewGroup.MarginLayoutParams) b.progressMarker.getLayoutParams();
            // Uses the same fillHeight as the fill view, so the marker follows the fill on every
            // bind. For example, a 30px fill gives a 30px bottom margin.
            markerParams.bottomMargin = fillHeight;
            b.progressMarker.setLayoutParams(markerParams);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        private final ItemProgressRowBinding binding;

        RowViewHolder(@NonNull ItemProgressRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
