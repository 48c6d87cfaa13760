/*
 * Binds completed workout results to rows of four text blocks. Custom workouts get the custom
 * label as title and their name as subtitle, or the basic or advanced label when they have no
 * name. Other workouts take their title from database metadata and get a level-and-session
 * subtitle. The sort order given to setSortOder decides whether workout text or date and time
 * fills the left side, and which side is wider.
 */
package com.quavotec.pfei.results.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ItemCompleteBinding;
import com.quavotec.pfei.model.session.WorkoutMetadata;
import com.quavotec.pfei.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ViewHolder> {

	/**
	 * Binding only depends on date versus session; ascending and descending give the same layout.
	 */
	public enum SortOrder {
		DATE_ASC,
		SESSION_ASC,
		DATE_DESC,
		SESSION_DESC
	}

	// Session value of a quick (basic) custom workout
	private static final int CUSTOM_QUICK_SESSION = -1;
	// Level value of a custom workout
	private static final int CUSTOM_LEVEL = 999;

	/**
	 * The list is held by reference, not copied, so changes the caller makes show up in
	 * getItemCount and on rebind.
	 */
	private final List<Result> results;
	/**
	 * Reused for every bind and reset with setLength(0) before each string is built.
	 */
	private final StringBuilder titleBuilder = new StringBuilder();

	private final String sessionText;
	private final String levelText;
	private final String customText;
	private final String customQuick;
	private final String customAdvanced;

	private final SimpleDateFormat dateFormat, timeFormat, resultDateFormat;

	private final DatabaseApi databaseApi;

	/**
	 * Null until setSortOder is called, and a null order binds rows in the session layout.
	 */
	private SortOrder sortOrder;

	public CompleteAdapter(Context context, List<Result> results) {
		this.results = results;
		this.sessionText = context.getString(R.string.session);
		this.levelText = context.getString(R.string.level);
        this.customText = context.getString(R.string.custom);
        this.customQuick = context.getString(R.string.basic);
        this.customAdvanced = context.getString(R.string.advanced);
		this.databaseApi = AppServices.get(DatabaseApi.class);
		final Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
		this.dateFormat = new SimpleDateFormat("MMMM d yyyy", locale);
		this.timeFormat = new SimpleDateFormat("hh:mm a", locale);
		this.resultDateFormat = AppUtils.createResultDateFormat();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final ItemCompleteBinding binding = ItemCompleteBinding.inflate(LayoutInflater.from(parent.getContext()),
				parent, false);
		return new ViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Result result = this.results.get(position);
		final int level = result.getLevel();
		final int session = result.getSession();
		final long pdt = AppUtils.patchLocalDate(this.resultDateFormat, result);
		final Date date = new Date(pdt);
		String title = this.customText;
        String subtitle;
        // A null or empty name falls back on the session: -1 gives the basic label, and any other
        // value gives the advanced one.
        if (TextUtils.isEmpty(result.getName())) {
            subtitle = session == CUSTOM_QUICK_SESSION ? customQuick : customAdvanced;
        } else {
            subtitle = result.getName();
        }
		String customDateTime = dateFormat.format(date);
		String customTime = timeFormat.format(date);
		// Non-custom results overwrite both title and subtitle, and missing metadata gives an
		// empty title. For example, level 3 session 7 gives a subtitle made of the level label, 3,
		// a dash, the session label and 7.
		if (level != CUSTOM_LEVEL) {
			final WorkoutMetadata metadata = this.databaseApi.getMetadata(result.getMasterId(), result.getVariantId());
			this.titleBuilder.setLength(0);
			title = this.titleBuilder.append(metadata != null ? metadata.name() : "").toString();
			this.titleBuilder.setLength(0);
			subtitle = this.titleBuilder.append(levelText).append(" ").append(level).append(" - ")
					.append(sessionText).append(" ").append(session).toString();
		}
		// True only for the two DATE orders; session orders and a null order are false.
		final boolean date1 = this.sortOrder == SortOrder.DATE_ASC || this.sortOrder == SortOrder.DATE_DESC;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.leftBlock.getLayoutParams();
		// The weights are changed in place on the existing params; 1.5 against 1 gives the wider
		// side 60% of the row.
		layoutParams.weight = date1 ? 1.5f : 1;
		layoutParams = (LinearLayout.LayoutParams) holder.rightBlock.getLayoutParams();
		layoutParams.weight = date1 ? 1.0f : 1.5f;

		// Date order puts title and subtitle in blocks 1 and 2, with date and time in 3 and 4;
		// every other order swaps them.
		holder.block1.setText(date1 ? title : customDateTime);
		holder.block2.setText(date1 ? subtitle : customTime);
		holder.block3.setText(date1 ? customDateTime : title);
		holder.block4.setText(date1 ? customTime : subtitle);

	}

	@Override
	public int getItemCount() {
		return this.results.size();
	}

	/**
	 * Only stores the order; it neither sorts results nor notifies the adapter, so rows change
	 * only when they are next bound.
	 */
	public void setSortOder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View leftBlock, rightBlock;
		TextView block1, block2, block3, block4;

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
