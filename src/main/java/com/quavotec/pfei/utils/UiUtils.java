/*
 * Static Android view helpers: they dim and fade views, format seconds as minutes and seconds,
 * build rounded-rectangle and progress-bar drawables, resolve colours from resources or the
 * colour-theme arrays, and produce purchase button labels and toggle pairs. Theme colours go from
 * SettingsManager's stored colour through defineColor into applyBackground, while styleRefresh
 * uses the base ColorType colour. The only shared value is CHANGE_DURATION, which times both
 * halves of the changeViews cross-fade. Methods that touch views must run on the main thread,
 * which isMainThread lets callers check.
 */
package com.quavotec.pfei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.menu.entities.Graphic;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.view.bar.SeekBarBackgroundDrawable;
import com.quavotec.pfei.view.bar.SeekBarProgressDrawable;
import com.quavotec.pfei.view.shape.RoundShape;
import com.quavotec.pfei.view.toggle.ToggleItem;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.Locale;

public class UiUtils {

    /**
     * Disabled non-Button views fade to 40% opacity and enabled ones return to full; Buttons only
     * change their enabled flag and keep their alpha.
     */
    public static void changeViewState(boolean enabled, View... views) {
        for (View view : views) {
            if (!(view instanceof Button)) {
                view.animate().alpha(enabled ? 1.0f : 0.4f).start();
            }
            view.setEnabled(enabled);
        }
    }

    /**
     * Alpha drops to 0 at once and then fades to 1 over duration milliseconds, so a view that is
     * already showing blinks out first.
     */
    public static void appear(long duration, View... views) {
        for (View target : views) {
            target.setAlpha(0);
            target.animate().setDuration(duration).alpha(1).start();
        }
    }

