/*
 * Runs a timed squeeze-and-rest exercise screen. It picks a session either from the built-in
 * level/session table or from custom sessions fetched through ProviderRequestHelper, shows its
 * level, session and time left, and starts, pauses and resumes a KegelTimer from the play button.
 * Every second the timer calls SessionTickListener, which reads and writes this activity's
 * package-private counters and views to run the countdown, flip the card and play sounds. When the
 * timer ends, endListener records progress, stores the result, resets the state and shows a
 * completion prompt. setText must run after a session is chosen, because it builds the timer that
 * playResume starts.
 */
package com.quavotec.pfei.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.PurchaseActivity;
import com.quavotec.pfei.database.DatabaseAccess;
import com.quavotec.pfei.fragment.LoadingAdsFragment;
import com.quavotec.pfei.fragment.UpgradeReviewFragment;
import com.quavotec.pfei.model.Graphic;
import com.quavotec.pfei.model.PurchaseEvent;
import com.quavotec.pfei.model.Reminder;
import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.Session;
import com.quavotec.pfei.model.SessionsData;
import com.quavotec.pfei.model.Sound;
import com.quavotec.pfei.model.menu.InfoMenu;
import com.quavotec.pfei.provider.ProviderRequestHelper;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.image.ImageLoaderApi;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AdsManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.CustomCounter;
import com.quavotec.pfei.utils.GlobalData;
import com.quavotec.pfei.utils.KegelTimer;
import com.quavotec.pfei.utils.Preference;
import com.quavotec.pfei.utils.SoundPlayer;
import com.quavotec.pfei.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ProviderRequestHelper.Callback so that custom-session query results come back to
 * onQuery, which picks the session and calls setText.
 */
public class SessionActivity extends PurchaseActivity implements ProviderRequestHelper.Callback {

    // Image Loader API instance.
    private ImageLoaderApi imageLoader;

    // todo refactor
    long timeLeft = 0;
    /**
     * Full timer length in milliseconds, set by setText as total seconds * 1000 + 4000. The tick
     * listener derives elapsed seconds from it and from the remaining time.
     */
    long endTime = 0;
    /**
     * Whole seconds elapsed since the timer started, recomputed on every tick as (endTime -
     * remaining) / 1000.
     */
    int count = 0;
    /**
     * Elapsed second at which the next squeeze/rest switch happens. It grows by one gap each time
     * count reaches it.
     */
    int nextInterval = 0;
    /**
     * Index of the next entry to read from the session's gap list; post-incremented on each read.
     */
    int currentCount = 0;
    /**
     * Read once in onCreate, so a setting changed during the session is not picked up until the
     * screen is recreated.
     */
    boolean hasGraphic;

    private boolean hasSounds;

    private PreferenceApi preferenceApi;

    // if the exercise was started completely, else false
    boolean wasStarted = false;

    // if exercise resumed, else false
    private boolean isPlaying = false;

    /**
     * Set in onPause and cleared in onResume; playSound uses it to stay silent in the background
     * unless background audio is on.
     */
    private boolean isAppPaused;

    /**
     * Current phase shown to the user: false is squeeze, true is rest. The tick listener flips it
     * at each interval boundary.
     */
    boolean isRest = false;

    // if true, a custom session is selected
    private AtomicBoolean isCustom = new AtomicBoolean(false);

    TextView commandText;
    Session session;
    TextView countText;
    private ImageView mPlayImage;
    private TextView mPlayText;
    TextView timeText;
    private TextView levelText;
    private TextView sessionText;
    ImageView cardImage;
    Resources res;
    TextView playText;

    //this list is for custom sessions
    public List<Session> mCustomSessionsList = new ArrayList<>();

    /**
     * Zero-based positions. In the unlinked advanced mode sessionPosition indexes
     * mCustomSessionsList instead of the built-in table.
     */
    private int levelPosition;
    private int sessionPosition;

    private View nextButton;
    private View prevButton;
    private View howToUseView;

    // Sound player.
    private SoundPlayer soundPlayer;

    // Pair - first is the linked custom session name,
    // second one is its id
    Pair<String, Integer> customSessionData;

    // set after a successful purchase, the upgrade fragment is shown on quit
    private boolean showUpgradeSuccessfulAtEnd;

    // helper for ads
    private AdsManager adManager;

    // remove ads view
    private View removeAdsView;

    // timer which executes at every exercise
    private KegelTimer kegelTimer;

