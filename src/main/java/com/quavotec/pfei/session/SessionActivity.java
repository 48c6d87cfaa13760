/*
 * Runs one exercise session screen: it loads a workout, either a single workout passed in the
 * intent or the next one chosen by SessionManager, and hands it to SessionPlaybackManager. The
 * manager calls back through onSessionLoaded, onCountDown, onPlaybackUpdate, onPlaybackPause and
 * onComplete, which drive the timer text, progress bar, exercise labels, the Lottie animation,
 * turn sounds and vibration. Most of these choices read settingsSnapshot, a copy of the saved
 * session settings that must be refreshed with fetchSettings after any change. In book mode each
 * playback stage is also posted on the EventBus as a DiscreteBookBus event, and DiscreteSessionBus
 * and PurchaseEvent events coming back in drive play/pause, settings, next session, exit and the
 * held-workout choice. On completion the screen saves progress, advances the plan and shows the
 * feedback or end card, and quitSession stores the pending prompt and finishes.
 */
package com.quavotec.pfei.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.review.SessionPromptResolver;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.event.DiscreteSessionBus;
import com.quavotec.pfei.base.event.DiscreteBookBus;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.bonus.BonusDetailActivity;
import com.quavotec.pfei.bonus.BonusManager;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivitySessionBinding;
import com.quavotec.pfei.databinding.DialogRunBackgroundBinding;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.model.session.BookData;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.promo.PromoteActivity;
import com.quavotec.pfei.purchase.dialog.PlanWindowDialogFragment;
import com.quavotec.pfei.session.ads.HouseAdEntity;
import com.quavotec.pfei.session.ads.HouseAdsManager;
import com.quavotec.pfei.session.download.AudioDownloadDialog;
import com.quavotec.pfei.session.download.AudioDownloadManager;
import com.quavotec.pfei.session.fragments.BookModeFragment;
import com.quavotec.pfei.session.fragments.HouseAdsFragment;
import com.quavotec.pfei.session.fragments.SessionPreviewFragment;
import com.quavotec.pfei.session.helper.ExerciseAnimationResolver;
import com.quavotec.pfei.session.helper.PlayerDiagnostics;
import com.quavotec.pfei.session.helper.VolumeSlider;
import com.quavotec.pfei.session.manager.SessionManager;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.session.playback.CountDown;
import com.quavotec.pfei.session.playback.PlaybackMetadata;
import com.quavotec.pfei.session.playback.SessionPlaybackListener;
import com.quavotec.pfei.session.playback.SessionPlaybackManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the session screen, the activity is its own playback listener, the click handler
 * for the play, step, feedback and end buttons, and the TextWatcher that enables feedback submit.
 */
public class SessionActivity extends Hilt_SessionActivity implements SessionPlaybackListener, View.OnClickListener, TextWatcher {

    /**
     * Read by quitSession: when true, a completed session starts HomeActivity with clear-top
     * before finishing. A cancelled or failed session ignores it.
     */
    public static final String EXTRA_RETURN_HOME = "extra_return_home";
    /**
     * Holds a Parcelable Workout. When present, onCreate skips SessionManager's plan loading and
     * plays this workout at once in single mode.
     */
    public static final String EXTRA_SINGLE_WORKOUT = "extra_single_workout";

    /**
     * Result codes passed to quitSession. Only SESSION_CANCELLED attaches the feedback extras to
     * the result intent, and only SESSION_COMPLETED saves the pending prompt and may return home.
     */
    public static final int SESSION_COMPLETED = 222;
    public static final int SESSION_CANCELLED = 333;
    public static final int SESSION_ERROR = 444;

    /**
     * Table names logged by reportWorkoutCompleted for a single workout, for a plan whose table
     * name is null, and for a custom workout.
     */
    private static final String HOW_TO_KEGEL_TABLE = "HowToKegel";
    private static final String UNKNOWN_TABLE = "Unknown";
    private static final String CUSTOM_TABLE = "Custom";