    /**
     * value is in seconds; negatives clamp to 0 and minutes do not wrap, so 125 gives 02:05 and
     * 3725 gives 62:05. Locale.ENGLISH keeps ASCII digits whatever the device locale.
     */
    public static String formatTime(int value) {
        int time = value < 0 ? 0 : value;
        return String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60);
    }

    /**
     * Milliseconds for each half of changeViews, so a full swap takes about twice this.
     */
    private static final int CHANGE_DURATION = 500;

    /**
     * Fill and stroke share one colour with zero stroke width, which gives a flat rounded
     * rectangle with the button corner radius; the layer has no inset.
     */
    public static Drawable roundFillRect(Context context, @ColorRes int color) {
        int tintColor = ContextCompat.getColor(context, color);
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.btn_corners_radius);

        RoundShape rectShape = new RoundShape(tintColor, tintColor, 0, cornerRadius);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{rectShape});
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        return layerDrawable;
    }

    /**
     * Base colour resource of the type; the colour-theme arrays are not consulted.
     */
    @ColorInt
    public static int defineColor(Context context, ColorType type) {
        return ContextCompat.getColor(context, type.getColor());
    }

    /**
     * The colour of the type in the colour theme at the position (1 green to 6 purple, as in
     * SettingsManager); a position below 1 stands for the stored colour.
     */
    @ColorInt
    public static int defineColor(Context context, ColorType type, int position) {
        if (position < 1) {
            position = SettingsManager.getInstance().getColor();
        }
        // color_themes holds one nested array per theme: position picks the nested array, and the
        // type's position picks the entry inside it. When that entry has no colour, the base
        // colour of the type is used.
        TypedArray themes = context.getResources().obtainTypedArray(R.array.color_themes);
        TypedArray theme = context.getResources().obtainTypedArray(themes.getResourceId(position, 0));
        int color = theme.getColor(type.getPosition(), defineColor(context, type));
        // Both arrays are recycled once the colour has been read, the inner one first.
        theme.recycle();
        themes.recycle();
        return color;
    }

    public static void applyBackground(ImageView background) {
        // -1 is below 1, so the stored theme colour is used.
        applyBackground(background, -1);
    }

    public static void applyBackground(ImageView background, int position) {
        background.setBackgroundColor(defineColor(background.getContext(), ColorType.PRIMARY_LIGHT, position));
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a Looper, which also gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void styleRefresh(SwipeRefreshLayout swipeRefresh) {
        Context context = swipeRefresh.getContext();
        // The spinner uses the base accent colour, not a theme colour, on a white disc.
        @ColorInt int color = defineColor(context, ColorType.ACCENT);
        swipeRefresh.setColorSchemeColors(color);

        @ColorInt int backColor = ContextCompat.getColor(context, R.color.white);
        swipeRefresh.setProgressBackgroundColorSchemeColor(backColor);
    }

    /**
     * Returns the resource id at pos, or 0 when the entry has none; the finally block recycles the
     * array even if the lookup throws.
     */
    public static int loadIconAt(Resources res, int iconsRef, int pos) {
        int result = 0;
        TypedArray icons = res.obtainTypedArray(iconsRef);
        try {
            result = icons.getResourceId(pos, 0);
        } finally {
            icons.recycle();
        }
        return result;
    }

    // Fades out the first view, then shows and fades in the second one
    public static void changeViews(final View from, final View to, final OnAnimationDone callback) {
        YoYo.with(Techniques.FadeOut)
                .duration(CHANGE_DURATION)
                .onEnd(animator -> {
                    // from becomes GONE only after its fade ends, so the layout does not jump
                    // mid-fade.
                    from.setVisibility(View.GONE);
                    to.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn)
                            .duration(CHANGE_DURATION)
                            .playOn(to);
                    // The callback runs as soon as the fade-in starts, not when it ends; a null
                    // callback is skipped.
                    if (callback != null) {
                        callback.onDone();
                    }
                })
                .playOn(from);
    }

    public static Drawable viewRect(
            int backColor, int roundRadius, int strokeColor, int strokeWidth) {
        RoundShape rectShape = new RoundShape(
                backColor, strokeColor, strokeWidth, roundRadius);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{rectShape});

        // The stroke width is halved with integer division for the inset on every side, so a
        // stroke of 5 gives an inset of 2.
        int outlineWidth = strokeWidth / 2;
        drawable.setLayerInset(
                0, outlineWidth, outlineWidth, outlineWidth, outlineWidth);
        return drawable;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                View view = activity.getCurrentFocus();
                // With no focused view, a new unattached View is used so that the hide call is
                // still made.
                if (view == null) view = new View(activity);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void updateProgressBar(
            ProgressBar progressBar, @ColorInt int color, @ColorInt int backColor, int height) {
        // Layer 0 draws the track in backColor and layer 1 the fill in color, both at the given
        // height.
        SeekBarBackgroundDrawable seekBarBackgroundDrawable =
                new SeekBarBackgroundDrawable(backColor, height);
        final GradientDrawable progressDimension = new GradientDrawable();
        progressDimension.setColor(color);
        progressDimension.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        SeekBarProgressDrawable seekBarProgressDrawable =
                new SeekBarProgressDrawable(
                        progressDimension, Gravity.START, 1, height);
        final LayerDrawable progress = new LayerDrawable(new Drawable[]{
                seekBarBackgroundDrawable,
                seekBarProgressDrawable});

        // ProgressBar finds its track and fill layers by these ids, and without them it cannot set
        // the fill level from progress.
        progress.setId(0, android.R.id.background);
        progress.setId(1, android.R.id.progress);

        progressBar.setProgressDrawable(progress);
    }

    public static int getPhaseColor(Context context, PhaseType phaseType, Graphic currentGraphic) {
        int resource;
        // Squeeze and rest colours come from the current graphic, and every other phase uses its
        // own colour.
        switch (phaseType) {
            case SQUEEZE: {
                resource = currentGraphic.getSqueezeColor();
                break;
            }
            case REST: {
                resource = currentGraphic.getRestColor();
                break;
            }
            default: {
                resource = phaseType.getColor();
                break;
            }
        }
        // An id that getColor cannot resolve throws, and cue_green is returned instead of
        // crashing.
        try {
            return ContextCompat.getColor(context, resource);
        } catch (Exception e) {
            return ContextCompat.getColor(context, R.color.cue_green);
        }
    }

    public static int getImageResource(Context context, String imageName) {
        // Every .png occurrence is removed, so badge.png becomes badge; getIdentifier returns 0
        // when no drawable has that name.
        String fileName = imageName.contains(".png") ? imageName.replace(".png", "") : imageName;
        return context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
    }

    public static BackedToggles createToggles() {
        // The first pair picks the subscription period (annual, then monthly); the second picks
        // the payment kind (subscription, then upfront).
        Pair<ToggleItem, ToggleItem> subscriptions =
                new Pair<>(
                        new ToggleItem(R.string.annual, ToggleType.ANNUAL),
                        new ToggleItem(R.string.monthly, ToggleType.MONTHLY));
        Pair<ToggleItem, ToggleItem> purchases =
                new Pair<>(
                        new ToggleItem(R.string.subscription, ToggleType.SUBSCRIPTIONS),
                        new ToggleItem(R.string.upfront_payment, ToggleType.UPFRONT));
        return new BackedToggles(subscriptions, purchases);
    }

    public static String getButtonTitle(Context context, PurchaseInfo purchaseInfo) {
        PurchaseType purchaseType = purchaseInfo.getPurchaseType();
        // A null type gives "-". An upfront purchase reads as the years text, four spaces, then
        // the price; any other purchase reads as the price, " / ", then the period string.
        if (purchaseType == null) {
            return "-";
        } else if (purchaseType.isUpfront()) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.upfront_years, purchaseType.getUpfrontYears()))
                    .append("    ")
                    .append(purchaseInfo.getPrice());
            return builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(purchaseInfo.getPrice())
                    .append(" / ")
                    .append(purchaseType.getPeriod(context));
            return builder.toString();
        }
    }

    /**
     * Run by changeViews once the second view begins fading in.
     */
    public interface OnAnimationDone {
        void onDone();
    }

    /**
     * Holds the two toggle pairs built by createToggles.
     */
    public record BackedToggles(Pair<ToggleItem, ToggleItem> subscriptions,
                         Pair<ToggleItem, ToggleItem> purchases) { }
}
