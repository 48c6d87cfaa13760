/*
 * Renders the home screen's cards in a RecyclerView, picking one layout per card from its type's
 * index and filling it from the card's data payload. getItemViewType returns the type index,
 * onCreateViewHolder maps that index to a holder class, and onBindViewHolder works in two passes:
 * it styles the shared header (title, icon, option link, pro overlay) for BaseViewHolder
 * subclasses, then fills the body by testing the holder class and casting the payload. The get-pro
 * card skips both passes and shows a price read from a String payload. Clicks go to an optional
 * listener, and a null listener turns every click into a no-op.
 */
package com.quavotec.pfei.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ItemHomeCardAchieveBinding;
import com.quavotec.pfei.databinding.ItemHomeCardAverageBinding;
import com.quavotec.pfei.databinding.ItemHomeCardDailyBinding;
import com.quavotec.pfei.databinding.ItemHomeCardGetProBinding;
import com.quavotec.pfei.databinding.ItemHomeCardLastCompletedBinding;
import com.quavotec.pfei.databinding.ItemHomeCardPerDayBinding;
import com.quavotec.pfei.databinding.ItemHomeCardStreaksBinding;
import com.quavotec.pfei.databinding.ItemHomeCardTargetBinding;
import com.quavotec.pfei.databinding.ItemHomeCardWeekTotalsBinding;
import com.quavotec.pfei.databinding.ItemHomeCardWorkoutBinding;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.home.entity.data.HomeAchieveData;
import com.quavotec.pfei.home.entity.data.HomeAverageData;
import com.quavotec.pfei.home.entity.data.HomeDailyData;
import com.quavotec.pfei.home.entity.data.HomeLastCompletedData;
import com.quavotec.pfei.home.entity.data.HomePerDayData;
import com.quavotec.pfei.home.entity.data.HomeStreaksData;
import com.quavotec.pfei.home.entity.data.HomeTargetData;
import com.quavotec.pfei.home.entity.data.HomeWeekTotalData;
import com.quavotec.pfei.home.entity.data.HomeWorkoutData;
import com.quavotec.pfei.home.manager.WorkoutChartWrapper;
import com.quavotec.pfei.plans.WorkoutPlanActivity;
import com.quavotec.pfei.repository.entities.ResultAchieve;
import com.quavotec.pfei.repository.entities.ResultMetadata;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledButton;