    /**
     * Starts the screen with only the single-workout extra, so a completed single workout never
     * triggers the return-home path.
     */
    public static void startSingle(Context context, Workout workout) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_SINGLE_WORKOUT, workout);
        context.startActivity(intent);
    }

    /**
     * What onPurchase does with a workout held back while the plan-window dialog was open, as
     * chosen by heldWorkoutOutcome.
     */
    public enum HeldOutcome {
        NOTHING_HELD,
        PLAY,
        RETURN_HOME
    }
    /**
     * Set in onCreate before anything else touches a view; every view access in this class goes
     * through it.
     */
    ActivitySessionBinding binding;

    /**
     * Started in onResume and stopped in onPause, so it listens only while the screen is in the
     * foreground.
     */
    private VolumeSlider volumeSlider;

    private SessionManager sessionManager;
    private SessionPlaybackManager sessionPlaybackManager;

    private SettingsManager settingsManager;
    private SoundManager soundManager;
    /**
     * Copy of the saved session settings. Nearly every UI decision reads this copy, so after
     * changing a setting fetchSettings must run before the update methods, or they act on the old
     * values. It can also hold the unsaved discreet preview made by withDiscreetActiveForPreview.
     */
    private SettingsManager.SessionSettings settingsSnapshot;

    private DatabaseApi databaseApi;
    private ConcessionApi concessionApi;
    private HouseAdsManager adManager;

    /**
     * Nullable on purpose: stepWorkout sets it, and showSessionPreview passes it to the preview
     * fragment once and then clears it back to null.
     */
    private Boolean previewKegelOnly;
    /**
     * hasAdShown is set when a house ad is placed and never reset, so an activity instance shows
     * at most one ad. isAppPaused is true between onPause and onResume and gates sounds and
     * animation autoplay.
     */
    private boolean hasAdShown = false, isAppPaused;
    /**
     * Set by evaluateFeedback and consumed by the next changeEndView call, which shows the
     * feedback card once instead of the end card.
     */
    private boolean showSessionFeedback = false;
    /**
     * Never reset, so the background audio hint is shown at most once per activity instance.
     */
    private boolean hasBackgroundAudioDialogShown = false;
    /**
     * Set when a single workout completes; from then on the play button quits the screen with
     * SESSION_COMPLETED.
     */
    private boolean singleModeFinished = false;
    /**
     * Written on the UI thread by the job posted in prepareBonusUnlock and read by
     * openPendingBonus; null means there is no bonus row to open.
     */
    private BonusManager.Unlocked pendingBonus;

    /**
     * Step object whose clip is loaded. onPlaybackUpdate compares it by reference, so a turn that
     * reports the same step object does not reload the clip. onSessionLoaded clears it so the
     * first step always loads.
     */
    private WorkoutStep animatedStep;
    /**
     * True while the loaded clip is drawn frame by frame from the step clock in
     * drawAnimationFromClock; false while the clip plays by itself.
     */
    private boolean animationFollowsClock;

    private final Map<String, Boolean> assetExistsCache = new HashMap<>();

    /**
     * Bound to the main looper, so the delayed fade-out in discreetLabelRunnable touches views on
     * the UI thread.
     */
    private final Handler dicreetLabelHandler = new Handler(Looper.getMainLooper());
    /**
     * Fades both discreet views out over 300 ms and then sets them INVISIBLE rather than GONE, the
     * same hidden state updateDiscreetMode uses while discreet mode is on.
     */
    private final Runnable discreetLabelRunnable = () -> {
        final int offDuration = 300;
        YoYo.with(Techniques.FadeOut).duration(offDuration).onEnd(animator -> {
            binding.sessionDiscreetTitle.setVisibility(View.INVISIBLE);
        }).playOn(binding.sessionDiscreetTitle);
        YoYo.with(Techniques.FadeOut).duration(offDuration).onEnd(animator -> {
            binding.sessionDiscreetLabel.setVisibility(View.INVISIBLE);
        }).playOn(binding.sessionDiscreetLabel);
    };

    /**
     * Created in onCreate, acquired at the end of onCreate and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Filled by injection. It supplies SessionPlaybackManager, the gender used to pick animation
     * files, and the feedback submission call.
     */
    @Inject
    ConfigApi configApi;

    /**
     * Used only in onComplete, to add a streak repair after a plan or custom session.
     */
    @Inject
    StreakApi streakApi;

    /**
     * Decision without side effects. A null held workout gives NOTHING_HELD whatever the access
     * level, for example (null, true) gives NOTHING_HELD, (workout, true) gives PLAY and (workout,
     * false) gives RETURN_HOME.
     */
    public static HeldOutcome heldWorkoutOutcome(Workout held, boolean hasProFeatures) {
        if (held == null) {
            return HeldOutcome.NOTHING_HELD;
        }
        return hasProFeatures ? HeldOutcome.PLAY : HeldOutcome.RETURN_HOME;
    }

    @Override
    protected void onPause() {
        // Tells the playback and sound managers that the app is in the background. isAppPaused
        // stays true until onResume has finished checking it.
        super.onPause();
        volumeSlider.stop();
        isAppPaused = true;
        sessionPlaybackManager.setMode(true);
        soundManager.updateForeground(false, settingsSnapshot.backgroundAudio());
    }

    @Override
    protected void onResume() {
        // updateBookMode has to run before fetchSettings, because it finds a book mode change by
        // comparing the old snapshot with the saved value. fetchSettings then picks up anything
        // changed in the settings screen before fetchUi redraws.
        super.onResume();
        updateBookMode();
        fetchSettings();
        fetchUi();

        volumeSlider.start();
        soundManager.applyAppVolume();

        // The hint appears only if background audio is off, the app really was paused (isAppPaused
        // starts false, so not on the first resume) and playback was running, meaning the session
        // stopped sounding while the user was away.
        if (!hasBackgroundAudioDialogShown && !settingsSnapshot.backgroundAudio() &&
                isAppPaused && !sessionPlaybackManager.isPaused()) {
            hasBackgroundAudioDialogShown = true;
            showBackgroundAudioDialog();
        }
        // Cleared only after the check above, which depends on the paused state of the previous
        // stop.
        isAppPaused = false;
        sessionPlaybackManager.setMode(false);
        soundManager.updateForeground(true, settingsSnapshot.backgroundAudio());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the instance built by recreate reads
        // its extras, such as a new single workout.
        setIntent(intent);
        Logger.i("SessionActivity received a new intent - reloading pre-selected workout.");
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySessionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered before anything can post, so onPurchase and onBookSessionEvent receive
        // events. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupToolbar(getString(R.string.exercise));
        initSnackBar(binding.sessionFrame);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, so the session clock
        // keeps ticking in the background.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KegelTrainer::AchieveWakeLock");

        soundManager = new SoundManager(this);
        concessionApi = AppServices.get(ConcessionApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
        // Needs preferenceApi to read the chosen sound option; it can start a download and show
        // the download dialog.
        maybeShowAudioDownload();

        settingsManager = SettingsManager.getInstance();
        settingsManager.dump();

        // Must come before fetchUi, updateDiscreetMode and any click handler, all of which read
        // settingsSnapshot.
        fetchSettings();

        adManager = HouseAdsManager.getInstance();

        binding.sessionHowTo.setOnClickListener(v -> MenuActivity.startWithConfigurations(this, MenuType.HOW_TO_KEGEL));
        binding.toolbarSettings.setOnClickListener(v -> openSettings());
        binding.toolbarDiscreet.setOnClickListener(v -> {
            // Pro users, or users already in discreet mode, flip the saved setting. Anyone else
            // gets an unsaved snapshot with discreet on as a preview and is sent to the upgrade
            // screen. onPurchase reconciles that snapshot when the screen is dismissed.
            if (accessApi.hasProFeatures() || settingsSnapshot.isDiscreet()) {
                settingsManager.setDiscreetMinimalMode(!settingsSnapshot.isDiscreet());
                fetchSettings();
            } else {
                settingsSnapshot = withDiscreetActiveForPreview();
                openUpgrade();
            }
            updateDiscreetIcon();
            updateDiscreetMode();
        });
        binding.sessionDiscreetControl.setOnClickListener(v -> {
            // The control is shown only in discreet mode, and tapping it always turns the saved
            // discreet setting off.
            settingsManager.setDiscreetMinimalMode(false);
            fetchSettings();
            updateDiscreetIcon();
            updateDiscreetMode();
        });
        binding.sessionGoNextExercise.setOnClickListener(v -> {
            if (soundManager != null) {
                // Stops the current clip so it does not overlap the sound of the step being
                // skipped to.
                soundManager.stop();
            }
            sessionPlaybackManager.goToNextExercise();
        });
        binding.sessionGoPreviousExercise.setOnClickListener(v -> {
            if (soundManager != null) {
                soundManager.stop();
            }
            sessionPlaybackManager.goToPreviousExercise();
        });
        binding.sessionPlayPause.setOnClickListener(this);
        binding.sessionFeedbackText.addTextChangedListener(this);
        binding.sessionFeedbackSkip.setOnClickListener(this);
        binding.sessionFeedbackSubmit.setOnClickListener(this);
        binding.sessionEndStartAnother.setOnClickListener(this);
        binding.sessionEndSaveWorkout.setOnClickListener(this);
        binding.sessionEndBonusButton.setOnClickListener(this);
        binding.sessionNext.setOnClickListener(this);
        binding.sessionPrevious.setOnClickListener(this);

        // Both managers are created after the listeners are wired; the listeners only act on taps.
        // updateDiscreetMode, below, calls sessionPlaybackManager without a null check, so it must
        // stay after this line.
        sessionPlaybackManager = new SessionPlaybackManager(this, settingsManager, configApi);
        sessionManager = new SessionManager(this);

        // Reapplies the app volume each time the slider reports a change.
        volumeSlider = new VolumeSlider(this, binding.sessionVolumeSeek, () -> {
            if (soundManager != null) {
                soundManager.applyAppVolume();
            }
        });

        fetchUi();
        updateDiscreetMode();

        addBackHandler();

        // A missing or mistyped extra yields null, which selects the normal plan load path.
        Workout singleWorkout = IntentCompat.getParcelableExtra(getIntent(), EXTRA_SINGLE_WORKOUT, Workout.class);
        if (singleWorkout != null) {
            sessionManager.setSingleWorkout(singleWorkout);
            startSinglePlayback();
        } else {
            // Once init reports back, loadWorkout is called on the UI thread, and the loaded
            // workout arrives in loadWorkoutObserver.
            sessionManager.init(onInitComplete -> runOnUiThread(() -> this.sessionManager.loadWorkout(this.loadWorkoutObserver, true)));
        }

        acquireWakeLock();
    }

    /**
     * A single workout skips the preview and the plan-window check. A missing or invalid one is
     * logged and shown as a toast, then ends the screen with SESSION_ERROR.
     */
    private void startSinglePlayback() {
        Workout workout = sessionManager.getSingleWorkout();
        if (workout == null || !workout.isValid()) {
            String message = "Single workout missing or invalid";
            Logger.logEx(new Exception(message), message);
            Toast.makeText(this, "Error while loading session. Quit", Toast.LENGTH_SHORT).show();
            quitSession(SESSION_ERROR);
            return;
        }
        onStart(workout);
    }

    /**
     * Overloads the lifecycle name with a Workout argument. The intro flag must be set and the
     * workout configured before startPlayback; intro plans and single workouts are both run as
     * intro sessions.
     */
    public void onStart(Workout workout) {
        Logger.i(PlayerDiagnostics.describe(this));
        volumeSlider.refresh();
        sessionPlaybackManager.setIntroSession(sessionManager.isIntroPlan() || sessionManager.isSingleMode());
        sessionPlaybackManager.config(workout);
        sessionPlaybackManager.startPlayback();
    }

    private void maybeShowAudioDownload() {
        // Only voice options are downloaded. Playback does not wait for the download to finish.
        SoundManager.SoundOption selected = SoundManager.selectedOption(preferenceApi);
        if (selected == null || !selected.isVoice()) return;
        AudioDownloadManager manager = AudioDownloadManager.getInstance();
        // Marking the prompt before downloading keeps a recreated instance from prompting again in
        // the same run. The tag check keeps a second dialog from stacking on one already shown.
        if (manager.isDownloaded(this, selected) || manager.hasPromptedThisRun()) return;
        manager.markPromptedThisRun();
        manager.download(this, selected);
        if (getSupportFragmentManager().findFragmentByTag("audio_download") == null) {
            AudioDownloadDialog.newInstance().show(getSupportFragmentManager(), "audio_download");
        }
    }

    /**
     * Reads the current section from the playback manager and maps it with the static overload.
     */
    private int playPauseLabel() {
        return playPauseLabel(sessionPlaybackManager.isManualAdvanceSection(),
                sessionPlaybackManager.isVoiceDurationStep());
    }

    /**
     * A section that advances on its own shows Pause while it runs. A manual section shows Next
     * for a voice-timed step and Play otherwise, for example (true, true) gives next and (true,
     * false) gives play.
     */
    public static int playPauseLabel(boolean manualAdvance, boolean voiceStep) {
        if (!manualAdvance) {
            return R.string.pause;
        }
        return voiceStep ? R.string.next : R.string.play;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.session_play_pause) {
            // Once a single workout has finished, the play button is the way out rather than a
            // restart.
            if (singleModeFinished) {
                quitSession(SESSION_COMPLETED);
                return;
            }
            // In a manual-advance section, a tap moves on to the next step and plays it, after
            // stopping the current sound, and the house ad is never offered.
            if (sessionPlaybackManager.isManualAdvanceSection()) {
                if (soundManager != null) {
                    soundManager.stop();
                }
                sessionPlaybackManager.advanceAndPlay();
                return;
            }
            // presentHouseAd returns true only when it placed the ad fragment; that tap is then
            // used by the ad and playback is not toggled.
            if (!presentHouseAd()) {
                playPauseExternal();
            }
        } else if (id == R.id.session_next) {
            // Passes null for the kegel choice, so the preview opened by this step receives null.
            stepWorkout(true, null);
        } else if (id == R.id.session_previous) {
            stepWorkout(false, null);
        } else if (id == R.id.session_end_start_another) {
            startAnother();
        } else if (id == R.id.session_end_bonus_button) {
            openPendingBonus();
        } else if (id == R.id.session_end_save_workout) {
            endAndSave();
        } else if (id == R.id.session_feedback_skip) {
            UiUtils.hideKeyboard(this);
            // Skipping goes to the end card: showSessionFeedback was already consumed when the
            // feedback card opened, so changeEndView(true) now shows the end view.
            changeEndView(true);
        } else if (id == R.id.session_feedback_submit) {
            UiUtils.hideKeyboard(this);
            // submit feedback
            String msg = binding.sessionFeedbackText.getEditableText().toString();
            // afterTextChanged keeps submit disabled for blank text; this still catches an empty
            // string and just logs.
            if (TextUtils.isEmpty(msg)){
                Logger.w("No feedback info provided!");
                return;
            }
            if (!AppUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // The text field and submit stay disabled until the response arrives, so the same
            // message cannot be sent twice.
            enableFeedbackText(false);
            enabledFeedbackSubmit(false);
            FeedbackExtras extras = createFeedbackExtras();
            configApi.submitSessionFeedback(msg, extras, response -> {
                // The callback can come after the activity is gone; its views are then left
                // untouched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Posting through the button runs the UI update on the main thread. Only a
                // successful send moves on to the end card; on failure the text stays, so the user
                // can retry.
                binding.sessionFeedbackSubmit.post(() -> {
                    int res = response.isSuccess() ? R.string.feedback_submitted : R.string.error;
                    Toast.makeText(SessionActivity.this, res, Toast.LENGTH_SHORT).show();
                    enableFeedbackText(true);
                    enabledFeedbackSubmit(true);
                    if(response.isSuccess()) {
                        changeEndView(true);
                    }
                });
            });
        }
    }

    @Override
    public void onSessionLoaded() {
        // Clearing animatedStep guarantees that the first turn of the new session loads its clip,
        // since null never equals a real step.
        animatedStep = null;
        animationFollowsClock = false;
        binding.exerciseAnimation.cancelAnimation();
        binding.exerciseAnimation.setImageDrawable(null);
        binding.exerciseAnimation.setVisibility(View.INVISIBLE);

        soundManager.resetSession();
        binding.sessionReason.setText(sessionPlaybackManager.getReason());
        // The name, count and next lines stay hidden until the first per-second update in
        // onPlaybackUpdate shows them.
        binding.sessionExerciseName.setVisibility(View.INVISIBLE);
        binding.sessionExerciseCount.setVisibility(View.INVISIBLE);
        binding.sessionNextExercise.setVisibility(View.GONE);
        updateTimeLeft(sessionPlaybackManager.getTimeLeft(), sessionPlaybackManager.getTotal());

        StringBuilder builder = new StringBuilder();
        if (sessionManager.isSingleMode()) {
            // a single HowToKegel demonstration - no Level/Session chrome
            hideProgressChrome();
        } else if (sessionManager.isCustom()) {
            binding.sessionLevelTitle.setText(getString(R.string.custom));
            binding.sessionWorkoutTitle.setText(sessionManager.getCustomWorkoutName(this));
        } else {
            // The session position is zero-based, so position 0 is shown as "Session 1"; the level
            // already comes in its display form from getLevelView.
            int levelPos = sessionManager.getLevelView();
            builder.append(getString(R.string.level)).append(" ").append(levelPos);
            binding.sessionLevelTitle.setText(builder.toString());
            // The builder is emptied and reused for the session title.
            builder.setLength(0);

            int sessionPos = sessionManager.getSessionPosition() + 1;
            builder.append(getString(R.string.session)).append(" ").append(sessionPos);
            binding.sessionWorkoutTitle.setText(builder.toString());
        }
        updateExerciseToolbarTitle();
        binding.sessionPlayPause.setVisibility(View.VISIBLE);
        // Playback does not start here: the button is reset to Play and faded in, and the
        // countdown title stays hidden until READY.
        binding.sessionPlayPause.setText(R.string.play);
        binding.sessionPlayPause.setEnabled(true);
        final int onDuration = 300;
        YoYo.with(Techniques.FadeIn).duration(onDuration).playOn(binding.sessionPlayPause);
        binding.sessionCountdownTitle.setVisibility(View.INVISIBLE);
        // Does nothing unless book mode is on; otherwise it places the book fragment or sends it
        // the new session's starting data.
        reportBookPrepare();
        Logger.i("onSessionLoaded: session has been loaded.");
    }

    private void updateExerciseToolbarTitle() {
        if (sessionManager != null) {
            // Discreet, custom and single sessions never show the plan name. A null or blank title
            // falls back to the generic exercise label.
            final String title = settingsSnapshot.isDiscreet() || sessionManager.isCustom() || sessionManager.isSingleMode() ?
                    null : sessionManager.getPlanTitle(this);
            TextView view = findViewById(R.id.toolbar_title);
            if (view != null) {
                view.setText(title == null || title.trim().isEmpty() ? getString(R.string.exercise) : title);
            }
        }
    }

    @Override
    public void onCountDown(CountDown countDown) {
        final int countDownTitle = countDown.getTitle();
        Logger.i("onCountDown reported: %s", countDown.name());

        // Sent before the switch, so the book fragment receives every stage, START included, which
        // returns early below.
        reportCountDown(countDown);
        switch (countDown){
            // READY has no break: it falls through to the SET and GO fade-in of the countdown
            // title and then reaches the title text update after the switch. READY, SET and GO all
            // set that text; START returns before it.
            case READY: {
                handleViews();
                binding.sessionCountdownTitle.setVisibility(View.VISIBLE);
                binding.sessionPlayPause.setEnabled(false);
                final int offDuration = 300;
                YoYo.with(Techniques.FadeOut).duration(offDuration).playOn(binding.sessionPlayPause);
            }
            case SET, GO:{
                YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.sessionCountdownTitle);
            }
            break;
            case START: {
                // The fade-in of the button and fade-out of the countdown title run only when the
                // countdown setting is on.
                handleViews();
                binding.sessionPlayPause.setText(R.string.pause);
                binding.sessionPlayPause.setEnabled(true);
                if (settingsSnapshot.hasCountDownEnabled()) {
                    final int onDuration = 300;
                    YoYo.with(Techniques.FadeIn).duration(onDuration).playOn(binding.sessionPlayPause);
                    YoYo.with(Techniques.FadeOut).duration(onDuration).playOn(binding.sessionCountdownTitle);
                }

                // discreet mode
                showDiscreetLabel();
                // Clips that play by themselves resume here if they are not already running.
                // Clock-driven clips are drawn by onPlaybackUpdate instead.
                if (!animationFollowsClock && !binding.exerciseAnimation.isAnimating()) {
                    binding.exerciseAnimation.resumeAnimation();
                }
            }
            return;
        }
        binding.sessionCountdownTitle.setText(countDownTitle);
    }

    @Override
    public void onPlaybackPause() {
        // View changes go through runOnUiThread; the sound pause and the book report below run on
        // the calling thread.
        runOnUiThread(() -> {
            binding.sessionPlayPause.setText(R.string.play);
            binding.exerciseAnimation.pauseAnimation();
        });
        if (soundManager != null) {
            soundManager.pause();
        }

        reportBookPause();
    }

    @Override
    public void onPlaybackUpdate(PlaybackMetadata metadata) {
        // A missing step ends the update after logging, so nothing below has to deal with a null
        // step.
        WorkoutStep workoutStep = metadata.workoutStep();
        if (workoutStep == null) {
            Logger.e("Error: workout step cannot be null");
            return;
        }
        Exercise exercise = workoutStep.exercise();
        long stepRemaining = metadata.stepCurrentTime();
        long stepTotal = metadata.stepTotalTime();
        long timeLeft = metadata.timeLeft();
        long total = metadata.totalTime();

        // A turn marks the start of a step. Everything up to the end of this block runs once per
        // step; the code after it runs on every update.
        if (metadata.isTurn()) {
            // Whole seconds, truncated: a 7500 ms step is logged as 7.
            int duration = (int) (metadata.stepTotalTime() / 1000), color;
            Logger.i(String.format(Locale.ENGLISH, "TURN: Exercise: %s. Step duration: %d sec. Outgoing animation: %s", exercise.exerciseType(), duration, describeOutgoingAnimation()));

            // step finished - play the turn sound and vibrate if required
            if (!metadata.preload()) {
                playTurnSound(workoutStep);
                vibrate();
            }

            // book mode
            color = sessionPlaybackManager.getCurrentColor(this);
            reportBookTurn(color);
            binding.sessionReason.setText(sessionPlaybackManager.getReason());
            if (!metadata.preload()) {
                binding.sessionPlayPause.setText(playPauseLabel());
            }
            // new step - trigger its animation
            if (settingsSnapshot.hasGraphic() && workoutStep != animatedStep) {
                animatedStep = workoutStep;
                startExerciseAnimation(workoutStep, exercise);
                if (metadata.preload()) {
                    binding.exerciseAnimation.setProgress(0f);
                    binding.exerciseAnimation.pauseAnimation();
                }
            }
            // next exercise name
            boolean hasNext = metadata.session() != null && metadata.session().next();
            if (hasNext) {
                WorkoutStep nextStep = metadata.nextWorkoutStep();
                binding.sessionNextExercise.setText(getString(R.string.next_exercise,
                        nextStep != null ? nextStep.displayName() : getString(R.string.complete)));
            }
            updateNextExerciseVisibility(hasNext);
        }

        // never report less time left than the current step still shows
        if (stepRemaining > timeLeft) {
            timeLeft = stepRemaining;
        }
        updateTimeLeft(timeLeft, total);
        // Repetition seconds are truncated, so 2500 ms shows as 2.
        reportBookTime(timeLeft, (int) (metadata.stepCurrentTime() / 1000));

        // update view details on per second basis
        if (settingsSnapshot.hasGraphic()) {
            // Elapsed time is total minus remaining: a 10000 ms step with 4000 ms left draws the
            // clip at the point for 6000 ms. The call does nothing unless the clip follows the
            // clock.
            drawAnimationFromClock(stepTotal - stepRemaining, stepTotal);
            // The block below runs only on exact seconds, for example at 3000 ms remaining but not
            // at 2500.
            if ((stepRemaining % 1000) == 0) {
                final int color = sessionPlaybackManager.getCurrentColor(this);
                if (exercise.displayTime()) {
                    // Shows the remaining seconds of the step in the step colour, for example 3 at
                    // 3000 ms.
                    int sec = (int) (stepRemaining / 1000);
                    binding.sessionExerciseCount.setText(String.valueOf(sec));
                    binding.sessionExerciseCount.setTextColor(color);
                    if (binding.sessionExerciseCount.getVisibility() != View.VISIBLE) {
                        binding.sessionExerciseCount.setVisibility(View.VISIBLE);
                    }
                } else if (!(binding.sessionExerciseCount.getVisibility() == View.INVISIBLE && binding.sessionExerciseCount.getVisibility() == View.GONE)){
                    // Intro plans collapse the count with GONE; other plans keep its space with
                    // INVISIBLE.
                    binding.sessionExerciseCount.setVisibility(sessionManager.isIntroPlan() ? View.GONE : View.INVISIBLE);
                }
                binding.sessionExerciseName.setText(workoutStep.displayName());
                binding.sessionExerciseName.setTextColor(color);
                binding.sessionExerciseName.setVisibility(settingsSnapshot.isDiscreet() ? View.GONE : View.VISIBLE);

                // the "Next: ..." line is toggled per section
                updateNextExerciseVisibility(sessionPlaybackManager.currentSectionShowsNext());
            }
        }
    }

    private void updateExerciseAimVisibility() {
        // the "what it works" line shows off-discreet, opt-out via the Exercise aim switch
        boolean visible = !settingsSnapshot.isDiscreet() && settingsSnapshot.showsExerciseAim();
        // INVISIBLE keeps the line's space, so hiding it does not shift the layout.
        binding.sessionReason.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateNextExerciseVisibility(boolean sectionWants) {
        // the "Next: ..." line shows only where the section allows it,
        // off-discreet and opt-out via the Next Exercise switch
        boolean visible = sectionWants
                && !settingsSnapshot.isDiscreet() && settingsSnapshot.showsNextExercise();
        // Visible only when the section, discreet mode and the Next Exercise switch all allow it;
        // otherwise GONE.
        binding.sessionNextExercise.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onComplete(long timeLeft, long total) {
        // Called first on both paths, so the time label shows the complete state.
        updateTimeLeft(timeLeft, total);

        // a single HowToKegel demonstration - no end-of-session chrome, no feedback or
        // "start another"; the play button becomes the way out (the workout is never graded)
        if (sessionManager.isSingleMode()) {
            // A single workout clears its clip and turns the play button into Finish; it saves no
            // result, does not advance a plan and shows no end or feedback card.
            singleModeFinished = true;
            binding.exerciseAnimation.cancelAnimation();
            binding.exerciseAnimation.setImageDrawable(null);
            binding.exerciseAnimation.setVisibility(View.INVISIBLE);
            binding.sessionPlayPause.setVisibility(View.VISIBLE);
            binding.sessionPlayPause.setEnabled(true);
            binding.sessionPlayPause.setText(R.string.finish);
            reportComplete();
            reportWorkoutCompleted();
            playCompleteSound();
            return;
        }

        // Order matters: evaluateFeedback sets the one-time feedback flag before changeEndView
        // reads it, and prepareEndView captures the finished session's level and position before
        // completeAndAdvance moves the manager on.
        evaluateFeedback();
        prepareEndView();
        changeEndView(true);
        evaluateMaintainPopup();
        sessionManager.saveData();
        streakApi.addStreakRepair();
        reportWorkoutCompleted();
        // The last session of an intro plan is not advanced here; startAnother, endAndSave and
        // stepWorkout hand off through finishIntroIfLast instead.
        if (!(sessionManager.isIntroPlan() && sessionManager.isLastLevelSession())) {
            sessionManager.completeAndAdvance();
        }
        // When accessApi asks for it, the plan-window dialog opens at its COUNTDOWN stage on top
        // of the end card.
        if(accessApi.shouldOfferToKeepPlan()) {
            PlanWindowDialogFragment.present(getSupportFragmentManager(), PlanWindowDialogFragment.Stage.COUNTDOWN);
        }
        reportComplete();
        playCompleteSound();
    }

    @Override
    protected int navigateId() {
        // Container that placeFragment uses for the book, preview and house ad fragments.
        return R.id.session_navigation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        // The answer to the plan-window dialog. It releases the workout held by
        // loadWorkoutObserver, either starting it for pro users or dropping it and going home.
        if (event.getCall() == PurchaseEvent.Call.PLAN_OFFER_ANSWERED) {
            if (sessionManager != null) {
                Workout held = sessionManager.takeHeldWorkout();
                switch (heldWorkoutOutcome(held, accessApi.hasProFeatures())) {
                    case PLAY:
                        // heldWorkoutOutcome maps a null held workout to NOTHING_HELD, so PLAY
                        // here carries a workout.
                        if (held != null) {
                            beginWorkout(held);
                        } else {
                            returnToHome();
                        }
                        break;
                    case RETURN_HOME:
                        Logger.i("Session: the free version was chosen - dropping the held workout.");
                        returnToHome();
                        break;
                    case NOTHING_HELD:
                        break;
                }
            }
        } else if (event.getCall() == PurchaseEvent.Call.DISMISSED) {
            // the upgrade screen may have been opened with a discreet preview snapshot;
            // keep it only with pro features, then re-apply what is saved
            if (accessApi.hasProFeatures()) {
                // With pro features the discreet choice from the preview snapshot is saved;
                // without them the snapshot is thrown away by the refresh that follows.
                settingsManager.setDiscreetMinimalMode(settingsSnapshot.isDiscreet());
            }
            fetchSettings();
            updateDiscreetIcon();
            updateDiscreetMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookSessionEvent(DiscreteSessionBus<?> bus) {
        switch (bus.getCall()){
            case START_STOP:
                playPauseExternal();
                break;
            case SETTINGS:
                openSettings();
                break;
            case NEXT:
                startAnother();
                break;
            case EXIT:
                // EXIT must carry a Boolean value; it is unboxed here, and true saves and advances
                // while false cancels.
                boolean shouldSave = (Boolean)bus.getValue();
                if(shouldSave) {
                    endAndSave();
                } else {
                    quitSession(SESSION_CANCELLED);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text keeps submit disabled, for example "  " trims to empty.
        enabledFeedbackSubmit(!s.toString().trim().isEmpty());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending fade-out keeps it from running on a destroyed screen.
        if (dicreetLabelHandler != null && discreetLabelRunnable != null) {
            dicreetLabelHandler.removeCallbacks(discreetLabelRunnable);
        }
        if (sessionManager != null) {
            // Each manager is null-checked, so onDestroy still runs its clean-up if onCreate
            // stopped early.
            sessionManager.onSessionDestroy();
        }
        if(sessionPlaybackManager != null) {
            sessionPlaybackManager.release();
        }
        if (soundManager != null) {
            soundManager.release();
        }
        // Releases the wake lock only if it is still held.
        releaseWakeLock();
    }

    /**
     * Toggles playback. When resuming, the sound is resumed before playback restarts so the step's
     * audio continues.
     */
    public void playPauseExternal() {
        if (sessionPlaybackManager != null) {
            if (sessionPlaybackManager.isPlayback()) {
                sessionPlaybackManager.pausePlayback();
            } else {
                if (soundManager != null) {
                    soundManager.resume();
                }
                sessionPlaybackManager.startPlayback();
            }
        }
    }

    private void shouldShowReview() {
        // Opens the concession review screen only when concessionApi says it is due.
        if(concessionApi.shouldShowReview()) {
            PromoteActivity.start(this, PromoteActivity.PromoteType.CONCESSION_REVIEW);
        }
    }

    private void startAnother() {
        // A single workout has nothing to follow, so "start another" simply finishes the screen.
        if (sessionManager.isSingleMode()) {
            quitSession(SESSION_COMPLETED);
            return;
        }
        // When the last intro session is done, the intro is marked complete and the activity is
        // rebuilt, so the new instance loads the plan handed off to.
        if (finishIntroIfLast()) {
            shouldShowReview();
            recreate();
            return;
        }
        // When the manager refuses to advance, nothing happens and the end card stays on screen.
        boolean wasAdvanced = sessionManager.completeAndAdvance();
        if (wasAdvanced) {
            shouldShowReview();
            sessionManager.loadWorkout(loadWorkoutObserver, true);
            // Restores the session card once the next workout starts loading.
            changeEndView(false);
        }
    }

    private void endAndSave() {
        // Every path of endAndSave finishes with SESSION_COMPLETED; only plan sessions that are
        // not the last intro session advance here.
        if (sessionManager.isSingleMode()) {
            quitSession(SESSION_COMPLETED);
            return;
        }
        if (finishIntroIfLast()) {
            shouldShowReview();
            quitSession(SESSION_COMPLETED);
            return;
        }
        sessionManager.completeAndAdvance();
        shouldShowReview();
        quitSession(SESSION_COMPLETED);
    }

    /**
     * Has a side effect: on the last intro session it marks the intro complete in
     * SessionStateManager. The caller then rebuilds or quits the screen.
     */
    private boolean finishIntroIfLast() {
        if (sessionManager.isIntroPlan() && sessionManager.isLastLevelSession()) {
            SessionStateManager.getInstance().completeIntro();
            Logger.i("Intro finished - handing off to the pre-selected plan.");
            return true;
        }
        return false;
    }

    private void openSettings() {
        // Playback is paused before the settings screen opens; onResume reads the changed settings
        // on return.
        if (sessionPlaybackManager != null) {
            sessionPlaybackManager.pausePlayback();
        }
        MenuActivity.openSessionSettings(this);
    }

    private void changeEndView(boolean showEnd) {
        // The session card is disabled and hidden while the end or feedback card shows, and shown
        // again when leaving them.
        binding.sessionCardContent.setEnabled(!showEnd);
        binding.sessionCardContent.setVisibility(showEnd ? View.INVISIBLE : View.VISIBLE);
        // showSessionFeedback is used once: the first call after evaluateFeedback set it shows the
        // feedback card, and the skip or submit path calls again to reach the end card.
        if(showSessionFeedback) {
            showSessionFeedback = false;
            showFeedbackView(true);
            showEndView(false);
        } else {
            showFeedbackView(false);
            showEndView(showEnd);
        }
        // Users without pro features see the other-apps view on the end screen, with the bottom
        // card hidden. Leaving the end screen, or having pro features, resets that view and brings
        // the card back.
        if (showEnd && !accessApi.hasProFeatures()) {
            binding.otherAppsView.show();
            // The campaign takes the whole empty card; the session controls are noise here.
            binding.sessionBottomCard.setVisibility(View.GONE);
        } else {
            binding.otherAppsView.reset();
            binding.otherAppsView.hide();
            binding.sessionBottomCard.setVisibility(View.VISIBLE);
        }
        // The step arrows disappear with INVISIBLE, keeping their space, while the end screen
        // shows.
        binding.sessionNext.setVisibility(showEnd ? View.INVISIBLE : View.VISIBLE);
        binding.sessionPrevious.setVisibility(showEnd ? View.INVISIBLE : View.VISIBLE);
    }

    private void showEndView(boolean show){
        binding.sessionEndView.setEnabled(show);
        binding.sessionEndView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showFeedbackView(boolean show){
        binding.sessionFeedbackView.setEnabled(show);
        binding.sessionFeedbackView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing or hiding, the card always starts with an empty field and a disabled submit
        // button.
        enabledFeedbackSubmit(false);
        binding.sessionFeedbackText.setText(null); // resets text view
    }

    private void enabledFeedbackSubmit(boolean enable){
        binding.sessionFeedbackSubmit.setEnabled(enable);
        // A disabled button is dimmed to 40% opacity.
        binding.sessionFeedbackSubmit.animate().alpha(enable ? 1f : 0.4f).start();
    }

    private void enableFeedbackText(boolean enable){
        binding.sessionFeedbackText.setEnabled(enable);
        // Focusability follows the enabled state, so the disabled field cannot take input while a
        // send is in progress.
        binding.sessionFeedbackText.setFocusable(enable);
        binding.sessionFeedbackText.animate().alpha(enable ? 1f : 0.4f).start();
    }

    private void prepareEndView() {
        // The last session of a level shows the level-completed title, subtitle and icon, and may
        // reveal a bonus.
        boolean isLevelComplete = sessionManager.isLastLevelSession();
        binding.sessionEndTitle.setText(isLevelComplete ? R.string.level_completed : R.string.session_completed);
        binding.sessionEndSubTitle.setVisibility(isLevelComplete ? View.VISIBLE : View.GONE);
        binding.sessionEndIcon.setImageResource(isLevelComplete ? R.drawable.session_level_completed : R.drawable.home_tick);
        prepareBonusUnlock(isLevelComplete);
    }

    private void prepareBonusUnlock(boolean levelComplete) {
        // The row is cleared first, so a bonus from an earlier session in the same activity cannot
        // stay on screen.
        pendingBonus = null;
        binding.sessionEndBonusHeader.setVisibility(View.GONE);
        binding.sessionEndBonusButton.setVisibility(View.GONE);
        // Only completed levels of plan sessions can unlock a bonus; custom and single workouts
        // never do.
        if (!levelComplete || sessionManager.isCustom() || sessionManager.isSingleMode()) {
            return;
        }
        // Read before the job is posted, because onComplete advances the manager right after
        // prepareEndView returns.
        final int level = sessionManager.getLevelView();
        final int session = sessionManager.getSessionPosition() + 1;
        final int masterId = sessionManager.getMasterId();
        final int variantId = sessionManager.getVariantId();
        jobApi.postJob(new Job(){
            @Override
            public void run() {
                super.run();
                BonusManager manager = new BonusManager();
                // the final session's Result row may not be saved yet,
                // so include it before asking which bonus pack the level unlocks
                List<Result> results = new ArrayList<>(databaseApi.query(Result.class));
                Result current = new Result();
                current.setMasterId(masterId);
                current.setVariantId(variantId);
                current.setLevel(level);
                current.setSession(session);
                results.add(current);
                // Null means this level unlocks no bonus pack.
                BonusManager.Unlocked unlocked = manager.newlyUnlocked(results, level);
                if (unlocked == null) {
                    return; // not a bonus level - nothing to celebrate
                }
                if (!manager.isAccessible()) {
                    // unlocked but this tier cannot open it - a possible upgrade, stay quiet
                    Logger.i("Bonus: unlocked %s, but this tier cannot open it - staying quiet.", unlocked.item().id());
                    return;
                }
                // A PE pack is labelled with the stamina string, and any other type with the
                // strength string.
                String kind = getString(unlocked.type() == BonusPackType.PE ? R.string.bonus_pack_stamina : R.string.bonus_pack_strength);
                String title = databaseApi.getLocalized(unlocked.item().titleKey());
                final String button = getString(R.string.bonus_unlocked_row, kind, title);
                // Views and pendingBonus are updated back on the UI thread.
                runOnUiThread(() -> {
                    pendingBonus = unlocked;
                    binding.sessionEndBonusHeader.setVisibility(View.VISIBLE);
                    binding.sessionEndBonusButton.setVisibility(View.VISIBLE);
                    binding.sessionEndBonusButton.setText(button);
                });
            }
        });
    }

    private void openPendingBonus() {
        // Does nothing when no bonus was revealed; otherwise it marks the item viewed before
        // opening its detail screen.
        BonusManager.Unlocked unlocked = pendingBonus;
        if (unlocked == null) {
            return;
        }
        new BonusManager().markViewed(unlocked.item().id());
        BonusDetailActivity.open(this, unlocked.item());
    }

    // hides the progressive-session chrome and shrinks the bottom card to its content
    private void hideProgressChrome() {
        binding.sessionInfoBox.setVisibility(View.GONE);
        binding.toolbarDiscreet.setVisibility(View.GONE);
        binding.toolbarSettings.setVisibility(View.GONE);
        binding.sessionGoPreviousExercise.setVisibility(View.GONE);
        binding.sessionGoNextExercise.setVisibility(View.GONE);
        // Only LinearLayout params are changed: wrap-content height and zero weight stop the
        // bottom card from stretching to fill the space freed above it.
        ViewGroup.LayoutParams params = binding.sessionBottomCard.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams card = (LinearLayout.LayoutParams) params;
            card.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            card.weight = 0;
            binding.sessionBottomCard.setLayoutParams(card);
        }
    }

    private void handleViews() {
        // show the exercise animation view
        binding.exerciseAnimation.setVisibility(View.VISIBLE);
    }

    private void updateTimeLeft(long timeLeftMs, long totalTime) {
        // Only whole seconds are shown. Example: 12000 ms left of 60000 shows "12 sec" with the
        // bar at 48 of 60, and 12500 ms is skipped; 0 or less shows the complete label.
        if (timeLeftMs % 1000 == 0 && (timeLeftMs >= 1000 || timeLeftMs <= 0)) {
            int totalTimeSec = (int) (totalTime / 1000), timeLeftSec = (int) (timeLeftMs / 1000);
            int timePositionSec = (int) ((totalTime - timeLeftMs) / 1000);
            if (timeLeftMs <= 0) {
                binding.sessionTimeLeft.setText(R.string.complete);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.timeLeft)).append(" ").append(timeLeftSec).append(" ").append(getString(R.string.sec));
                binding.sessionTimeLeft.setText(builder.toString());
            }
            binding.sessionProgress.setMax(totalTimeSec);
            // Passing true animates the bar to its new position.
            binding.sessionProgress.setProgress(timePositionSec, true);
            Logger.i("Update left time. %d sec", timeLeftSec);
        }
    }

    private void returnToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clear-top with single-top brings an existing home screen to the front and removes the
        // activities above it; this screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void quitSession(int resultCode){
        // Feedback extras are null when the session manager is not configured, and are attached to
        // the result only for a cancel.
        boolean isCompleted = resultCode == SESSION_COMPLETED;
        FeedbackExtras extras = createFeedbackExtras();
        if(extras != null && resultCode == SESSION_CANCELLED) {
            Intent data = new Intent();
            data.putExtra(FeedbackExtras.class.getCanonicalName(), extras);
            setResult(resultCode, data);
        }
        // save the pending session prompt
        if (isCompleted && !sessionManager.isSingleMode()) {
            SessionPromptResolver.Prompt prompt = resolveSessionPrompt();
            preferenceApi.put("com.quavotec.pfei.pending.session.prompt", prompt.name());
            String json = extras == null ? "" : new Gson().toJson(extras);
            preferenceApi.put("com.quavotec.pfei.pending.session.extras", json);
        }
        // return to home when requested
        if (isCompleted && getIntent().getBooleanExtra(EXTRA_RETURN_HOME, false)) {
            Intent intent = new Intent(SessionActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    private void fetchUi() {

        final int secondary = defineColor(ColorType.SECONDARY);

        updateDiscreetIcon();
        updateExerciseAimVisibility();
        // The next line is updated only while a session is in progress; before that it stays as
        // set.
        if (sessionPlaybackManager != null && sessionPlaybackManager.inProgress()) {
            updateNextExerciseVisibility(sessionPlaybackManager.currentSectionShowsNext());
        }
        updateAnimationVisibility();
        // The volume slider track and thumb use the secondary colour, and the level, session and
        // step buttons use the accent colour.
        binding.sessionVolumeSeek.getProgressDrawable().setColorFilter(secondary, PorterDuff.Mode.SRC_IN);
        binding.sessionVolumeSeek.getThumb().setColorFilter(secondary, PorterDuff.Mode.SRC_IN);

        // session progress
        int progressHeight = getResources().getDimensionPixelSize(R.dimen.session_bar_size);
        int progressBg = ContextCompat.getColor(this, R.color.dark_gray_light);
        int progressFg = ContextCompat.getColor(this, R.color.exercise_progress);
        UiUtils.updateProgressBar(binding.sessionProgress, progressFg, progressBg, progressHeight);

        // update toolbar icons/buttons
        binding.sessionVolumeIcon.applyStyle(secondary);
        final int tint = defineColor(ColorType.ACCENT);
        binding.sessionLevelImage.applyStyle(tint);
        binding.sessionWorkoutImage.applyStyle(tint);
        binding.sessionNext.applyStyle(tint);
        binding.sessionPrevious.applyStyle(tint);
    }

    private void fetchSettings() {
        // Replaces the snapshot, including any unsaved discreet preview, with the saved session
        // settings.
        settingsSnapshot = settingsManager.session();
    }

    private SettingsManager.SessionSettings withDiscreetActiveForPreview() {
        // Copies every flag from the current snapshot and puts true between the countdown and book
        // mode flags, giving a discreet preview; nothing is saved.
        return new SettingsManager.SessionSettings(
                settingsSnapshot.hasGraphic(),
                settingsSnapshot.hasSounds(),
                settingsSnapshot.backgroundAudio(),
                settingsSnapshot.hasVibration(),
                settingsSnapshot.hasCountDownEnabled(),
                true,
                settingsSnapshot.isBookMode(),
                settingsSnapshot.showsNextExercise(),
                settingsSnapshot.showsExerciseAim(),
                settingsSnapshot.hasAnimation()
        );
    }

    private void playTurnSound(WorkoutStep workoutStep){
        // No sound when sounds are off; while the app is paused, sound plays only with background
        // audio on. playCompleteSound follows the same rules.
        if (!settingsSnapshot.hasSounds()) return;
        if(!isAppPaused || settingsSnapshot.backgroundAudio()) {
            soundManager.playTurn(SoundManager.resolveOption(preferenceApi), workoutStep);
        }
    }

    private void playCompleteSound(){
        if (!settingsSnapshot.hasSounds()) return;
        if(!isAppPaused || settingsSnapshot.backgroundAudio()) {
            soundManager.playComplete(SoundManager.resolveOption(preferenceApi));
        }
    }

    private void vibrate(){
        if (!settingsSnapshot.hasVibration())return;
        // A 300 ms vibration, only when vibration is enabled.
        AppUtils.vibrate(this, 300);
    }

    private void startExerciseAnimation(WorkoutStep workoutStep, Exercise exercise) {
        if (workoutStep == null || exercise == null) {
            Logger.e("Can't play animation with NULL data");
            return;
        }
        // Looping exercises repeat their clip through a Lottie repeat count; the
        // others use a clip resolved for the step duration when one exists.
        String fileName = workoutStep.animation(configApi.getGender());
        boolean loop = exercise.animationLoop();
        ExerciseAnimationResolver.TimedAnimation resolved =
                ExerciseAnimationResolver.resolve(fileName, workoutStep.duration(), this::exerciseAssetExists);
        // A timed clip plays and pauses exactly with its on-screen second - the
        // session clock draws each frame, so it can never drift behind a stutter
        // or a pause. Anything without a count or a clip to match plays on its own.
        animationFollowsClock = !loop && ExerciseAnimationResolver.isTimed(resolved.path());
        // Text for the log only, describing how the clip will run.
        String resolvedPlan = animationFollowsClock ? "drawn from the session clock"
                : loop ? "plays on its own, looping"
                : String.format(Locale.ENGLISH, "plays on its own once, speed %.3f", resolved.speed());
        Logger.i(String.format(Locale.ENGLISH, "Loading animation: %s for a %ds step - %s", resolved.path(), workoutStep.duration(), resolvedPlan));
        binding.exerciseAnimation.setVisibility(View.VISIBLE);
        // Visible, but the alpha from the animation setting still applies, so a disabled animation
        // runs unseen.
        updateAnimationVisibility();
        // The old clip is stopped and cleared before the new one loads, so its last frame does not
        // show.
        binding.exerciseAnimation.cancelAnimation();
        binding.exerciseAnimation.setImageDrawable(null);
        binding.exerciseAnimation.setAnimation(resolved.path());
        // A repeat count of -1 repeats without end; 0 plays the clip once.
        binding.exerciseAnimation.setRepeatCount(loop ? -1 : 0);
        // The step colour is applied only to steps that allow it; the colour filter is added to
        // every layer.
        if (workoutStep.isColorApplicable()) {
            int color = sessionPlaybackManager.getCurrentColor(this);
            applyLottieColor(color);
        }
        if (animationFollowsClock) {
            // A clock-driven clip is never started; it waits at frame 0 for drawAnimationFromClock
            // to move it.
            binding.exerciseAnimation.setSpeed(1f);
            binding.exerciseAnimation.setProgress(0f);
        } else {
            binding.exerciseAnimation.setSpeed(loop ? 1f : resolved.speed());
            // While the app is paused, a self-playing clip is loaded but not started;
            // onCountDown's START resumes it later.
            if (!isAppPaused) {
                binding.exerciseAnimation.playAnimation();
            }
        }
    }

    private void updateAnimationVisibility() {
        // the animation always runs - the animation setting fades it out instead of stopping it
        binding.exerciseAnimation.setAlpha(settingsSnapshot.hasAnimation() ? 1f : 0f);
    }

    // describes the state of the animation being replaced, for the turn log
    private String describeOutgoingAnimation() {
        // Example of the result: "plays on its own, at 0.500, still playing", or "none" before any
        // clip has loaded.
        if (animatedStep == null || binding.exerciseAnimation.getComposition() == null) {
            return "none";
        }
        String position = String.format(Locale.ENGLISH, "%s, at %.3f%s",
                animationFollowsClock ? "drawn from the clock" : "plays on its own",
                binding.exerciseAnimation.getProgress(),
                binding.exerciseAnimation.isAnimating() ? ", still playing" : "");
        return position;
    }

    // Clock-driven clips follow the step clock, so pausing is frame-exact:
    // the updates simply stop while the timer is paused.
    private void drawAnimationFromClock(long doneMs, long totalMs) {
        // Does nothing for self-playing clips; otherwise ExerciseAnimationResolver.progress turns
        // the done and total times into the clip's progress.
        if (!animationFollowsClock) {
            return;
        }
        binding.exerciseAnimation.setProgress(ExerciseAnimationResolver.progress(doneMs, totalMs));
    }

    // probe each asset once; the result is cached
    private boolean exerciseAssetExists(String path) {
        Boolean cached = assetExistsCache.get(path);
        if (cached != null) {
            return cached;
        }
        boolean found;
        // The stream is opened and closed at once. Any IOException counts as missing, and that
        // false result is cached as well, so a missing file is not probed again.
        try (InputStream ignored = getAssets().open(path)) {
            found = true;
        } catch (IOException ignored) {
            found = false;
        }
        assetExistsCache.put(path, found);
        return found;
    }

    private void applyLottieColor(int color) {
        SimpleColorFilter filter = new SimpleColorFilter(color);
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        // The "**" key path matches every layer of the composition.
        binding.exerciseAnimation.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, callback);
    }

    // Discreet mode hides the exercise name, aim and next-exercise lines
    // and shows the discreet label and control.
    private void updateDiscreetMode(){
        boolean discreetMode = settingsSnapshot.isDiscreet();

        // the "what it works" line always shows off-discreet, independent of the next-exercise line
        updateExerciseAimVisibility();
        // the toolbar shows the plan name only outside discreet, custom and single sessions
        updateExerciseToolbarTitle();
        // The name and next lines change only during playback with graphics on; before that they
        // stay hidden until the first update.
        if (sessionPlaybackManager.inProgress() && settingsSnapshot.hasGraphic()) {
            binding.sessionExerciseName.setVisibility(discreetMode ? View.GONE : View.VISIBLE);
            updateNextExerciseVisibility(sessionPlaybackManager.currentSectionShowsNext());
        }

        // discreet label
        binding.sessionDiscreetTitle.setVisibility(discreetMode ? View.INVISIBLE : View.GONE);
        binding.sessionDiscreetLabel.setVisibility(discreetMode ? View.INVISIBLE : View.GONE);

        // the control is only shown while discreet is on
        binding.sessionDiscreetControl.setVisibility(discreetMode ? View.VISIBLE : View.GONE);
    }

    private void updateDiscreetIcon(){
        boolean discreetMode = settingsSnapshot.isDiscreet();
        // The icon follows the snapshot, so during an upgrade preview it shows discreet on even
        // though nothing was saved.
        binding.toolbarDiscreet.setImageResource(discreetMode ?
                R.drawable.session_discreet_on : R.drawable.session_discreet_off);
    }

    private void updateBookMode(){
        // Compares the old snapshot with the saved value. Nothing changes unless book mode was
        // switched while away, for example in the settings screen.
        boolean bookMode = settingsSnapshot.isBookMode();
        boolean dbBought = settingsManager.hasDiscreetBookMode();
        if (bookMode != dbBought) {
            fetchSettings();
            // Turned on: the book fragment is placed or updated. Turned off: the fragment is
            // removed if it is the current one.
            if (settingsSnapshot.isBookMode()) {
                reportBookPrepare();
            } else {
                Fragment fragment = findCurrentFragment();
                if (fragment instanceof BookModeFragment) {
                    removeFragment(fragment, true);
                }
            }
        }
    }

    private void reportBookPrepare(){
        // Does nothing outside book mode. The time is whole seconds, so 65400 ms is sent as "65".
        if (!settingsSnapshot.isBookMode()) return;
        Integer color = sessionPlaybackManager.getCurrentColor(this);
        String time = String.valueOf((int) (sessionPlaybackManager.getTimeLeft() / 1000));
        BookData data = BookData.prepare(
                color != null ? color : -1, time,
                sessionPlaybackManager.getCurrentStepSeconds(),
                sessionPlaybackManager.isCurrentElevator()
        );

        // The first call places the book fragment with the data. Later calls send the same data as
        // a PREPARE event, and only when something subscribes to it.
        Fragment fragment = findCurrentFragment();
        if(!(fragment instanceof BookModeFragment)) {
            BookModeFragment frag = BookModeFragment.bookMode(data);
            placeFragment(navigateId(), frag, false, false);
        } else {
            if (EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) {
                EventBus.getDefault().post(new DiscreteBookBus<>(DiscreteBookBus.Call.PREPARE, data));
            }
        }
    }

    private void reportCountDown(CountDown countDown){
        // Each reporter returns early when nothing subscribes to DiscreteBookBus, so no book
        // events are posted without a listener.
        if (!EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) return;
        DiscreteBookBus<BookData> event = new DiscreteBookBus<>(DiscreteBookBus.Call.COUNTDOWN,
                BookData.countDown(countDown));
        EventBus.getDefault().post(event);
    }

    private void reportBookPause(){
        if (!EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) return;
        EventBus.getDefault().post(new DiscreteBookBus<>(DiscreteBookBus.Call.PAUSE, BookData.empty()));
    }

    private void reportBookTurn(int color){
        if (!EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) return;
        DiscreteBookBus<BookData> event = new DiscreteBookBus<>(DiscreteBookBus.Call.TURN,
                BookData.turn(color, sessionPlaybackManager.getCurrentStepSeconds(), sessionPlaybackManager.isCurrentElevator()));
        EventBus.getDefault().post(event);
    }

    private void reportBookTime(long timeLeftMs, int repSecondsLeft){
        if (!EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) return;
        // Uses the same whole-second filter as updateTimeLeft: 3000 ms is sent as "3", while 3500
        // ms is skipped.
        if((timeLeftMs % 1000 != 0) || (timeLeftMs < 1000 && timeLeftMs > 0)) {
            return;
        }
        int timeLeftSec = (int) (timeLeftMs / 1000);
        DiscreteBookBus<BookData> event = new DiscreteBookBus<>(DiscreteBookBus.Call.TIME,
                BookData.time(String.valueOf(timeLeftSec), repSecondsLeft));
        EventBus.getDefault().post(event);
    }

    // One event per completed workout, named by its table and, for plans,
    // broken down by level and session.
    private void reportWorkoutCompleted() {
        EventApi eventApi = AppServices.get(EventApi.class);
        // Without an EventApi nothing is logged.
        if (eventApi == null) {
            return;
        }
        if (sessionManager.isSingleMode()) {
            eventApi.logWorkoutCompleted(HOW_TO_KEGEL_TABLE, null, null);
            return;
        }
        if (sessionManager.isCustom()) {
            eventApi.logWorkoutCompleted(CUSTOM_TABLE, null, null);
            return;
        }
        String table = sessionManager.getPlanTableName();
        // Plans are logged with their level and one-based session, for example position 2 is sent
        // as session 3.
        eventApi.logWorkoutCompleted(table == null ? UNKNOWN_TABLE : table,
                sessionManager.getLevelView(),
                sessionManager.getSessionPosition() + 1);
    }

    private void reportComplete(){
        if (!EventBus.getDefault().hasSubscriberForEvent(DiscreteBookBus.class)) return;
        EventBus.getDefault().post(new DiscreteBookBus<>(DiscreteBookBus.Call.COMPLETE, BookData.empty()));
    }

    // shows the session preview first when enabled, otherwise plays right away
    private void beginWorkout(Workout workout) {
        boolean bookMode = settingsManager.hasDiscreetBookMode();
        // The preview is skipped for custom workouts, intro plans, a disabled preview or book
        // mode; playback then starts with the workout returned by resolveKegelChoice for the book
        // mode state.
        if (workout.isCustom() || sessionManager.isIntroPlan()
                || !settingsManager.hasPreviewEnabled() || bookMode) {
            onStart(sessionManager.resolveKegelChoice(workout, bookMode));
            return;
        }
        showSessionPreview();
    }

    private void showSessionPreview() {
        // Does nothing without a loaded workout. Otherwise playback and sound are stopped, the
        // session views reset, and the preview fragment placed.
        if (sessionManager.loadedWorkout() == null) {
            return;
        }
        resetForPreview();
        placeFragment(navigateId(), SessionPreviewFragment.instance(previewKegelOnly), false, true);
        previewKegelOnly = null;
    }

    /**
     * Moving forward past the last intro session rebuilds the screen. Moving forward can be
     * refused, in which case openUpgrade is passed as the callback and false is returned without
     * loading. Moving back always reloads.
     */
    public boolean stepWorkout(boolean isNext, Boolean kegelOnly) {
        if (isNext) {
            if (finishIntroIfLast()) {
                recreate();
                return true;
            }
            if (!sessionManager.moveAndSave(true, this::openUpgrade)) {
                return false;
            }
        } else {
            sessionManager.moveAndSave(false, null);
        }
        // Kept for the preview that follows, which showSessionPreview opens when the loaded
        // workout reaches beginWorkout.
        previewKegelOnly = kegelOnly;
        sessionManager.loadWorkout(loadWorkoutObserver, false);
        return true;
    }

    private void resetForPreview() {
        // Stops playback and sound and puts every session view back in its pre-play state, so the
        // preview opens over a still screen.
        if (sessionPlaybackManager != null) {
            sessionPlaybackManager.stop();
        }
        if (soundManager != null) {
            soundManager.stop();
        }
        binding.exerciseAnimation.cancelAnimation();
        binding.exerciseAnimation.setImageDrawable(null);
        binding.exerciseAnimation.setVisibility(View.INVISIBLE);
        binding.sessionExerciseName.setVisibility(View.INVISIBLE);
        binding.sessionExerciseCount.setVisibility(View.INVISIBLE);
        binding.sessionNextExercise.setVisibility(View.GONE);
        binding.sessionCountdownTitle.setVisibility(View.INVISIBLE);
        binding.sessionPlayPause.setText(R.string.play);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    private final Observer<Workout> loadWorkoutObserver = new Observer<Workout>() {
        // Receives each workout loaded by SessionManager. A valid workout either starts or waits
        // for the plan-window answer; an invalid one ends the screen.
        @Override
        public void onChanged(Workout workout) {
            if (workout != null && workout.isValid()) {
                runOnUiThread(() -> {
                    // The workout is held and the plan-window dialog opens at its ENDED stage;
                    // onPurchase releases the workout once the answer comes.
                    if (accessApi.mustChooseAfterWindow()) {
                        // hold the workout until the continue-or-home choice is answered
                        sessionManager.holdWorkout(workout);
                        PlanWindowDialogFragment.present(getSupportFragmentManager(), PlanWindowDialogFragment.Stage.ENDED);
                    } else {
                        beginWorkout(workout);
                    }
                });
            } else {
                // Logged with the manager's state, then shown as a toast, then the screen ends
                // with SESSION_ERROR on the UI thread.
                String message = String.format("Session was not defined or not valid: %s", sessionManager.toString());
                Logger.logEx(new Exception(message), message);
                runOnUiThread(()-> {
                    Toast.makeText(SessionActivity.this, "Error while loading session. Quit", Toast.LENGTH_SHORT).show();
                    quitSession(SESSION_ERROR);
                });
            }
        }
    };

    private boolean presentHouseAd() {
        // Offers at most one ad per activity instance. A null ad entity returns false, so the tap
        // toggles playback as usual.
        boolean canShowAd = adManager.canShowAds(this);
        if (canShowAd && !hasAdShown) {
            HouseAdEntity entity = adManager.fetchAdEntity();
            if (entity == null) {
                Logger.e("Can't show ad. Ad Entity is null");
                return false;
            }
            hasAdShown = true;
            placeFragment(navigateId(), HouseAdsFragment.instance(entity), false, true);
            return true;
        }
        return false;
    }

    private void evaluateFeedback() {
        // The stored count grows by one per completed plan or custom session. Feedback shows when
        // the new count divides evenly by Constants.SESSIONS_FOR_FEEDBACK, or whenever the debug
        // flag is set.
        int numberOfSessions = preferenceApi.get("com.quavotec.pfei.feedback.sessions.count", 0);
        preferenceApi.put("com.quavotec.pfei.feedback.sessions.count", ++numberOfSessions);
        showSessionFeedback = preferenceApi.get("com.quavotec.pfei.debug.show.feedback", false) || (numberOfSessions % Constants.SESSIONS_FOR_FEEDBACK == 0);
        Logger.i("Should show feedback: %s [%d]", showSessionFeedback, numberOfSessions);
    }

    private SessionPromptResolver.Prompt resolveSessionPrompt() {
        // Reads the count already increased by evaluateFeedback in onComplete, so the finished
        // session is included.
        int sessionsCompleted = preferenceApi.get("com.quavotec.pfei.feedback.sessions.count", 0);
        AccessTier accessTier = accessApi.getTier();
        SessionPromptResolver.Prompt prompt = SessionPromptResolver.resolve(sessionsCompleted, accessTier);
        Logger.i("Session prompt after %d session(s): %s (tier: %s)", sessionsCompleted, prompt, accessTier);
        return prompt;
    }

    private FeedbackExtras createFeedbackExtras() {
        // Returns null when the session manager is not configured. Level and session positions are
        // zero-based and sent plus one.
        if (!sessionManager.isConfigured()) return null;
        return new FeedbackExtras(
                sessionManager.getMasterName(),
                sessionManager.getVariantId(),
                sessionManager.getLevelPosition() + 1,
                sessionManager.getSessionPosition() + 1,
                sessionManager.isAdvanced(),
                sessionManager.isBasic()
        );
    }

    private void evaluateMaintainPopup() {
        // Returns early only for a configured manager that is not on a maintenance move; an
        // unconfigured manager also gets the dialog.
        if (sessionManager.isConfigured() && !sessionManager.isMaintenanceMove()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.maintenance_msg);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    private void addBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // a single HowToKegel demonstration is never graded - back just leaves
                if (!sessionManager.isSingleMode() && sessionManager.hasCompleteIncrement()) {
                    endAndSave();
                } else {
                    quitSession(SESSION_CANCELLED);
                }
            }
        });
    }

    private void showBackgroundAudioDialog() {
        // A cancelable dialog; its only button dismisses it.
        DialogRunBackgroundBinding runBackgroundBinding = DialogRunBackgroundBinding.inflate(LayoutInflater.from(this));

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.TransDialogStyle)
                .setCancelable(true).create();

        runBackgroundBinding.dialogRunBackgroundBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.setView(runBackgroundBinding.getRoot());
        dialog.show();
    }

    private void showDiscreetLabel(){
        // Shown only in discreet mode, and only while increaseDiscreetLabelCount still returns
        // true, which limits how often the label appears.
        if(!settingsSnapshot.isDiscreet()) {
            return;
        }
        if(!settingsManager.increaseDiscreetLabelCount()) {
            Logger.i("Discreet label max count reached. Won't show it anymore.");
            return;
        }
        binding.sessionDiscreetTitle.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.sessionDiscreetTitle);

        binding.sessionDiscreetLabel.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.sessionDiscreetLabel);

        // Any earlier fade-out is removed first, so each START shows the label for a full 10
        // seconds.
        dicreetLabelHandler.removeCallbacks(discreetLabelRunnable);
        dicreetLabelHandler.postDelayed(discreetLabelRunnable, 10 * 1000);
    }

    private void acquireWakeLock(){
        try {
            if(wakeLock != null && !wakeLock.isHeld()) {
                // The timeout is 20 × 60 × 1000 = 1,200,000 ms, so the lock frees itself after 20
                // minutes even without a release; failures are only logged.
                wakeLock.acquire(20 * 60 * 1000);
                Logger.i("Wake lock acquired.");
            }
        } catch (Exception e){
            Logger.e("Failed to acquire wake lock due to exception. Msg: %s", e.getMessage());
        }
    }

    private void releaseWakeLock(){
        try {
            // Released only if still held, for example not after the 20-minute timeout has run
            // out; failures are only logged.
            if(wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Logger.i("Wake lock released");
            }
        } catch (Exception e){
            Logger.e("Failed to release wake lock due to exception. Msg: %s", e.getMessage());
        }
    }
}