    /**
     * Container id that placeFragment uses for the loading-ads and upgrade fragments.
     */
    @Override
    protected int navigateId() {
        return R.id.session_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_session);
        // Keeps the display on while the exercise timer runs, so the countdown stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavigationBar(getString(R.string.exercise));

        // Obtain image loader.
        imageLoader = AppServices.get(ImageLoaderApi.class);

        // Create sound player.
        soundPlayer = new SoundPlayer(this);

        // Instantiate preference API.
        preferenceApi = AppServices.get(PreferenceApi.class);

        hasGraphic = AppUtils.hasGraphicEnabled(preferenceApi);
        hasSounds = AppUtils.hasSoundsEnabled(preferenceApi);

        res = getResources();

        View playButton = findViewById(R.id.startPlayButton);
        nextButton = findViewById(R.id.startNextButton);
        prevButton = findViewById(R.id.startPreviousButton);

        mPlayText = findViewById(R.id.play_text);
        mPlayImage = findViewById(R.id.play_image);

        cardImage = findViewById(R.id.startFlipView);
        commandText = findViewById(R.id.startCardCommandText);
        countText = findViewById(R.id.startCardTimeText);

        // The card, command and count views stay hidden until tick 3 of the timer reveals them.
        cardImage.setVisibility(View.GONE);
        commandText.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);

        levelText = findViewById(R.id.startLevelText);
        sessionText = findViewById(R.id.startSessionText);
        timeText = findViewById(R.id.startTimeLeftText);
        playText = findViewById(R.id.startPlayText);

        adManager = new AdsManager(this);
        adManager.setAdView((LinearLayout) findViewById(R.id.session_bottom_ad));
        adManager.update();

        removeAdsView = findViewById(R.id.session_remove_ads);
        removeAdsViewUpdate();

        howToUseView = findViewById(R.id.session_how_to_use);
        howToUseView.setOnClickListener(v -> InformationActivity.start(this, InfoMenu.HOW_TO));

        try {
            if (Preference.isAdvanced() && Preference.isCustomLinked()) {
                customSessionData = handleReminders();
            } else {
                customSessionData = new Pair<>(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts from the globally selected built-in level and session; custom modes replace these
        // later in onQuery.
        levelPosition = GlobalData.SELECTED_LEVEL;
        sessionPosition = GlobalData.SELECTED_SESSION;

        // custom sessions are shown for a set linked from reminders, for a custom session in quick mode,
        // and for the unlinked advanced mode
        boolean isAdvancedMode = !Preference.isCustomLinked() && Preference.isAdvanced();

        // Custom is chosen in three cases: a linked advanced set whose reminder names a session,
        // quick mode with a custom session enabled, or unlinked advanced mode. Example: advanced
        // and linked with no enabled reminder gives first == null, so the built-in table is used.
        isCustom.set((Preference.isCustomLinked() && Preference.isAdvanced() && customSessionData.first != null)
                || (!Preference.isAdvanced() && Preference.isCustomSession())
                || isAdvancedMode
        );

        // if we show custom sessions, disable scroll
        nextButton.setEnabled(!isCustom.get());
        prevButton.setEnabled(!isCustom.get());

        // Unlinked advanced mode keeps both buttons active so the user can cycle through the
        // custom session list.
        if (isAdvancedMode) {
            nextButton.setEnabled(true);
            prevButton.setEnabled(true);
        }

        if (GlobalData.IS_DISCRETE) {
            commandText.setText("");
        }

        // Resets every counter and stops any running timer before moving on, so the next session
        // starts from "press play". The null check allows a timer that breakThis has already
        // cleared.
        nextButton.setOnClickListener(v -> {
            isRest = false;

            timeLeft = 0;
            count = 0;

            endTime = 0;
            nextInterval = 0;
            currentCount = 0;

            isPlaying = false;
            wasStarted = false;

            playText.setText(getResources().getString(R.string.pressPlay));

            if (null != kegelTimer) {
                kegelTimer.cancel();
            }
            kegelTimer = null;

            cardImage.setVisibility(View.GONE);
            commandText.setVisibility(View.GONE);

            countText.setVisibility(View.GONE);
            playText.setVisibility(View.VISIBLE);

            sessionPosition++;

            // In unlinked advanced custom mode, moving past the last custom session wraps back to
            // the first. The position is saved so the next launch reopens it.
            if (isAdvancedMode && isCustom.get()) {

                // With an empty list the state is reset but the session is left as it was.
                if (mCustomSessionsList.isEmpty()) {
                    return;
                }

                if (sessionPosition >= mCustomSessionsList.size()) {
                    sessionPosition = 0;
                }

                session = mCustomSessionsList.get(sessionPosition);

                Preference.setCustomPosition(sessionPosition);

            } else {
                // Each level has ten sessions. Example: level 2, session 9 goes to level 3,
                // session 0. The level is clamped to the last level, or to the last free level
                // without full access, so at the cap the sessions restart at 0 on the same level.
                if (sessionPosition >= 10) {
                    sessionPosition = 0;
                    levelPosition++;
                    if (Preference.hasFullAccess()) {
                        if (levelPosition >= DatabaseAccess.getInstance().getLevelCount()) {
                            levelPosition = DatabaseAccess.getInstance().getLevelCount() - 1;
                        }
                    } else {
                        int maxFreeLevel = AppUtils.getMaxFree();
                        if (levelPosition >= maxFreeLevel) {
                            levelPosition = maxFreeLevel - 1;
                        }
                    }
                }
                session = DatabaseAccess.getInstance().getSession(levelPosition, sessionPosition);

                GlobalData.SELECTED_LEVEL = levelPosition;
                GlobalData.SELECTED_SESSION = sessionPosition;
                // Persists the new selection so it survives leaving the screen.
                Preference.saveData("current_level");
            }

            setText();

            updateToPlay();
        });

        // Mirrors the next handler but steps backwards.
        prevButton.setOnClickListener(v -> {
            isRest = false;

            isPlaying = false;
            wasStarted = false;

            playText.setText(getResources().getString(R.string.pressPlay));

            if (null != kegelTimer) {
                kegelTimer.cancel();
                kegelTimer = null;
            }

            cardImage.setVisibility(View.GONE);
            commandText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);

            playText.setVisibility(View.VISIBLE);

            timeLeft = 0;
            count = 0;
            endTime = 0;
            nextInterval = 0;
            currentCount = 0;

            setText();

            sessionPosition--;

            if (isAdvancedMode && isCustom.get()) {

                if (mCustomSessionsList.isEmpty()) {
                    return;
                }

                // Stepping back from the first custom session wraps to the last one.
                if (sessionPosition < 0) {
                    sessionPosition = mCustomSessionsList.size() - 1;
                }

                session = mCustomSessionsList.get(sessionPosition);

                Preference.setCustomPosition(sessionPosition);

            } else {

                // Example: level 3, session 0 goes to level 2, session 9. At level 0 the level
                // stays 0, so session 0 wraps to session 9 of level 0.
                if (sessionPosition < 0) {
                    sessionPosition = 9;
                    levelPosition--;
                }
                if (levelPosition < 0) {
                    levelPosition = 0;
                }

                session = DatabaseAccess.getInstance().getSession(levelPosition, sessionPosition);

                GlobalData.SELECTED_LEVEL = levelPosition;
                GlobalData.SELECTED_SESSION = sessionPosition;
                Preference.saveData("current_level");

            }

            setText();

            updateToPlay();
        });

        // One button toggles: it pauses only while a started exercise is playing, and otherwise
        // starts or resumes.
        playButton.setOnClickListener(v -> {
            if (wasStarted && isPlaying) {
                pause();
            } else {
                playResume();
            }
        });

        // Each custom mode issues a different provider query. The answer arrives in onQuery, which
        // sets the session and builds the timer through setText.
        if (isCustom.get()) {
            if (Preference.isAdvanced() && Preference.isCustomLinked()) {
                if (null == customSessionData) {
                    finish();
                }
                ProviderRequestHelper.querySets(customSessionData.second, getContentResolver(), this);

            } else if (isAdvancedMode) {
                ProviderRequestHelper.queryCustomSessions(getContentResolver(), this);
            } else {
                ProviderRequestHelper.queryCustomSession(getContentResolver(), this);
            }
        } else {
            // The built-in session is loaded synchronously; without one the screen closes.
            session = DatabaseAccess.getInstance().getSession(levelPosition, sessionPosition);
            if (session == null) {
                finish();
                return;
            }
            setText();
        }

        // Ad placement uses levelPosition as it stands at this point.
        placeAdView();

    }

    @Override
    protected void onStart() {
        super.onStart();

        styleNavigationAndStatusBar();
    }

    /**
     * Guards pause, playResume and onDestroy. It needs a session with at least one gap and a built
     * timer, since playResume reads the first gap and starts the timer.
     */
    private boolean checkConditions() {
        return null != session && kegelTimer != null && !session.getGapList().isEmpty();
    }

    /**
     * Cancels the timer but keeps timeLeft from the last tick, which playResume uses to continue
     * from the same point.
     */
    private void pause() {
        if (!checkConditions()) {
            return;
        }
        isPlaying = false;
        updateToPlay();

        kegelTimer.cancel();
    }

    private void updateToPlay() {
        mPlayImage.setImageResource(R.drawable.session_play_button);
        mPlayText.setTextColor(ContextCompat.getColor(this, R.color.play_color));
        mPlayText.setText(getString(R.string.play));
    }

    /**
     * Fallback when a custom query returns nothing usable. It leaves custom mode, re-enables
     * scrolling and loads the globally selected built-in session.
     */
    private void makeDefaultSessionsBack() {
        isCustom.set(false);
        levelPosition = GlobalData.SELECTED_LEVEL;
        sessionPosition = GlobalData.SELECTED_SESSION;

        nextButton.setEnabled(true);
        prevButton.setEnabled(true);

        session = DatabaseAccess.getInstance().getSession(levelPosition, sessionPosition);
        setText();
    }

    /**
     * The first start uses the timer that setText built. Later calls restart from the remaining
     * time.
     */
    private void playResume() {
        if (!wasStarted) {
            if (!checkConditions()) {
                return;
            }

            mPlayImage.setImageResource(R.drawable.session_pause_button);
            mPlayText.setTextColor(ContextCompat.getColor(this, R.color.pause_color));
            mPlayText.setText(getString(R.string.pause));

            kegelTimer.start();

            playText.setText(res.getString(R.string.ready));

            YoYo.with(Techniques.ZoomIn)
                    .duration(300)
                    .playOn(playText);

            // Ticks 0 to 2 are the ready/set/go lead-in and squeezing begins at tick 3, so 3 is
            // added to the first gap. Example: a first gap of 5 gives nextInterval 8, and tick 3
            // shows 8 - 3 = 5.
            nextInterval = session.getGapList().get(currentCount++) + 3;

            wasStarted = true;
            isPlaying = true;
        }
        // After the first-start branch both flags are true, so this only runs on a resume.
        // Example: with endTime 64000 and a pause at timeLeft 40000, the new 40000 ms timer yields
        // count 24 on its next tick because endTime is unchanged.
        if (wasStarted && !isPlaying) {
            isPlaying = true;

            mPlayImage.setImageResource(R.drawable.session_pause_button);
            mPlayText.setTextColor(ContextCompat.getColor(this, R.color.pause_color));
            mPlayText.setText(getString(R.string.pause));

            kegelTimer = new KegelTimer(timeLeft, 1000);
            kegelTimer.setTickListener(tickListener);
            kegelTimer.setTimerListener(endListener);
            kegelTimer.start();
        }
    }

    /**
     * Runs once when the timer finishes. It records the last session, advances the selection for
     * next time, saves the result, resets the screen and then shows a prompt.
     */
    private KegelTimer.TimerListener endListener = new KegelTimer.TimerListener() {
        @Override
        public void onComplete() {
            timeText.setText(getString(R.string.timeLeft) + " " + String.valueOf(0) + " " + getString(R.string.sec));

            if (isCustom.get()) { // if it's a custom session
                GlobalData.LAST_LEVEL = 99;
                GlobalData.LAST_SESSION = 99;

                String last = Preference.isAdvanced() ? session.getName() : getString(R.string.custom);
                Preference.setLastCustomSessionName(last);

                //handle mode if set unlinked in advanced mode
                if (!Preference.isCustomLinked() && Preference.isAdvanced()) {
                    // Advances the saved custom position for the next launch. A position at or
                    // past the list end is reset to 0.
                    if (sessionPosition >= mCustomSessionsList.size()) {
                        sessionPosition = 0;
                    } else {
                        sessionPosition++;
                    }
                    Preference.setCustomPosition(sessionPosition);
                }
            } else { // if it's not a custom session
                GlobalData.LAST_LEVEL = levelPosition;
                GlobalData.LAST_SESSION = sessionPosition;
            }

            // Stores when the last session was completed.
            GlobalData.LAST_TIME = Calendar.getInstance().getTimeInMillis();
            if (!isCustom.get()) {
                // Example: finishing level 0, session 9 selects session 0 of level 1 next time,
                // but only with full access or while level 1 is below the free maximum.
                GlobalData.SELECTED_SESSION = sessionPosition + 1;

                if (GlobalData.SELECTED_SESSION >= 10) {
                    GlobalData.SELECTED_SESSION = 0;

                    if (Preference.hasFullAccess()) {
                        GlobalData.SELECTED_LEVEL++;
                    } else {
                        if (GlobalData.SELECTED_LEVEL < AppUtils.getMaxFree() - 1) {
                            GlobalData.SELECTED_LEVEL++;
                        }
                    }
                }
                // Keeps the selected level inside the database even after finishing the final
                // level.
                if (GlobalData.SELECTED_LEVEL >= DatabaseAccess.getInstance().getLevelCount()) {
                    GlobalData.SELECTED_LEVEL = DatabaseAccess.getInstance().getLevelCount() - 1;
                }
            }

            Preference.saveData("level");
            Preference.saveData("current_level");
            Preference.saveData("date");

            // Runs before breakThis; breakThis leaves session, levelPosition and sessionPosition
            // untouched, so the review check below still sees the finished positions.
            saveResult();

            breakThis();

            //determine should we show the feedback request
            boolean shouldShowRequest = (sessionPosition == Constants.SHOW_REVIEW_SESSION && levelPosition == Constants.SHOW_REVIEW_LEVEL);

            // The feedback screen is shown only after one specific level/session and only while
            // the stored flag is false. In that case the completion prompt is skipped and this
            // screen closes.
            if (shouldShowRequest && !preferenceApi.get("com.quavotec.pfei.feedback.prompt.show.key", false)) {
                startActivity(new Intent(SessionActivity.this, UnlockSessionActivity.class));
                finish();
            } else {
                showUsualPrompt();
            }
        }
    };

    /**
     * The prompt is not cancelable, so the OK button's quit is the only way out of it.
     */
    private void showUsualPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.well_done);
        builder.setCancelable(false);
        builder.setMessage(R.string.session_finish);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            quit();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Builds a five-star rating bar with whole-star steps inside a centered layout. Each rating
     * change is written straight to preferences.
     */
    private void showRate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_rate_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.dialog_rate_message);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.general_padding);
        layoutParams.setMargins(padding, padding, padding, padding);
        RatingBar ratingBar = new RatingBar(this);
        ratingBar.setLayoutParams(layoutParams);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        linearLayout.addView(ratingBar);

        int colorFilter = UiUtils.defineNavigationColor();
        int inactiveColor = ContextCompat.getColor(this, R.color.dark_gray);

        // On newer API levels the star layers are tinted separately: layers 2 and 1 take the
        // navigation color and layer 0 the inactive gray. Older versions tint the whole drawable.
        if (Build.VERSION.SDK_INT > 19) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            Drawable rateColor = ratingBar.getProgressDrawable();
            DrawableCompat.setTint(rateColor, colorFilter);
        }

        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, isFromUser) -> AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.rate.value", v));

        builder.setView(linearLayout);
        builder.setPositiveButton(R.string.dialog_rate_ok, (dialog, which) -> {
            dialog.dismiss();
            quit();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * The confirm button opens the store listing and then quits the session.
     */
    private void showReviewDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_review_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.dialog_review_message);
        builder.setPositiveButton(R.string.dialog_review_ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            AppUtils.openPlayStore(getBaseContext(), null);
            quit();
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /*
     * Tries to show an interstitial ad.
     */
    public boolean handleAd() {
        return adManager.showInterstitial();
    }

    /**
     * After a purchase made during this session, the upgrade fragment replaces the content instead
     * of the screen closing.
     */
    private void quit() {

        if (showUpgradeSuccessfulAtEnd) {
            placeFragment(navigateId(), new UpgradeReviewFragment(), false);
        } else {
            finish();
        }
    }

    /**
     * Does nothing while ads are disabled, so the view keeps its layout visibility. Otherwise it
     * is hidden for full-access users and starts the all-features purchase when tapped.
     */
    private void removeAdsViewUpdate() {
        if (!adManager.areAdsEnabled()) {
            return;
        }

        if (removeAdsView == null) {
            return;
        }

        removeAdsView.setVisibility(Preference.hasFullAccess() ? View.GONE : View.VISIBLE);

        removeAdsView.setOnClickListener(v -> makePurchase("com.quavotec.pfei.all"));
    }

    /**
     * Orders reminders by their time of day, earliest first.
     */
    private class SortReminders implements Comparator<Reminder> {

        @Override
        public int compare(Reminder reminder, Reminder t1) {
            return Long.valueOf(reminder.getDayTime()).compareTo(t1.getDayTime());
        }
    }

    /**
     * Finds the custom session linked to the most recent reminder time. It returns (null, -1) when
     * no reminder is on, and otherwise the custom name and id of the chosen reminder.
     */
    private Pair<String, Integer> handleReminders() {

        Pair<String, Integer> pairList = new Pair<>(null, -1);
        boolean showGuided = Preference.hasFullAccess();

        Preference.loadReminders(this);

        Calendar calendar = Calendar.getInstance();

        List<Reminder> correctList = new ArrayList<>();

        // Only the first two reminders are considered without full access.
        for (int i = 0; i < (showGuided ? GlobalData.REMINDER_COUNT : 2); i++) {
            Reminder reminder = new Reminder();

            reminder.setTime(GlobalData.REMINDERS[i]);
            reminder.setOn(GlobalData.REMINDERS_ON[i]);
            reminder.setChain(GlobalData.IS_REMINDER_CHIME[i]);
            reminder.setVibration(GlobalData.IS_REMINDER_VIBRATION[i]);
            reminder.setCustom(GlobalData.REMINDER_CUSTOM_SESSION_NAME[i]);
            reminder.setCustomId(GlobalData.REMINDER_CUSTOM_SESSION_ID[i]);

            if (reminder.isOn()) {
                calendar.setTimeInMillis(reminder.getTime());
                // Time of day in milliseconds, so only the hour and minute of the stored time
                // matter. Example: 7:30 gives 7 * 3600000 + 30 * 60000 = 27000000.
                reminder.setDayTime(3600000 * calendar.get(Calendar.HOUR_OF_DAY) + 60000 * calendar.get(Calendar.MINUTE));
                correctList.add(reminder);
            }
        }
        // we only care of enabled reminders
        if (!correctList.isEmpty()) {
            Collections.sort(correctList, new SortReminders());
            // The current time of day from CustomCounter is compared against these sorted day
            // times.
            long now = CustomCounter.getCurrentDayTime();
            // check if it's too early or too late
            boolean tooEarly = now < correctList.get(0).getDayTime();
            boolean tooLate = now >= correctList.get(correctList.size() - 1).getDayTime();
            // Before the first reminder or at/after the last one, the latest reminder is used;
            // before the first, that is the one from the previous day.
            if (tooEarly | tooLate) {
                // nothing to do here, return last
                Reminder remind = correctList.get(correctList.size() - 1);
                return new Pair<>(remind.getCustom(), remind.getCustomId());
            } else {
                // search for upper
                for (int i = 0; i < correctList.size(); i++) {
                    // Because tooEarly is false, index 0 is never later than now, so i is at least
                    // 1 here. Example: reminders at 8:00, 12:00 and 18:00 with now at 13:00 stop
                    // at 18:00 and return 12:00.
                    if (correctList.get(i).getDayTime() > now) {
                        Reminder remind = correctList.get(i - 1);
                        return new Pair<>(remind.getCustom(), remind.getCustomId());
                    }
                }
            }
        }

        return pairList;
    }

    /**
     * Silent when sounds are off, or when the screen is paused and background audio is disabled.
     */
    final void playSound(boolean isRest, boolean isLastSound) {
        if (!hasSounds) {
            return;
        }

        if (isAppPaused && !GlobalData.IS_BACK_AUDIO) {
            return;
        }

        Sound sound;

        //apply voice sound
        if (preferenceApi.get("com.quavotec.pfei.voice.sound", false)) {
            // Voice takes priority over whistle, and whistle over chime; only the voice set has
            // distinct sounds for the final interval.
            if (isLastSound) {
                sound = isRest ? Sound.VOICE_FINAL_REST : Sound.VOICE_FINAL_SQUEEZE;
            } else {
                sound = isRest ? Sound.VOICE_REST : Sound.VOICE_SQUEEZE;
            }

            // apply whistle sound
        } else if (preferenceApi.get("com.quavotec.pfei.whistle.sound", false)) {
            sound = isRest ? Sound.WHISTLE_REST : Sound.WHISTLE_SQUEEZE;

            // apply chime sound
        } else {
            sound = isRest ? Sound.CHIME_REST : Sound.CHIME_SQUEEZE;
        }

        soundPlayer.play(sound);
    }

    /**
     * Called on tick 0 to style the card and set the command for the starting phase. isRest is
     * false after a reset, so this is the squeeze phase.
     */
    final void handleSetup() {

        applyStyle(isRest);

        if (isRest) {
            if (!GlobalData.IS_DISCRETE) {
                commandText.setText(res.getString(R.string.rest));
            } else {
                commandText.setText("");
            }
        } else {
            if (!GlobalData.IS_DISCRETE) {
                commandText.setText(res.getString(R.string.squeeze));
            } else {
                commandText.setText("");
            }
        }
    }

    /**
     * One listener instance is shared by every timer this activity creates, including those built
     * on resume.
     */
    private KegelTimer.TickListener tickListener = new SessionTickListener(this);

    /**
     * Neutral images win over reversed ones, and the standard set is used when neither is set. The
     * phase picks both the card image and the command color.
     */
    final void applyStyle(boolean isRest) {

        // Determine graphic set to use.
        Graphic graphic = null;
        if (preferenceApi.get("com.quavotec.pfei.neutral.images", false)) {
            graphic = Graphic.NEUTRAL;
        } else if (preferenceApi.get("com.quavotec.pfei.reversed.images", false)) {
            graphic = Graphic.REVERSED;
        } else {
            graphic = Graphic.STANDARD;
        }

        // Load image.
        imageLoader.loadImage(cardImage,
                isRest ? graphic.getRestImage() : graphic.getSqueezeImage());

        // Set command text color accordingly.
        commandText.setTextColor(ContextCompat.getColor(this,
                isRest ? graphic.getRestColor() : graphic.getSqueezeColor()));
    }

    /**
     * Counts every completed session toward targets when targets are enabled.
     */
    private void saveResult() {
        // save any result to get targets completed count
        if (Preference.isTargets()) {
            Preference.setTargetsSessionsCount(Preference.getTargetsSessionsCount() + 1);
        }

        // 8 reps are stored when the squeeze list is empty
        int reps = session.getSqueezeList().isEmpty() ? 8 : session.getSqueezeList().size();

        // An empty squeeze list is saved as 8 reps. Custom sessions store an empty level label.
        ProviderRequestHelper.insertResult(getContentResolver(), System.currentTimeMillis(), session.getSqueezeTime(), reps, isCustom.get() ? "" : parseLevel());
    }

    /**
     * One-based "level_session" label. Example: levelPosition 0, sessionPosition 4 gives "1_5".
     */
    private String parseLevel() {
        return String.valueOf(levelPosition + 1) + "_" + String.valueOf(sessionPosition + 1);
    }

    /**
     * Refreshes the header texts and rebuilds the timer for the current session. It must run after
     * every session change and before play.
     */
    private void setText() {

        if (session == null) {
            return;
        }

        // New string builder
        StringBuilder builder = new StringBuilder();

        // Custom session have a special set up for level and session text
        if (isCustom.get()) {
            levelText.setText(getString(R.string.custom));
            sessionText.setText(Preference.isAdvanced() ? session.getName() : getString(R.string.custom));
        } else {
            builder.append(getString(R.string.level));
            builder.append(" ");
            builder.append(levelPosition + 1);
            levelText.setText(builder.toString());

            builder.setLength(0);
            builder.append(getString(R.string.session));
            builder.append(" ");
            builder.append(sessionPosition + 1);
            sessionText.setText(builder.toString());
        }

        builder.setLength(0);
        builder.append(getString(R.string.timeLeft))
                .append(" ")
                .append(session.getTotalTime())
                .append(getString(R.string.sec));
        timeText.setText(builder.toString());

        // Adds 4 seconds for the lead-in ticks 0 to 3. Example: a 60-second session gives 64000
        // ms.
        endTime = (session.getTotalTime() * 1000) + 4000;

        // Replaces any previous timer object. Callers that may have a running timer cancel it
        // first.
        kegelTimer = new KegelTimer(endTime, 1000);
        kegelTimer.setTickListener(tickListener);
        kegelTimer.setTimerListener(endListener);

        // The how-to link is shown only below a fixed level.
        howToUseView.setVisibility(levelPosition >= Constants.HIDE_HOW_TO_AT ? View.GONE : View.VISIBLE);
    }

    /**
     * Ends the exercise: it cancels and drops the timer and returns every counter and view to the
     * "press play" state. Callers must ensure a timer exists.
     */
    private void breakThis() {
        isRest = false;

        isPlaying = false;
        wasStarted = false;

        playText.setText(getResources().getString(R.string.pressPlay));

        kegelTimer.cancel();
        kegelTimer = null;

        cardImage.setVisibility(View.GONE);
        commandText.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);

        playText.setVisibility(View.VISIBLE);

        timeLeft = 0;
        count = 0;
        endTime = 0;

        nextInterval = 0;
        currentCount = 0;
    }

    /**
     * Loads the banner and shows the loading ads fragment when an ad can be shown.
     */
    private void placeAdView() {
        if (!adManager.areAdsEnabled()) {
            return;
        }

        adManager.loadBanner();

        // The banner loads whenever ads are enabled, but the loading-ads fragment only appears for
        // levels where AppUtils allows an ad.
        if (!AppUtils.canShowAd(levelPosition)) {
            return;
        }

        placeFragment(navigateId(), new LoadingAdsFragment(), false);
    }

    @Override
    public void onDelete(int numRows) {
        // Do nothing.
    }

    /**
     * Receives results from all three custom queries and from querySessionsLike. Every branch that
     * ends with a session calls setText, so the timer is ready.
     */
    @Override
    public void onQuery(ResponseData data) {
        if (null == data) {
            makeDefaultSessionsBack();
        } else if (Preference.isAdvanced() && Preference.isCustomLinked()) {
            // Linked mode builds the session from the query data and the custom name taken from
            // the reminder.
            session = CustomCounter.generateSession(data, customSessionData.first);
        } else if (Preference.isAdvanced() && !Preference.isCustomLinked()) {
            // check normal sessions first
            if (!data.isCustomSessions && !data.sessionsList.isEmpty()) {
                // Only enabled sessions are kept. The follow-up query is given this activity as
                // its callback again, so setText is skipped here.
                List<SessionsData> correctList = new ArrayList<>();
                for (SessionsData sessionsData : data.sessionsList) {
                    if (sessionsData.isEnabled()) {
                        correctList.add(sessionsData);
                    }
                }
                if (correctList.isEmpty()) {
                    makeDefaultSessionsBack();
                    return;
                }
                ProviderRequestHelper.querySessionsLike(correctList, getContentResolver(), this);
                return;

            } else if (data.isCustomSessions) {
                if (data.realSessionsList.isEmpty()) {
                    makeDefaultSessionsBack();
                    return;
                }
                // Reopens the saved custom position; an out-of-range value falls back to the first
                // session.
                mCustomSessionsList = data.realSessionsList;
                sessionPosition = Preference.getCustomPosition();

                if (sessionPosition >= mCustomSessionsList.size() || sessionPosition < 0) {
                    sessionPosition = 0;
                }
                levelPosition = 0;
                session = mCustomSessionsList.get(sessionPosition);

            } else if (data.sessionsList.isEmpty()) {
                makeDefaultSessionsBack();
                return;
            }
        } else {
            // Quick mode uses the single custom session from the query.
            session = data.customSession;
        }

        setText();
    }

    @Override
    public void onInsert(int rowId) {
        // Do nothing.
    }

    @Override
    public void onUpdate(int rowsUpdated) {
        // Do nothing.
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppPaused = true;
    }

    /**
     * Only a purchase that Preference accepts refreshes ads, flags the upgrade fragment for quit,
     * notifies listeners through EventBus and updates the remove-ads view.
     */
    @Override
    protected void onInAppPurchaseFinished(boolean purchaseEnabled, String sku) {
        boolean isPatched = Preference.patchPurchase(purchaseEnabled, sku);
        if (isPatched) {
            adManager.update();
            showUpgradeSuccessfulAtEnd = true;
            EventBus.getDefault().post(PurchaseEvent.SUCCESS);
            removeAdsViewUpdate();
        }
    }

    @Override
    protected void onInAppQueryFinished(boolean findSkuDetails) {
        // Do nothing.
    }

    /**
     * The timer is cancelled only when checkConditions holds, which also requires a session with
     * gaps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        adManager.release();
        if (checkConditions()) {
            kegelTimer.cancel();
        }

        if (null != soundPlayer) {
            soundPlayer.release();
        }
    }
}
