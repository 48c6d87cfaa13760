/*
 * Shows a session's book screen: HTML text from the "book" asset, plus a toolbar with timer, rep
 * count, countdown, a colour indicator and a start/stop button. It is built by bookMode with a
 * BookData, or by asPreviewDemo, which only shows timed tooltips and switches the indicator
 * between two settings colours. In a live session, DiscreteBookBus events received on the main
 * thread drive the UI, starting with a PREPARE that configure applies directly, and clicks go back
 * out as DiscreteSessionBus posts. EventBus registration, the preview loop and the tooltips are
 * tied to the view and released in onDestroyView.
 */
package com.quavotec.pfei.session.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.base.event.DiscreteSessionBus;
import com.quavotec.pfei.base.event.DiscreteBookBus;
import com.quavotec.pfei.databinding.FragmentBookModeBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.menu.entities.Graphic;
import com.quavotec.pfei.model.session.BookData;
import com.quavotec.pfei.session.playback.CountDown;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class BookModeFragment extends Hilt_BookModeFragment implements View.OnClickListener {

    /**
     * Delay before the four preview tooltips appear, in milliseconds.
     */
    private static final long SHOW_TIPS_DELAY = 1000;
    /**
     * Interval between indicator colour switches in the preview demo, in milliseconds, so one full
     * two-colour cycle takes 6000 ms.
     */
    private static final long INDICATOR_ANIM_DELAY = 3000;
    /**
     * Argument key whose true value marks a preview; onCreate reads a missing key as false.
     */
    private static final String PREVIEW_KEY = "com.quavotec.pfei.preview.key";

    /**
     * Which settings colour the preview demo paints next: getChangeColor maps GREEN to the squeeze
     * colour and RED to the rest colour.
     */
    public enum AnimateType {GREEN, RED}

    @Inject
    ConfigApi configApi;

    /**
     * Builds a preview instance with no BookData; onCreate reads only the flag and configure takes
     * the preview branch.
     */
    public static BookModeFragment asPreviewDemo() {
        BookModeFragment fragment = new BookModeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PREVIEW_KEY, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a live instance; the BookData is stored under its class's canonical name, the same
     * key onCreate reads back.
     */
    public static BookModeFragment bookMode(BookData bookData) {
        BookModeFragment fragment = new BookModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BookData.class.getCanonicalName(), bookData);
        fragment.setArguments(bundle);
        return fragment;
    }


    private CircleFillView indicator;
    private ImageView indicatorGradient;
    private TextView timer;
    private TextView countView;
    private TextView repCount;
    private TextView start;
    private ImageView home;
    private View indicatorContainer;

    /**
     * Together with hasCompleted, picks the start button label in updateStartStopUi; once
     * hasCompleted is true, the button posts NEXT instead of START_STOP.
     */
    private boolean hasStarted;
    private boolean hasCompleted;
    private boolean asPreview;
    private boolean isAnimationStopped;
    /**
     * Set by updateIndicator from the data and read by setIndicatorVisible, which shows either the
     * solid indicator or the gradient, never both.
     */
    private boolean isElevator;

    private Graphic graphic;
    private BookData bookData;

    private AnimateType animateType = AnimateType.GREEN;
    private final Handler postHandler = new Handler();
    private final Handler animationHandler = new Handler();
    /**
     * Each shown tooltip is kept here so onDestroyView can dismiss it.
     */
    private final List<Tooltip> toolTips = new ArrayList<>();

    /**
     * Preview loop: animateIndicator makes the first run at once, and each run paints the next
     * colour, flips animateType and reschedules itself. For example, GREEN paints the squeeze
     * colour and 3000 ms later RED paints the rest colour. Once the fragment is detached or
     * isAnimationStopped is set, a run returns without rescheduling.
     */
    private final Runnable previewDemoAnimation = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || getContext() == null || isAnimationStopped) {
                return;
            }

            indicator.update(getChangeColor(requireContext(), animateType, graphic));
            animateType = animateType == AnimateType.GREEN ? AnimateType.RED : AnimateType.GREEN;
            postHandler.postDelayed(this, INDICATOR_ANIM_DELAY);
        }
    };

    /**
     * Runs once, SHOW_TIPS_DELAY after showTips, and anchors one tooltip each to the home button,
     * the start button, the indicator and the timer; the guard skips it if the view was destroyed
     * in the meantime.
     */
    private final Runnable tipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || getContext() == null || isAnimationStopped) {
                return;
            }

            showTip(home, getString(R.string.book_tip_exit), Gravity.BOTTOM);
            showTip(start, getString(R.string.book_tip_stat_stop), Gravity.BOTTOM);
            showTip(indicator, getString(R.string.book_tip_guide), Gravity.BOTTOM);
            showTip(timer, getString(R.string.book_tip_time), Gravity.TOP);
        }
    };

    @Override
    public void onResume() {
        // Reloads the graphic so that a settings change applies on return, and uses
        // base_background for the status bar while this screen shows; onDestroyView sets
        // status_bar back.
        super.onResume();
        patchGraphic();
        configApi.updateStatusBarColor(requireActivity(), R.color.base_background);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments there is neither a preview flag nor data, so the fragment asks the
        // session to exit with allDone false.
        if (bundle == null) {
            Logger.e("Error! No data");
            quit(false);
            return;
        }

        asPreview = bundle.containsKey(PREVIEW_KEY) && bundle.getBoolean(PREVIEW_KEY);

        String canonicalName = BookData.class.getCanonicalName();
        // bookData stays null when the key is missing, and configure then also quits unless this
        // is a preview.
        if (bundle.containsKey(canonicalName)) {
            bookData = bundle.getParcelable(canonicalName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops bus events from reaching the views; isAnimationStopped ends
        // the preview loop even if a run is already queued.
        EventBus.getDefault().unregister(this);
        configApi.updateStatusBarColor(requireActivity(), R.color.status_bar);
        isAnimationStopped = true;
        postHandler.removeCallbacks(tipsRunnable);
        animationHandler.removeCallbacks(previewDemoAnimation);
        for (Tooltip tooltip : toolTips) {
            tooltip.dismiss();
        }
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBookModeBinding binding = FragmentBookModeBinding.inflate(inflater, container, false);
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);

        home = binding.bookToolbarHome;
        home.setOnClickListener(this);
        start = binding.bookToolbarStartStop;
        countView = binding.bookToolbarCountdown;
        repCount = binding.bookToolbarRepCount;
        timer = binding.bookTimer;
        indicator = binding.bookToolbarIndicator;
        indicatorGradient = binding.bookToolbarIndicatorGradient;
        indicatorContainer = binding.bookToolbarIndicatorContainer;

        // The views are bound before this call because patchGraphic reads indicatorContainer.
        patchGraphic();

        TextView bookText = binding.bookText;
        bookText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        bookText.setText(Html.fromHtml(AppUtils.readAssetsTextFile(requireContext(), "book"), Html.FROM_HTML_MODE_LEGACY));

        // A preview wires only the home button; the menu and start listeners are set only for live
        // data.
        if (asPreview) {
            showTips();
            animateIndicator();
        } else if (bookData != null) {
            binding.bookToolbarMenu.setOnClickListener(this);
            start.setOnClickListener(this);
            // The initial PREPARE is a direct call rather than a post, so the time, count and
            // indicator are set before the view is returned.
            onBookEvent(new DiscreteBookBus<>(DiscreteBookBus.Call.PREPARE, bookData));
        } else {
            Logger.e("Error! No data provided");
            quit(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.book_toolbar_home) {
            // In a preview, home goes back; in a session, it asks to exit and passes whether the
            // book was completed.
            if (asPreview) {
                onBaseBackPressed();
            } else {
                quit(hasCompleted);
            }
        } else if (id == R.id.book_toolbar_start_stop) {
            // After COMPLETE the same button moves the session on with NEXT; before that, it
            // toggles with START_STOP.
            if (hasCompleted) {
                EventBus.getDefault().post(new DiscreteSessionBus<>(DiscreteSessionBus.Call.NEXT));
            } else {
                EventBus.getDefault().post(new DiscreteSessionBus<>(DiscreteSessionBus.Call.START_STOP));
            }
        } else if (id == R.id.book_toolbar_menu) {
            EventBus.getDefault().post(new DiscreteSessionBus<>(DiscreteSessionBus.Call.SETTINGS));
        }
    }

    /**
     * Applies one book event to the toolbar. Each event's value is cast unchecked to BookData, and
     * its time is read up front even for calls that don't use it. PREPARE and TURN replace the
     * stored bookData and TIME updates its time, so patchGraphic redraws from the latest state.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookEvent(DiscreteBookBus<?> event) {
        BookData data = ((DiscreteBookBus<BookData>) event).getValue();
        String time = data.getTime();

        switch (event.getCall()) {
            case PREPARE:
                hasStarted = false;
                hasCompleted = false;
                updateIndicator(data);
                updateStartStopUi();
                updateTime(time);
                updateRepCount(data.getCount());
                this.bookData = data;
                break;

            case COUNTDOWN:
                CountDown countDown = data.getCountDown();
                // START hides the countdown, shows the indicator and switches the label to Pause.
                // READY hides the indicator and rep count, then falls through, so READY, SET and
                // GO all show their step's getCount number.
                switch (countDown) {
                    case START:
                        hasStarted = true;
                        setIndicatorVisible(true);
                        countView.setVisibility(View.GONE);
                        updateStartStopUi();
                        return;

                    case READY:
                        setIndicatorVisible(false);
                        countView.setVisibility(View.VISIBLE);
                        repCount.setVisibility(View.GONE);
                        //fall

                    case SET:
                    case GO:
                        countView.setText(String.valueOf(countDown.getCount()));
                }
                break;

            // Shows the indicator again and turns the label back to Start.
            case PAUSE:
                hasStarted = false;
                setIndicatorVisible(true);
                countView.setVisibility(View.GONE);
                updateStartStopUi();
                return;

            case TURN:
                updateIndicator(data);
                updateRepCount(data.getCount());
                this.bookData = data;
                return;

            case TIME:
                updateTime(time);
                updateRepCount(data.getCount());
                if (this.bookData != null) {
                    this.bookData.update(time);
                }
                break;

            // Shows the complete text on both the button and the timer, and hides the indicator,
            // countdown and rep count.
            case COMPLETE:
                hasCompleted = true;
                updateStartStopUi();
                updateTime(getString(R.string.complete));
                setIndicatorVisible(false);
                countView.setVisibility(View.GONE);
                repCount.setVisibility(View.GONE);
        }
    }

    /**
     * Rereads the graphic from settings; the indicator is redrawn only while its container is
     * visible, so a hidden indicator (during countdown or after completion) stays hidden.
     */
    private void patchGraphic() {
        graphic = SettingsManager.getInstance().getGraphic();
        if (bookData != null && indicatorContainer.getVisibility() == View.VISIBLE) {
            updateIndicator(bookData);
        }
    }

    /**
     * Null data is ignored. Non-elevator data recolours the solid indicator unless its colour is
     * -1, which keeps the previous colour. isElevator must be set before setIndicatorVisible runs,
     * because that method reads it.
     */
    private void updateIndicator(BookData data) {
        if (data == null) {
            return;
        }
        isElevator = data.isElevator();
        if (!isElevator) {
            int color = data.getColor();
            if (color != -1) {
                indicator.update(color);
            }
        }
        setIndicatorVisible(true);
    }

    /**
     * Hiding hides the container and both children; showing shows the container and one child, the
     * gradient when isElevator is true and the solid indicator otherwise.
     */
    private void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            indicator.setVisibility(View.GONE);
            indicatorGradient.setVisibility(View.GONE);
            return;
        }

        indicator.setVisibility(isElevator ? View.GONE : View.VISIBLE);
        indicatorGradient.setVisibility(!isElevator ? View.GONE : View.VISIBLE);
    }

    private void updateStartStopUi() {
        // Completion wins: hasCompleted true gives Complete even when hasStarted is also true;
        // otherwise the label is Pause while running and Start when not.
        int text = hasCompleted ? R.string.complete : hasStarted ? R.string.pause : R.string.start;
        start.setText(getString(text));
    }

    private void updateTime(String time) {
        timer.setText(time);
    }

    private void updateRepCount(int count) {
        // A count of zero or less hides the rep counter rather than showing it.
        if (count > 0) {
            repCount.setText(String.valueOf(count));
            repCount.setVisibility(View.VISIBLE);
        } else {
            repCount.setVisibility(View.GONE);
        }
    }

    /**
     * Exit is requested through the session bus rather than by removing the fragment here; allDone
     * says whether the book was completed.
     */
    private void quit(boolean allDone) {
        EventBus.getDefault().post(new DiscreteSessionBus<>(DiscreteSessionBus.Call.EXIT, allDone));
    }

    /**
     * Prev demo
     */

    private void animateIndicator() {
        postHandler.post(previewDemoAnimation);
    }

    /**
     * Tips
     */

    private void showTips() {
        // Shows the tooltips once, SHOW_TIPS_DELAY later; onDestroyView removes a run that is
        // still pending.
        postHandler.postDelayed(tipsRunnable, SHOW_TIPS_DELAY);
    }

    private void showTip(View anchor, String text, int gravity) {
        // The tooltip is skipped for a null anchor or a detached fragment.
        if (!isAdded() || getContext() == null || anchor == null) {
            return;
        }

        Tooltip tip = new Tooltip.Builder(anchor)
                .setGravity(gravity)
                .setText(text)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.link))
                .setTextAppearance(R.style.TooltipTextAppearance)
                .setCornerRadius(R.dimen.mini_margin)
                .setPadding(R.dimen.small_margin)
                .setDismissOnClick(true)
                .setTypeface(FontManager.getFont(requireContext(), FontManager.FontType.REGULAR))
                .show();
        toolTips.add(tip);
    }

    /**
     * Maps the animation type to a graphic colour resource and resolves it; if resolving throws,
     * cue_green is returned instead.
     */
    private int getChangeColor(Context context, AnimateType type, Graphic graphic) {
        int colorRes;
        switch (type) {
            case RED: {
                colorRes = graphic.getRestColor();
                break;
            }
            case GREEN: {
                colorRes = graphic.getSqueezeColor();
                break;
            }
            default: {
                throw new IncompatibleClassChangeError();
            }
        }

        try {
            return ContextCompat.getColor(context, colorRes);
        } catch (Exception e) {
            return ContextCompat.getColor(context, R.color.cue_green);
        }
    }
}
