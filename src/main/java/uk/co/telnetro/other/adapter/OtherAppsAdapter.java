/*
 * Builds a RecyclerView list that promotes the other apps for a given OtherViewType. The
 * constructor asks OtherAppItem.asList for the header plus every app whose type code differs from
 * the view type's. getItemViewType, onCreateViewHolder and onBindViewHolder then turn each entry
 * into either a header row or an app row. The view type also fixes the styling for the whole
 * adapter: KEGEL gets elevated cards with margins and no divider line, while every other type gets
 * flat transparent rows with a visible divider. The download button is tinted with the view type's
 * colour.
 */
package uk.co.telnetro.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.telnetro.other.R;
import uk.co.telnetro.other.config.OtherAppItem;
import uk.co.telnetro.other.config.OtherAppType;
import uk.co.telnetro.other.config.OtherViewType;
import uk.co.telnetro.other.utils.AppUtils;
import uk.co.telnetro.other.utils.UiUtils;

/**
 * {@link RecyclerView.Adapter} for other apps from Play Store.
 */
public class OtherAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private view-type tags returned by getItemViewType and checked by onCreateViewHolder; they
     * only need to differ from each other.
     */
    private static final int TYPE_ITEM = 0x86;
    private static final int TYPE_HEADER = 0xec;

    /**
     * Built once in the constructor and never replaced, so positions and getItemCount stay stable
     * for the adapter's lifetime.
     */
    private final List<OtherAppItem> list;
    private final OtherViewType otherViewType;
    private final boolean withCard;

    public OtherAppsAdapter(OtherViewType otherViewType) {
        this.otherViewType = otherViewType;
        list = OtherAppItem.asList(otherViewType);
        // Computed once; onBindViewHolder reads it to choose between the card look and the flat
        // look, so changing the style needs a new adapter.
        withCard = otherViewType == OtherViewType.KEGEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_apps, parent, false);
            return new OtherAppViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_head, parent, false);
            return new OtherHeadViewHolder(view);
        }
        // Reached only for a view type other than the two tags, which getItemViewType never
        // returns.
        throw new IllegalStateException("Unknown view type");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same index drives getItemViewType, so a header holder always receives HEAD and an
        // app holder always receives an entry whose app is non-null.
        OtherAppItem item = list.get(position);
        if (holder instanceof OtherAppViewHolder) {
            OtherAppViewHolder otherAppViewHolder = (OtherAppViewHolder) holder;
            OtherAppType app = item.getApp();
            Context context = otherAppViewHolder.itemView.getContext();

            // Elevation, background and margins are set in both branches on every bind, so a
            // recycled row always ends up in this adapter's style.
            otherAppViewHolder.cardView.setCardElevation(withCard
                    ? context.getResources().getDimensionPixelSize(R.dimen.other_card_elevation) : 0);
            otherAppViewHolder.cardView.setCardBackgroundColor(
                    withCard ? ContextCompat.getColor(context, R.color.otherBackground) : Color.TRANSPARENT);

            // The cast requires the parent of other_app_item_layout to give it
            // FrameLayout.LayoutParams; the margin is the pixel size of other_material_margin for
            // cards, or 0 for flat rows.
            int margin = withCard ? context.getResources().getDimensionPixelSize(R.dimen.other_material_margin) : 0;
            ((FrameLayout.LayoutParams) otherAppViewHolder.layout.getLayoutParams())
                    .setMargins(margin, margin, margin, margin);

            otherAppViewHolder.title.setText(app.getTitle());
            otherAppViewHolder.icon.setImageResource(app.getIcon());

            otherAppViewHolder.image.setImageResource(item.getImage());
            otherAppViewHolder.description.setText(item.getDescription());
            // The background comes from UiUtils.roundRect, built from the view type's colour, the
            // otherBackground colour and the pixel sizes of other_btn_stroke and
            // other_small_margin.
            otherAppViewHolder.button.setBackground(
                    UiUtils.roundRect(ContextCompat.getColor(context, otherViewType.getColor()),
                            ContextCompat.getColor(context, R.color.otherBackground),
                            context.getResources().getDimensionPixelSize(R.dimen.other_btn_stroke),
                            context.getResources().getDimensionPixelSize(R.dimen.other_small_margin)));

            otherAppViewHolder.button.setText(item.getDownload());
            // A click passes the store link held by the row's OtherAppType, with the context
            // captured at bind time, to AppUtils.followToBrowser.
            otherAppViewHolder.button.setOnClickListener((view) ->
                    AppUtils.followToBrowser(context, app.getLink()));

            // The divider is shown only on flat rows; card rows hide it.
            otherAppViewHolder.line.setVisibility(withCard ? View.GONE : View.VISIBLE);
        } else if (holder instanceof OtherHeadViewHolder) {
            OtherHeadViewHolder otherHeadViewHolder = (OtherHeadViewHolder) holder;
            // The header text depends only on the adapter's view type, not on the item.
            otherHeadViewHolder.head.setText(otherViewType.getHeader());
        }
    }

    @Override
    public int getItemViewType(int position) {
        OtherAppItem item = list.get(position);
        // Example: for OtherViewType.YOGA the list is HEAD, SERENITY, PILATES, KEGEL, so position
        // 0 maps to the header tag and positions 1 to 3 map to the item tag.
        return item == OtherAppItem.HEAD ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * {@link RecyclerView.ViewHolder} for application banner from Play Store.
     */
    static class OtherAppViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final LinearLayout layout;
        private final ImageView icon;
        private final TextView title;
        private final ImageView image;
        private final TextView description;
        private final TextView button;
        private final View line;

        OtherAppViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.other_app_item_card);
            layout = itemView.findViewById(R.id.other_app_item_layout);
            icon = itemView.findViewById(R.id.other_app_item_icon);
            title = itemView.findViewById(R.id.other_app_item_title);
            image = itemView.findViewById(R.id.other_app_item_image);
            description = itemView.findViewById(R.id.other_app_item_description);
            button = itemView.findViewById(R.id.other_app_item_btn);
            line = itemView.findViewById(R.id.other_app_item_line);
        }
    }

    /**
     * {@link RecyclerView.ViewHolder} for description and header.
     */
    static class OtherHeadViewHolder extends RecyclerView.ViewHolder {
        private final TextView head;

        OtherHeadViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.other_apps_item_head_title);
        }
    }
}
