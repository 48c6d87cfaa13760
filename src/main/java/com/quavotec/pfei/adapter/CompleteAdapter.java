/*
 * Shows completed results as list rows of four text blocks. The constructor reads the localized
 * labels, the database service and the locale-based formatters once. onBindViewHolder builds a
 * title, a subtitle, a date and a time for each result. It then places them on the left or right
 * according to the order last passed to setSortOder. All binds share one StringBuilder, so binding
 * has to stay on a single thread.
 */
package com.quavotec.pfei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemCompleteBinding;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.model.session.SessionsLightMetadata;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.DatabaseApi;
import com.quavotec.pfei.services.database.entities.Result;
import com.quavotec.pfei.services.locale.LocaleApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ViewHolder> {

    private final List<Result> results;
    private final String sessionText;
    private final String levelText;
    private final String customText;
    private final String customBasic;
    private final String customAdvanced;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private final DatabaseApi databaseApi;
    /**
     * Reused by every bind to build strings without allocating, and cleared with setLength(0)
     * before each use.
     */
    private final StringBuilder titleBuilder = new StringBuilder();
    /**
     * Null until setSortOder is called. Null counts as not DATE, so date and time go in the left
     * blocks.
     */
    private ResultsManager.ResultsSortOrder sort;

    public CompleteAdapter(Context context, List<Result> results) {
        this.results = results;
        this.sessionText = context.getString(R.string.session);
        this.levelText = context.getString(R.string.level);
        this.customText = context.getString(R.string.custom);
        this.customBasic = context.getString(R.string.basic);
        this.customAdvanced = context.getString(R.string.advanced);
        this.databaseApi = AppServices.get(DatabaseApi.class);
        LocaleApi localeApi = AppServices.get(LocaleApi.class);
        Locale locale = localeApi.getLocaleInstance();
        // Both formats use the app's LocaleApi locale rather than the device default: the full
        // month name, day and four-digit year, and a 12-hour time with an AM/PM marker.
        this.dateFormat = new SimpleDateFormat("MMMM d yyyy", locale);
        this.timeFormat = new SimpleDateFormat("hh:mm a", locale);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(CompleteAdapter.ViewHolder holder, int position) {
        Result result = results.get(position);
        int level = result.getLevel();
        int session = result.getSession();
        // The result time is read as epoch milliseconds.
        Date date = new Date(result.getTime());

        String title = customText;
        // A non-empty stored name wins. Otherwise a session of -1 selects the basic label and any
        // other session selects the advanced label.
        String text = !TextUtils.isEmpty(result.getName()) ? result.getName() : (
                session == -1 ? customBasic : customAdvanced
        );

        String datePart = dateFormat.format(date);
        String timePart = timeFormat.format(date);

        // A level of 999 keeps the custom title and the name text. Any other level replaces both
        // with metadata names and a line such as "Level 3 - Session 2".
        if (level != 999) {
            // If no metadata is found, both names become empty and the title is just ": ".
            SessionsLightMetadata sessionsMetadata = databaseApi.getLightMetadata(result.getMasterId(), result.getVariantId());

            titleBuilder.setLength(0);
            titleBuilder.append(sessionsMetadata != null? sessionsMetadata.getMasterName() : "");
            titleBuilder.append(": ");
            titleBuilder.append(sessionsMetadata != null? sessionsMetadata.getVariantName() : "");
            title = titleBuilder.toString();

            titleBuilder.setLength(0);
            titleBuilder.append(levelText);
            titleBuilder.append(" ");
            titleBuilder.append(level);
            titleBuilder.append(" - ");
            titleBuilder.append(sessionText);
            titleBuilder.append(" ");
            titleBuilder.append(session);
            text = titleBuilder.toString();
        }

        // With DATE order, title and text take the wider left block (weight 1.5 against 1) and
        // date and time move right. Any other order reverses this.
        boolean alternate = sort == ResultsManager.ResultsSortOrder.DATE;

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) holder.leftBlock.getLayoutParams();
        leftParams.weight = alternate ? 1.5f : 1;

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) holder.rightBlock.getLayoutParams();
        rightParams.weight = alternate ? 1 : 1.5f;

        holder.block1.setText(alternate ? title : datePart);
        holder.block2.setText(alternate ? text : timePart);
        holder.block3.setText(alternate ? datePart : title);
        holder.block4.setText(alternate ? timePart : text);
    }

    @Override
    public CompleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds item views itself.
        ItemCompleteBinding binding = ItemCompleteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    /**
     * Only stores the order. Rows already bound keep their layout until the caller triggers a
     * rebind.
     */
    public void setSortOder(ResultsManager.ResultsSortOrder order) {
        this.sort = order;
    }

    /**
     * Keeps the binding's views so that each bind can reach them without a lookup.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View leftBlock;
        View rightBlock;

        TextView block1;
        TextView block2;
        TextView block3;
        TextView block4;

        ViewHolder(ItemCompleteBinding binding) {
            super(binding.getRoot());
            this.leftBlock = binding.completeLeftBlock;
            this.rightBlock = binding.completeRightBlock;
            this.block1 = binding.completeBlock1;
            this.block2 = binding.completeBlock2;
            this.block3 = binding.completeBlock3;
            this.block4 = binding.completeBlock4;
        }
    }
}