import java.util.List;
import java.util.Locale;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, not a copy. Positions index straight into it
     * in onBindViewHolder, getItemCount and getItemViewType, so all three read the same contents.
     */
    private final List<HomeCard<?>> cards;

    /**
     * When true, pro overlays are hidden, option clicks go to onSelected instead of onPro, and pro
     * images are not set. The field is final, so changing access means building a new adapter.
     */
    private final boolean hasAccess;

    /**
     * May be null; every click handler below checks it before calling it.
     */
    private final OnHomeCardSelected listener;

    /**
     * Used only to build the per-day chart, together with streakApi.
     */
    private final LocaleApi localeApi;

    private final StreakApi streakApi;

    /**
     * onSelected fires from the option link when the card is not locked, onPro from a locked
     * card's option link or its pro button, and onGetPro from the get-pro card's action.
     */
    public interface OnHomeCardSelected {

        void onSelected(HomeCard<?> card);

        void onPro();

        void onGetPro();
    }

    public HomeCardAdapter(
            List<HomeCard<?>> cards,
            OnHomeCardSelected listener,
            LocaleApi localeApi,
            StreakApi streakApi,
            boolean hasAccess
    ) {
        this.cards = cards;
        this.listener = listener;
        this.localeApi = localeApi;
        this.streakApi = streakApi;
        this.hasAccess = hasAccess;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch compares against a type's index, so these indices must be the values
        // getItemViewType returns for the same types.
        if (viewType == HomeCardType.WORKOUT.getIndex()) {
            return new WorkoutViewHolder(ItemHomeCardWorkoutBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.STREAK.getIndex()) {
            return new StreaksViewHolder(ItemHomeCardStreaksBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.TARGET.getIndex()) {
            return new TargetViewHolder(ItemHomeCardTargetBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.WEEK_TOTALS.getIndex()) {
            return new WeekTotalsViewHolder(ItemHomeCardWeekTotalsBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.ACHIEVEMENT.getIndex()) {
            return new AchieveViewHolder(ItemHomeCardAchieveBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.LAST_COMPLETED.getIndex()) {
            return new LastCompletedViewHolder(ItemHomeCardLastCompletedBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.AVERAGE.getIndex()) {
            return new AverageViewHolder(ItemHomeCardAverageBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.DAILY_TOTALS.getIndex()) {
            return new DailyViewHolder(ItemHomeCardDailyBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.PER_DAY.getIndex()) {
            return new PerDayViewHolder(ItemHomeCardPerDayBinding.inflate(inflater, parent, false));
        } else if (viewType == HomeCardType.GET_PRO.getIndex()) {
            return new GetProViewHolder(ItemHomeCardGetProBinding.inflate(inflater, parent, false));
        }

        // Any view type not listed above gets the target layout, so the bind step will treat such
        // a card as a target card and cast its payload to HomeTargetData unless the payload is
        // null.
        return new TargetViewHolder(ItemHomeCardTargetBinding.inflate(inflater, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // The context comes from the item view, so strings, colours and dimensions resolve against
        // the theme the view was inflated with.
        final Context context = holder.itemView.getContext();
        final Resources res = context.getResources();
        final HomeCard<?> card = cards.get(position);
        final HomeCardType cardType = card.type();

        // GetProViewHolder does not extend BaseViewHolder, so it is handled here. The early return
        // skips both the shared header pass and the payload pass.
        if (holder instanceof GetProViewHolder) {
            final GetProViewHolder viewHolder = (GetProViewHolder) holder;

            viewHolder.icon.setImageResource(cardType.getIcon());
            viewHolder.icon.applyStyle(R.color.white, cardType.getColor());
            viewHolder.label.setText(cardType.getTitle());
            viewHolder.option.setVisibility(View.GONE);

            // Only a String payload counts as a price; null or any other type means no price. For
            // example, "  " trims to empty, so the price text is cleared and the action is
            // disabled at half opacity.
            String price = card.data() instanceof String ? ((String) card.data()) : null;
            final boolean hasPrice = price != null && !price.trim().isEmpty();

            // The price is inserted into the get_pro_card_price format string; with no price the
            // text is set to empty so a recycled view shows no stale price.
            viewHolder.price.setText(hasPrice ? context.getString(R.string.get_pro_card_price, price) : "");

            viewHolder.action.setEnabled(hasPrice);
            viewHolder.action.setAlpha(hasPrice ? 1.0f : 0.5f);
            viewHolder.action.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onGetPro();
                }
            });

            return;
        }

        // Shared header pass for every card layout except get-pro.
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // The type's colour is a resource id, resolved here to an int once for the option text
            // colour.
            final int color = ContextCompat.getColor(context, cardType.getColor());

            viewHolder.cardTitle.setText(cardType.getTitle());

            final CustomSessionManager sessionManager = CustomSessionManager.getInstance();
            final boolean isFreeSelected = SessionStateManager.getInstance().isFreeSelected();
            // A custom session counts as active when free mode is selected or when either custom
            // basic or advanced sessions are enabled; both come from process-wide singletons read
            // on every bind.
            final boolean hasCustomSession = isFreeSelected
                    || sessionManager.isCustomBasicEnabled()
                    || sessionManager.isAdvancedSessionsEnabled();
            // The option link shows only when the type defines one (a nonzero resource id). The
            // workout card also hides it while a custom session is active. For example, WORKOUT
            // with an option and advanced sessions enabled gives hasOption false, so the link is
            // GONE.
            final boolean hasOption = cardType.getOption() != 0
                    && (cardType != HomeCardType.WORKOUT || !hasCustomSession);

            // Visibility is set on both outcomes because holders are reused, and a link hidden for
            // one card must reappear for the next.
            viewHolder.cardOption.setVisibility(hasOption ? View.VISIBLE : View.GONE);
            if (hasOption) {
                viewHolder.cardOption.setText(cardType.getOption());
                viewHolder.cardOption.setTextColor(color);
            }

            viewHolder.cardIcon.setImageResource(cardType.getIcon());
            viewHolder.cardIcon.applyStyle(R.color.white, cardType.getColor());

            // findViewById returned null when the layout has no pro view id, so a non-null proView
            // is what marks the card as pro-gated.
            final boolean isProEnabled = viewHolder.proView != null;
            if (isProEnabled) {
                viewHolder.proView.setVisibility(hasAccess ? View.GONE : View.VISIBLE);
            }

            // The lambda captures this bind's card and the adapter's access flag. A gated card
            // without access opens the pro prompt; every other card reports itself as selected.
            viewHolder.cardOption.setOnClickListener(view -> {
                if (listener == null) {
                    return;
                }

                if (isProEnabled && !hasAccess) {
                    listener.onPro();
                } else {
                    listener.onSelected(card);
                }
            });

            // The pro button exists only in layouts that contain its id, so its listener is
            // attached only there.
            if (viewHolder.proViewBtn != null) {
                viewHolder.proViewBtn.setOnClickListener(view -> {
                    if (listener == null) {
                        return;
                    }

                    listener.onPro();
                });
            }

            // The image is set only when the layout has it, the type supplies one, and access is
            // missing. Otherwise it keeps what the layout or an earlier bind gave it.
            if (viewHolder.proViewImage != null && cardType.getProImage() != null && !hasAccess) {
                viewHolder.proViewImage.setImageResource(cardType.getProImage());
            }
        }

        // The body is filled only for a non-null payload; with null, body views keep what the
        // layout or an earlier bind left. Each block below tests the holder class and casts the
        // payload unchecked, so a card's type and data class must agree.
        if (card.data() != null) {
            if (holder instanceof WorkoutViewHolder) {
                final WorkoutViewHolder viewHolder = (WorkoutViewHolder) holder;
                final HomeWorkoutData cardData = ((HomeCard<HomeWorkoutData>) card).data();

                // A null header or description hides its view; setText with null then leaves it
                // empty.
                viewHolder.header.setVisibility(cardData.header() != null ? View.VISIBLE : View.GONE);
                viewHolder.header.setText(cardData.header());
                viewHolder.description.setVisibility(cardData.description() != null ? View.VISIBLE : View.GONE);
                viewHolder.description.setText(cardData.description());

                // The info view opens the workout plan screen with the item's context.
                viewHolder.info.setOnClickListener(view -> WorkoutPlanActivity.open(context));
            }

            if (holder instanceof TargetViewHolder) {
                final TargetViewHolder viewHolder = (TargetViewHolder) holder;
                final HomeTargetData cardData = ((HomeCard<HomeTargetData>) card).data();

                viewHolder.label.setText(cardData.label());
                // The progress bar is display-only. Clicks, focus and click sounds are turned off,
                // and the touch listener returns true, consuming every touch.
                viewHolder.progress.setClickable(false);
                viewHolder.progress.setFocusable(false);
                viewHolder.progress.setSoundEffectsEnabled(false);
                viewHolder.progress.setOnTouchListener((view, motionEvent) -> true);

                // Height, fill colour and track colour are reapplied on every bind so a reused bar
                // always has the target styling.
                final int height = context.getResources().getDimensionPixelSize(R.dimen.home_bar_size);
                final int color = ContextCompat.getColor(context, R.color.home_target);
                final int backColor = ContextCompat.getColor(context, R.color.dark_gray_light);

                UiUtils.updateProgressBar(viewHolder.progress, color, backColor, height);

                // Max is set before progress so the value is clamped against the new max. For
                // example, max 5 then progress 7 shows a full bar at 5.
                viewHolder.progress.setMax(cardData.max());
                viewHolder.progress.setProgress(cardData.progress());
            }

            if (holder instanceof StreaksViewHolder) {
                final StreaksViewHolder viewHolder = (StreaksViewHolder) holder;
                final HomeStreaksData streaksData = ((HomeCard<HomeStreaksData>) card).data();

                // Each of the three counts shows as a number plus a days label. getQuantityString
                // picks the plural form for that count under the current locale's rules, so 1 and
                // 3 can get different words.
                final int days1 = streaksData.onePerDay();
                viewHolder.streakDay1.setText(String.valueOf(days1));
                viewHolder.streakDayLabel1.setText(res.getQuantityString(R.plurals.days_plain_pl, days1));

                final int days2 = streaksData.twoPerDay();
                viewHolder.streakDay2.setText(String.valueOf(days2));
                viewHolder.streakDayLabel2.setText(res.getQuantityString(R.plurals.days_plain_pl, days2));

                final int days3 = streaksData.threePerDay();
                viewHolder.streakDay3.setText(String.valueOf(days3));
                viewHolder.streakDayLabel3.setText(res.getQuantityString(R.plurals.days_plain_pl, days3));
            }

            if (holder instanceof DailyViewHolder) {
                final DailyViewHolder viewHolder = (DailyViewHolder) holder;
                final HomeDailyData dailyData = ((HomeCard<HomeDailyData>) card).data();

                // Same three-count layout as the streaks card, reading the daily payload into the
                // daily views.
                final int days1 = dailyData.onePerDay();
                viewHolder.dailyDay1.setText(String.valueOf(days1));
                viewHolder.dailyDayLabel1.setText(res.getQuantityString(R.plurals.days_plain_pl, days1));

                final int days2 = dailyData.twoPerDay();
                viewHolder.dailyDay2.setText(String.valueOf(days2));
                viewHolder.dailyDayLabel2.setText(res.getQuantityString(R.plurals.days_plain_pl, days2));

                final int days3 = dailyData.threePerDay();
                viewHolder.dailyDay3.setText(String.valueOf(days3));
                viewHolder.dailyDayLabel3.setText(res.getQuantityString(R.plurals.days_plain_pl, days3));
            }

            if (holder instanceof WeekTotalsViewHolder) {
                final WeekTotalsViewHolder viewHolder = (WeekTotalsViewHolder) holder;
                final HomeWeekTotalData cardData = ((HomeCard<HomeWeekTotalData>) card).data();

                // The workout count is shown as a plain integer. parsePeriod turns the total
                // milliseconds into display text.
                viewHolder.workouts.setText(String.valueOf(cardData.workouts()));
                viewHolder.time.setText(AppUtils.parsePeriod(context, cardData.timeMs()));
            }

            if (holder instanceof AverageViewHolder) {
                final AverageViewHolder viewHolder = (AverageViewHolder) holder;
                final HomeAverageData cardData = ((HomeCard<HomeAverageData>) card).data();

                // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale,
                // with two decimals: 2.5 becomes "2.50".
                viewHolder.perWeek.setText(String.format(Locale.ENGLISH, "%.2f", cardData.week()));
                viewHolder.perMonth.setText(String.format(Locale.ENGLISH, "%.2f", cardData.month()));
                viewHolder.total.setText(String.format(Locale.ENGLISH, "%.2f", cardData.total()));
            }

            if (holder instanceof AchieveViewHolder) {
                final AchieveViewHolder viewHolder = (AchieveViewHolder) holder;
                // A null achievement hides the icon and shows the waiting-for-more-data string
                // instead of a description.
                final ResultAchieve cardData = ((HomeCard<HomeAchieveData>) card).data().achieve();

                viewHolder.icon.setVisibility(cardData != null ? View.VISIBLE : View.GONE);
                viewHolder.label.setText(cardData != null ? cardData.description() : R.string.waiting_for_more_data);
            }

            if (holder instanceof LastCompletedViewHolder) {
                final LastCompletedViewHolder viewHolder = (LastCompletedViewHolder) holder;
                final ResultMetadata cardData = ((HomeCard<HomeLastCompletedData>) card).data().resultMetadata();

                // With no metadata the waiting string is shown. Otherwise the label has five
                // parts: variant, level on the next line, a blank line, then time and date on
                // their own lines. For example "V\nL\n\nT\nD".
                final String label = cardData == null
                        ? context.getString(R.string.waiting_for_more_data)
                        : cardData.masterVariant().concat(
                        "\n".concat(cardData.levelWorkout()).concat("\n\n").concat(cardData.time())
                                .concat("\n").concat(cardData.date())
                );
                viewHolder.label.setText(label);
            }

            if (holder instanceof PerDayViewHolder) {
                final PerDayViewHolder viewHolder = (PerDayViewHolder) holder;
                final List<Result> results = ((HomeCard<HomePerDayData>) card).data().results();

                // A new chart wrapper is built on every bind from this card's results and the two
                // APIs, then draws into the holder's bar chart.
                new WorkoutChartWrapper(results, localeApi, streakApi).init(context, 0, viewHolder.barChart);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's index doubles as the view type, which onCreateViewHolder maps back to a
        // layout.
        return cards.get(position).type().getIndex();
    }

    /**
     * Looks up the header views by shared ids, so any layout that includes them works. The three
     * pro fields are null in layouts without those ids, and the bind step relies on that to tell
     * gated cards apart.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        final TextView cardTitle;

        final ImageButtonStyled cardIcon;

        final TextView cardOption;

        final View proView;

        final StyledButton proViewBtn;

        final ImageView proViewImage;

        BaseViewHolder(ViewGroup view) {
            super(view);

            cardTitle = view.findViewById(R.id.item_card_title);
            cardIcon = view.findViewById(R.id.item_card_icon);
            cardOption = view.findViewById(R.id.item_card_option);
            proView = view.findViewById(R.id.item_card_pro_view);
            proViewImage = view.findViewById(R.id.item_card_pro_image);
            proViewBtn = view.findViewById(R.id.item_card_pro_btn);
        }
    }

    /**
     * Workout body: header and description texts plus an info view that opens the plan screen.
     */
    static class WorkoutViewHolder extends BaseViewHolder {

        final TextView header;

        final TextView description;

        final TextView info;

        WorkoutViewHolder(ItemHomeCardWorkoutBinding binding) {
            super(binding.getRoot());

            header = binding.itemHomeCardWorkoutHeader;
            description = binding.itemHomeCardWorkoutDescription;
            info = binding.itemHomeCardWorkoutInfo;
        }
    }

    /**
     * Streaks body: three number and label pairs, filled in the same order as onePerDay, twoPerDay
     * and threePerDay.
     */
    static class StreaksViewHolder extends BaseViewHolder {

        final TextView streakDay1;

        final TextView streakDayLabel1;

        final TextView streakDay2;

        final TextView streakDayLabel2;

        final TextView streakDay3;

        final TextView streakDayLabel3;

        StreaksViewHolder(ItemHomeCardStreaksBinding binding) {
            super(binding.getRoot());

            streakDay1 = binding.itemHomeCardStreak1Days;
            streakDayLabel1 = binding.itemHomeCardStreakDays1Label;

            streakDay2 = binding.itemHomeCardStreak2Days;
            streakDayLabel2 = binding.itemHomeCardStreakDays2Label;

            streakDay3 = binding.itemHomeCardStreak3Days;
            streakDayLabel3 = binding.itemHomeCardStreakDays3Label;
        }
    }

    /**
     * Target body: a label and a progress bar. It is also the fallback holder for unknown view
     * types, so header is looked up but never set by the bind step.
     */
    static class TargetViewHolder extends BaseViewHolder {

        final TextView header;

        final TextView label;

        final ProgressBar progress;

        TargetViewHolder(ItemHomeCardTargetBinding binding) {
            super(binding.getRoot());

            header = binding.itemHomeCardTargetHeader;
            label = binding.itemHomeCardTargetLabel;
            progress = binding.itemHomeCardTargetProgress;
        }
    }

    /**
     * Week totals body: a workout count and a formatted duration.
     */
    static class WeekTotalsViewHolder extends BaseViewHolder {

        final TextView workouts;

        final TextView time;

        WeekTotalsViewHolder(ItemHomeCardWeekTotalsBinding binding) {
            super(binding.getRoot());

            workouts = binding.itemHomeCardWeekTotalsWorkouts;
            time = binding.itemHomeCardWeekTotalsTime;
        }
    }

    /**
     * Achievement body: an icon that is shown only when an achievement exists, and its text.
     */
    static class AchieveViewHolder extends BaseViewHolder {

        final View icon;

        final TextView label;

        AchieveViewHolder(ItemHomeCardAchieveBinding binding) {
            super(binding.getRoot());

            icon = binding.itemHomeCardAchieveIcon;
            label = binding.itemHomeCardAchieveLabel;
        }
    }

    /**
     * Last-completed body: a single multi-line label built in the bind step.
     */
    static class LastCompletedViewHolder extends BaseViewHolder {

        final TextView label;

        LastCompletedViewHolder(ItemHomeCardLastCompletedBinding binding) {
            super(binding.getRoot());

            label = binding.itemHomeCardLastLabel;
        }
    }

    /**
     * Averages body: three two-decimal values for week, month and total.
     */
    static class AverageViewHolder extends BaseViewHolder {

        final TextView perWeek;

        final TextView perMonth;

        final TextView total;

        AverageViewHolder(ItemHomeCardAverageBinding binding) {
            super(binding.getRoot());

            perWeek = binding.itemHomeCardAvgWeek;
            perMonth = binding.itemHomeCardAvgMonth;
            total = binding.itemHomeCardAvgTotal;
        }
    }

    /**
     * Daily body: three number and label pairs matching the streaks layout.
     */
    static class DailyViewHolder extends BaseViewHolder {

        final TextView dailyDay1;

        final TextView dailyDayLabel1;

        final TextView dailyDay2;

        final TextView dailyDayLabel2;

        final TextView dailyDay3;

        final TextView dailyDayLabel3;

        DailyViewHolder(ItemHomeCardDailyBinding binding) {
            super(binding.getRoot());

            dailyDay1 = binding.itemHomeCardDaily1;
            dailyDayLabel1 = binding.itemHomeCardDaily1Label;

            dailyDay2 = binding.itemHomeCardDaily2;
            dailyDayLabel2 = binding.itemHomeCardDaily2Label;

            dailyDay3 = binding.itemHomeCardDaily3;
            dailyDayLabel3 = binding.itemHomeCardDaily3Label;
        }
    }

    /**
     * Per-day body: the bar chart the chart wrapper draws into.
     */
    static class PerDayViewHolder extends BaseViewHolder {

        final BarChart barChart;

        PerDayViewHolder(ItemHomeCardPerDayBinding binding) {
            super(binding.getRoot());

            barChart = binding.itemHomeCardPerDayChart;
        }
    }

    /**
     * Reuses the shared header ids through findViewById but not BaseViewHolder, so only the
     * get-pro branch binds it, and its option view is always hidden there.
     */
    public static class GetProViewHolder extends RecyclerView.ViewHolder {

        final TextView price;

        final View action;

        final ImageButtonStyled icon;

        final TextView label;

        final TextView option;

        GetProViewHolder(ItemHomeCardGetProBinding binding) {
            super(binding.getRoot());

            price = binding.getProPrice;
            action = binding.getProAction;
            icon = binding.getRoot().findViewById(R.id.item_card_icon);
            label = binding.getRoot().findViewById(R.id.item_card_title);
            option = binding.getRoot().findViewById(R.id.item_card_option);
        }
    }
}
