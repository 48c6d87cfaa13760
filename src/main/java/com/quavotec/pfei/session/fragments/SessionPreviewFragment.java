/*
 * Shows a preview of the workout loaded by the host SessionActivity's SessionManager and lets the
 * user start it, step to the previous or next workout, or switch between the full workout and its
 * kegel-only form. configure wires the screen once: it reads the manager, workout data and gender,
 * picks the initial toggle, then sets up the workout row, the toggle, the first render, the
 * prenatal checks and the volume slider, in that order. render is the shared refresh path. It
 * derives the displayed workout from the loaded one and the selected toggle, builds a
 * SessionPreviewData through build, and fills the title, exercise name, Lottie animation, detail
 * lines and total time. The selectedToggle field is the state that render, the Start button and
 * stepping all read.
 */
package com.quavotec.pfei.session.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieDrawable;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.databinding.DialogPrenatalSwitchBinding;
import com.quavotec.pfei.databinding.DialogWorkoutInfoBinding;
import com.quavotec.pfei.databinding.FragmentSessionPreviewBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.helper.DiscreetPreviewFormatter;
import com.quavotec.pfei.session.helper.VolumeSlider;
import com.quavotec.pfei.session.manager.SessionManager;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.quavotec.pfei.view.toggle.ToggleItem;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.LinkedList;
import java.util.List;

/**
 * Session preview screen. The displayed content (title, animation, lines, total time)
 * is produced in {@link #build} from the loaded {@link Workout} and the
 * {@link WorkoutData} session pool.
 */
public class SessionPreviewFragment extends BaseFragment {

    /**
     * Key written only when instance gets a non-null override. Its presence, not its value,
     * decides whether resolveKegelOnly ignores the manager default.
     */
    private static final String ARG_KEGEL_ONLY = "kegel_only";

    /**
     * Alpha for the Previous button while it is disabled on the first workout of the plan. The
     * enabled state uses full opacity, 1f.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    /**
     * Set in configure before any early exit. onResume checks it for null before touching the
     * views.
     */
    private FragmentSessionPreviewBinding binding;
    /**
     * Looked up in onCreate, so configure and resolveGender can use these directly.
     */
    private ConfigApi configApi;
    private DatabaseApi databaseApi;

    /**
     * Taken from the host in configure. Every later method reads it and relies on configure having
     * passed its early-exit check.
     */
    private SessionManager sessionManager;
    private SettingsManager settingsManager;
    /**
     * Current branch of the full/kegel toggle. It is written in configure and by the toggle
     * callback, and read through isKegelOnly by render, Start and step.
     */
    private ToggleType selectedToggle;
    /**
     * True for a quick plan. Then the toggle and help button are hidden, selectedToggle is fixed
     * to FULL_WORKOUT, and step passes null instead of a kegel flag.
     */
    private boolean hidesToggle;
    private WorkoutData data;
    private GenderType gender;
    /**
     * Created in setupVolume. onStart and onStop check it for null because it is absent when
     * configure exited early.
     */
    private VolumeSlider volumeSlider;

    public SessionPreviewFragment() {
    }

    /**
     * Sets no arguments, so the manager's kegel-only default applies.
     */
    public static SessionPreviewFragment instance() {
        return instance(null);
    }

    /**
     * A null override leaves the arguments unset. TRUE or FALSE is stored under ARG_KEGEL_ONLY and
     * wins over the manager default in resolveKegelOnly.
     */
    public static SessionPreviewFragment instance(@Nullable Boolean kegelOnlyOverride) {
        SessionPreviewFragment fragment = new SessionPreviewFragment();
        if (kegelOnlyOverride != null) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_KEGEL_ONLY, kegelOnlyOverride);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved here, before configure, which reads workout data from databaseApi;
        // resolveGender reads configApi.
        databaseApi = AppServices.get(DatabaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View configure(@NonNull LayoutInflater inflater,
                          ViewGroup container,
                          Bundle savedInstanceState) {
        binding = FragmentSessionPreviewBinding.inflate(inflater, container, false);

        // Without a SessionActivity host whose manager has a loaded workout there is nothing to
        // preview. The fragment removes itself and returns the bare root with no listeners
        // attached.
        SessionActivity activity = sessionActivity();
        if (activity == null
                || activity.getSessionManager() == null
                || activity.getSessionManager().loadedWorkout() == null) {
            removeFragment(this, false);
            return binding.getRoot();
        }

        // Order matters here. data and gender feed build, and hidesToggle must be known before
        // selectedToggle is chosen.
        sessionManager = activity.getSessionManager();
        settingsManager = SettingsManager.getInstance();
        data = databaseApi.getWorkoutData();
        gender = resolveGender();
        hidesToggle = hidesToggle(sessionManager);

        // Example: a quick plan with kegelOnlyArg true still gets FULL_WORKOUT, because
        // hidesToggle wins. Otherwise true gives KEGEL_ONLY and false gives FULL_WORKOUT.
        boolean kegelOnlyArg = resolveKegelOnly(sessionManager);
        selectedToggle = hidesToggle ? ToggleType.FULL_WORKOUT
                : (kegelOnlyArg ? ToggleType.KEGEL_ONLY : ToggleType.FULL_WORKOUT);

        // setupToggle runs before render, so selectedToggle is settled for the first render.
        setupWorkoutRow();
        setupToggle();
        render();
        configurePrenatal();
        setupVolume();

        // On click, Start builds a fresh preview workout for the current toggle and hands it to
        // the host if one is still attached. It removes this fragment either way.
        binding.sessionPreviewStart.setOnClickListener(v -> {
            SessionActivity host = sessionActivity();
            Workout preview = sessionManager.previewWorkout(isKegelOnly());
            if (host != null) {
                host.onStart(preview);
            }
            removeFragment(this, true);
        });

        return binding.getRoot();
    }

    /** Themed volume slider, started and stopped with the fragment. */
    private void setupVolume() {
        // Tints the seek bar's track and thumb, and the icon, with the theme's secondary color.
        // SRC_IN keeps each drawable's shape and replaces its colors.
        int secondary = UiUtils.defineColor(requireContext(), ColorType.SECONDARY);
        binding.sessionPreviewVolumeSeek.getProgressDrawable()
                .setColorFilter(secondary, PorterDuff.Mode.SRC_IN);
        binding.sessionPreviewVolumeSeek.getThumb()
                .setColorFilter(secondary, PorterDuff.Mode.SRC_IN);
        binding.sessionPreviewVolumeIcon.applyStyle(secondary);
        // The slider only begins working when onStart calls start.
        volumeSlider = new VolumeSlider(requireContext(), binding.sessionPreviewVolumeSeek, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against views that were never created.
        if (binding != null) {
            updateAnimationVisibility();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (volumeSlider != null) {
            volumeSlider.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (volumeSlider != null) {
            volumeSlider.stop();
        }
    }

    /** True when the toggle is on the kegel-only branch. */
    public boolean isKegelOnly() {
        // Both the Start click and step read this, so they follow the toggle as currently shown.
        return selectedToggle == ToggleType.KEGEL_ONLY;
    }

    // --- prenatal -------------------------------------------------------------------------

    private void showWorkoutInfoDialog() {
        // Returns early when detached, since requireContext throws without a context.
        if (!isAdded() || getContext() == null) {
            return;
        }
        // A cancelable info dialog whose custom view carries its own OK button, wired to dismiss.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .create();
        DialogWorkoutInfoBinding dialogBinding =
                DialogWorkoutInfoBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        dialog.setView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            // Replaces the window background so the rounded shape drawable shows instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_round_dialog_all);
        }
        dialogBinding.workoutInfoOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Prenatal 1→2 auto-switch and the prenatal 2 postnatal link. */
    private void configurePrenatal() {
        // Hidden first, so a screen that is recreated or not prenatal never keeps the link; only
        // showPostnatalLink turns it back on.
        binding.sessionPreviewPostnatalLink.setVisibility(View.GONE);

        OnboardApi onboard = AppServices.get(OnboardApi.class);
        // The stored reason picks the branch. Prenatal 1 may offer the switch dialog and prenatal
        // 2 shows the postnatal link. A null or any other reason shows nothing.
        String reason = onboard.getValue(OnboardKey.PRIMARY_REASON);
        if (reason == null) {
            return;
        }
        if (Constants.REASON_PRENATAL_1.equals(reason)) {
            switchToPrenatal2Attempt(onboard);
        } else if (Constants.REASON_PRENATAL_2.equals(reason)) {
            showPostnatalLink(onboard);
        }
    }

    /**
     * Offers the switch from prenatal 1 to prenatal 2 (master 2, variant 2) once the
     * pregnancy reaches week 34, counted from the onboarding completion time.
     * Offered only once.
     */
    private void switchToPrenatal2Attempt(OnboardApi onboard) {
        PreferenceApi prefs = AppServices.get(PreferenceApi.class);
        // Set when the user accepts the switch. Once true, this method returns at once on every
        // later visit.
        if (prefs.get("com.quavotec.pfei.prenatal.switched", false)) {
            Logger.i("Prenatal plan has been already switched.");
            return;
        }

        long completedAt = onboard.getCompletedAt();
        // A zero or negative completion time gives no usable starting point, so no switch is
        // offered.
        if (completedAt <= 0L) {
            return;
        }

        // A missing or non-numeric week parses to -1 and stops here.
        int pregnancyWeek = parseInt(onboard.getValue(OnboardKey.PREGNANCY_WEEK));
        if (pregnancyWeek < 0) {
            return;
        }

        // Days left until the switch week, counted from the week entered at onboarding and clamped
        // at zero. Example with a switch week of 34: week 30 gives (34-30)*7 = 28 days, so the
        // dialog appears 28 days after completedAt. Week 36 gives -14, clamped to 0, so it appears
        // at once.
        long days = Math.max(0L, (Constants.PRENATAL_SWITCH_WEEK - pregnancyWeek) * 7L);
        // Compares the current wall-clock time with completedAt plus those days in milliseconds.
        // Before that moment nothing is shown.
        if (System.currentTimeMillis() < completedAt + days * Constants.MILLIS_PER_DAY) {
            Logger.i("Pre natal 2 switch not yet reached: Y-days=%d", days);
            return;
        }
        Logger.i("Pre natal 2 switch initiated.");

        // This check comes after the date checks because those need no context; only the dialog
        // does.
        if (!isAdded() || getContext() == null) {
            return;
        }

        // Cannot be dismissed by back or an outside touch; the start button is the action wired
        // here.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .create();
        DialogPrenatalSwitchBinding dialogBinding =
                DialogPrenatalSwitchBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        dialog.setView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_round_dialog_all);
        }
        dialogBinding.prenatalSwitchStart.setOnClickListener(v -> {
            // Stored before switchPlan, because switchPlan recreates the host and
            // configurePrenatal then runs again on the new screen.
            prefs.put("com.quavotec.pfei.prenatal.switched", true);
            switchPlan(onboard, Constants.PRE_NATAL_2_MASTER_ID, Constants.PRE_NATAL_2_VARIANT_ID,
                    Constants.REASON_PRENATAL_2);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Prenatal 2 tappable inline postnatal link. */
    private void showPostnatalLink(OnboardApi onboard) {
        // Builds prompt and link as one string with a single space between them, and styles only
        // the link part.
        String prompt = getString(R.string.postnatal_prompt);
        String link = getString(R.string.postnatal_link);
        String line = prompt + " " + link;

        SpannableString span = new SpannableString(line);
        // Example: a 10-character prompt and a 5-character link give a 16-character line. The link
        // spans run from 10+1 = 11 to 16, end exclusive.
        int linkStart = prompt.length() + " ".length();
        int linkEnd = line.length();
        span.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.link)),
                linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.sessionPreviewPostnatalLink.setText(span);
        binding.sessionPreviewPostnatalLink.setVisibility(View.VISIBLE);
        // Switches immediately, without confirmation.
        binding.sessionPreviewPostnatalLink.setOnClickListener(v ->
                switchPlan(onboard, Constants.POST_NATAL_MASTER_ID, Constants.POST_NATAL_VARIANT_ID,
                        Constants.REASON_POSTNATAL));
    }

    /** Write the session state + onboard reason, then recreate the host. */
    private void switchPlan(OnboardApi onboard, int master, int variant, String reason) {
        // Selects the master, then the variant for that master, then sets both positions to 0. The
        // new reason is stored last.
        SessionStateManager state = SessionStateManager.getInstance();
        state.selectMaster(master);
        state.selectVariant(master, variant);
        state.selectPositions(master, variant, 0, 0);
        onboard.storeValue(OnboardKey.PRIMARY_REASON, reason);

        // Without a SessionActivity host the state is still written, but nothing is recreated.
        SessionActivity host = sessionActivity();
        if (host != null) {
            host.recreate();
        }
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null or non-numeric text gives -1, which the
     * caller treats as missing.
     */
    private int parseInt(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    // --- workout row ----------------------------------------------------------------------

    private void setupWorkoutRow() {
        // For custom, single-mode or intro-plan sessions the row is hidden and no navigation
        // listeners are set.
        boolean hideRow = sessionManager.isCustom()
                || sessionManager.isSingleMode()
                || sessionManager.isIntroPlan();
        if (hideRow) {
            binding.sessionPreviewWorkoutRow.setVisibility(View.GONE);
            return;
        }

        binding.sessionPreviewWorkoutRow.setVisibility(View.VISIBLE);
        // The session position is zero-based, so it is shown plus one. Example: level view 2 with
        // position 0 reads "Level 2 Session 1", using the localized words.
        binding.sessionPreviewWorkout.setText(getString(R.string.level) + " "
                + sessionManager.getLevelView() + " "
                + getString(R.string.session) + " "
                + (sessionManager.getSessionPosition() + 1));

        // Only the first workout of the plan disables Previous; Next is always enabled.
        boolean first = sessionManager.getLevelPosition() == 0
                && sessionManager.getSessionPosition() == 0;

        binding.sessionPreviewPrevious.setEnabled(!first);
        binding.sessionPreviewPrevious.setAlpha(first ? DISABLED_ALPHA : 1f);
        binding.sessionPreviewPrevious.setOnClickListener(v -> step(false));
        binding.sessionPreviewNext.setOnClickListener(v -> step(true));
    }

    /**
     * Disables both buttons before asking the host, so repeated taps cannot request a second step.
     */
    private void step(boolean forward) {
        SessionActivity activity = sessionActivity();
        if (activity == null) {
            return;
        }
        // Saved because Previous may already be off on the first workout; restoring it to plain
        // true would wrongly enable it.
        boolean previousWasEnabled = binding.sessionPreviewPrevious.isEnabled();
        binding.sessionPreviewPrevious.setEnabled(false);
        binding.sessionPreviewNext.setEnabled(false);

        // Controls stay disabled while the activity steps; if the step did not
        // happen, restore them so they do not stay dead.
        boolean launched = activity.stepWorkout(forward, hidesToggle ? null : isKegelOnly());
        // Quick plans send null instead of a kegel flag. When launched is true the buttons are
        // left disabled.
        if (!launched) {
            binding.sessionPreviewPrevious.setEnabled(previousWasEnabled);
            binding.sessionPreviewNext.setEnabled(true);
        }
    }

    // --- toggle ---------------------------------------------------------------------------

    private void setupToggle() {
        // Quick plans hide the toggle and help button and register no toggle callback, so
        // selectedToggle stays FULL_WORKOUT.
        if (hidesToggle) {
            binding.sessionPreviewToggle.setVisibility(View.GONE);
            binding.sessionPreviewHelp.setVisibility(View.GONE);
            return;
        }
        binding.sessionPreviewToggle.setVisibility(View.VISIBLE);
        binding.sessionPreviewToggle.setEnabled(true);
        // The help button opens the workout-info dialog.
        binding.sessionPreviewHelp.setVisibility(View.VISIBLE);
        binding.sessionPreviewHelp.setOnClickListener(v -> showWorkoutInfoDialog());
        // Full workout is the first item and kegel only the second. selectedToggle is the initial
        // selection, and each change stores the new type and re-renders the whole preview.
        ToggleItem full = new ToggleItem(R.string.session_preview_full, ToggleType.FULL_WORKOUT);
        ToggleItem kegel = new ToggleItem(R.string.session_preview_kegel, ToggleType.KEGEL_ONLY);
        binding.sessionPreviewToggle.config(
                new Pair<>(full, kegel),
                selectedToggle,
                selected -> {
                    selectedToggle = selected;
                    render();
                });
        // In discreet minimal mode the toggle still works but shows no text labels.
        if (settingsManager.hasDiscreetMinimalMode()) {
            binding.sessionPreviewToggle.hideLabels();
        }
    }

    // --- render ---------------------------------------------------------------------------

    private void render() {
        Workout loaded = sessionManager.loadedWorkout();
        // Each render derives the displayed workout from the loaded one for the current toggle,
        // then builds the model from that result.
        Workout displayed = SessionManager.modifyWorkout(loaded, isKegelOnly());

        // data and gender were fixed in configure; only the workout varies between renders.
        SessionPreviewData preview = build(requireContext(), displayed, data, gender);
        boolean minimal = settingsManager.hasDiscreetMinimalMode();

        // Title is hidden in discreet minimal mode.
        binding.sessionPreviewTitle.setVisibility(minimal ? View.GONE : View.VISIBLE);
        binding.sessionPreviewTitle.setText(preview.title());
        // Plan-provided title overrides the generic title when the plan carries one.
        String planTitle = sessionManager.getPlanTitle(requireContext());
        // A null, empty or whitespace-only plan title keeps the generic title set above.
        if (planTitle != null && !planTitle.trim().isEmpty()) {
            binding.sessionPreviewTitle.setText(planTitle);
        }

        // Exercise name: "Discreet mode on" text in discreet minimal mode.
        if (minimal) {
            binding.sessionPreviewExerciseName.setVisibility(View.VISIBLE);
            binding.sessionPreviewExerciseName.setText(R.string.discreet_mode_on);
        } else if (preview.exerciseName() != null) {
            binding.sessionPreviewExerciseName.setVisibility(View.VISIBLE);
            binding.sessionPreviewExerciseName.setText(preview.exerciseName());
        } else {
            binding.sessionPreviewExerciseName.setVisibility(View.GONE);
        }
        renderAnimation(preview.animationPath());

        // Minimal mode draws chip rows from the displayed workout's section preview keys. The
        // built text lines go unused in that case.
        if (minimal) {
            renderDiscreetLines(displayed);
        } else {
            renderLines(preview);
        }

        // The total time shows in both modes and comes already formatted from build.
        binding.sessionPreviewTotalTime.setText(getString(R.string.session_preview_total_time, preview.totalTime()));
    }

    private void updateAnimationVisibility() {
    }

    private void renderAnimation(@Nullable String animationPath) {
        if (animationPath == null) {
            // INVISIBLE rather than GONE, so the view keeps its space and the layout does not
            // shift between toggles.
            binding.sessionPreviewAnimation.setVisibility(View.INVISIBLE);
            return;
        }
        binding.sessionPreviewAnimation.setVisibility(View.VISIBLE);
        updateAnimationVisibility();
        // Restart the looping animation with the new path in place.
        binding.sessionPreviewAnimation.cancelAnimation();
        binding.sessionPreviewAnimation.setAnimation(animationPath);
        binding.sessionPreviewAnimation.setRepeatCount(LottieDrawable.INFINITE);
        binding.sessionPreviewAnimation.playAnimation();
    }

    /** Normal-mode detail lines: each segment displays exactly as built. */
    private void renderLines(SessionPreviewData preview) {
        // Cleared on each render so toggle switches replace the lines instead of stacking them.
        binding.sessionPreviewList.removeAllViews();
        if (preview.lines().isEmpty()) {
            binding.sessionPreviewList.setVisibility(View.GONE);
            return;
        }

        binding.sessionPreviewList.setVisibility(View.VISIBLE);
        // Half of small_margin above and below each line, so neighboring lines sit one
        // small_margin apart.
        int padding = getResources().getDimensionPixelSize(R.dimen.small_margin) / 2;
        for (String line : preview.lines()) {
            StyledTextView text = new StyledTextView(requireContext());
            text.setText(line);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, padding, 0, padding);
            binding.sessionPreviewList.addView(text);
        }
    }

    /**
     * Discreet-minimal detail rows: one centered row per segment whose
     * {@code previewKey} parses to chips. Reps chips show the localized "Reps N";
     * other chips show a dot (gradient for elevator, tinted otherwise) and the number.
     * Chips are joined with a " | " separator.
     */
    private void renderDiscreetLines(Workout loaded) {
        // Cleared like renderLines. A missing workout or section list hides the list entirely.
        binding.sessionPreviewList.removeAllViews();
        if (loaded == null || loaded.sections() == null) {
            binding.sessionPreviewList.setVisibility(View.GONE);
            return;
        }

        // Records whether any section produced chips. If none did, the list is hidden at the end.
        boolean anyRows = false;
        int halfPadding = getResources().getDimensionPixelSize(R.dimen.small_margin) / 2;
        for (WorkoutSession section : loaded.sections()) {
            if (section == null) {
                continue;
            }
            List<DiscreetPreviewFormatter.Chip> chips =
                    DiscreetPreviewFormatter.parse(section.previewKey());
            // A section whose key yields no chips adds no row, so no empty rows appear.
            if (chips.isEmpty()) {
                continue;
            }
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row wraps its content and is centered horizontally, with half of small_margin
            // above and below it.
            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
            rowParams.topMargin = halfPadding;
            rowParams.bottomMargin = halfPadding;
            row.setLayoutParams(rowParams);

            for (int i = 0; i < chips.size(); i++) {
                DiscreetPreviewFormatter.Chip chip = chips.get(i);
                // The separator goes only between chips, so three chips give "chip | chip | chip"
                // with two separators.
                if (i > 0) {
                    row.addView(chipText(" | "));
                }
                if (chip.kind() == DiscreetPreviewFormatter.Kind.REPS) {
                    // The reps label is upper-cased with the default locale and followed by the
                    // chip's number.
                    row.addView(chipText(getString(R.string.reps).toUpperCase()
                            + " " + chip.number()));
                } else {
                    ImageView dot = new ImageView(requireContext());
                    // Each dot is a square of preview_dot_size with mini_margin to its right,
                    // separating it from its number.
                    int size = getResources().getDimensionPixelSize(R.dimen.preview_dot_size);
                    int spacing = getResources().getDimensionPixelSize(R.dimen.mini_margin);
                    LinearLayout.LayoutParams dotParams =
                            new LinearLayout.LayoutParams(size, size);
                    dotParams.rightMargin = spacing;
                    dot.setLayoutParams(dotParams);
                    if (chip.kind() == DiscreetPreviewFormatter.Kind.ELEVATOR) {
                        dot.setImageResource(R.drawable.ic_elevator_gradient);
                    } else {
                        // A colorRes of 0 counts as no color given and falls back to textColor.
                        int colorRes = chip.colorRes() != 0
                                ? chip.colorRes() : R.color.textColor;
                        dot.setImageResource(R.drawable.bonus_dot);
                        dot.setImageTintList(ColorStateList.valueOf(
                                requireContext().getColor(colorRes)));
                    }
                    row.addView(dot);
                    row.addView(chipText(chip.number()));
                }
            }
            binding.sessionPreviewList.addView(row);
            anyRows = true;
        }
        binding.sessionPreviewList.setVisibility(anyRows ? View.VISIBLE : View.GONE);
    }

    private StyledTextView chipText(String value) {
        StyledTextView view = new StyledTextView(requireContext());
        view.setText(value);
        view.setTextColor(requireContext().getColor(R.color.textColor));
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        float size = getResources().getDimensionPixelSize(R.dimen.medium_ts);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return view;
    }

    private SessionActivity sessionActivity() {
        // Returns null when detached or hosted by another activity. Each caller checks for null.
        return getActivity() instanceof SessionActivity ? (SessionActivity) getActivity() : null;
    }

    private GenderType resolveGender() {
        // Falls back to FEMALE when the config service or its gender is missing.
        if (configApi != null && configApi.getGender() != null) {
            return configApi.getGender();
        }
        return GenderType.FEMALE;
    }

    private boolean hidesToggle(SessionManager manager) {
        // Only quick plans hide the toggle.
        return manager.isQuickPlan();
    }

    private boolean resolveKegelOnly(SessionManager manager) {
        Bundle args = getArguments();
        // An explicit argument, even false, overrides the manager's default.
        if (args != null && args.containsKey(ARG_KEGEL_ONLY)) {
            return args.getBoolean(ARG_KEGEL_ONLY);
        }
        return manager.isKegelOnlyDefault();
    }

    /**
     * Derived render model — everything the screen displays. {@code null}
     * {@code animationPath} = no animation.
     */
    public record SessionPreviewData(
            String title,
            @Nullable String animationPath,
            @Nullable String exerciseName,
            List<String> lines,
            String totalTime) {
    }

    /**
     * Builds the render model: the title, the animation and name of the first step of
     * the workout's preview session, the non-blank preview lines of its sections and
     * the formatted total time.
     */
    public SessionPreviewData build(Context context,
                                    @Nullable Workout workout,
                                    @Nullable WorkoutData workoutData,
                                    GenderType gender) {
        // Always starts with the generic preview title. render may then replace it with the plan
        // title.
        String title = context.getString(R.string.session_preview_title);

        String animationPath = null;
        String exerciseName = null;
        // Animation and name come from the pool session keyed by the workout's previewKey, not
        // from the workout's own sections. Any missing piece leaves both null.
        if (workout != null && workoutData != null && workout.previewKey() != null) {
            WorkoutSession section = workoutData.sessionsByKey().get(workout.previewKey());
            WorkoutStep step = firstStep(section);
            // A step without an exercise gives neither value. The animation is chosen for the
            // given gender.
            if (step != null && step.exercise() != null) {
                animationPath = step.animation(gender);
                exerciseName = step.displayName();
            }
        }

        // Sections keep their order, while null sections and blank preview texts are dropped.
        // Example: three sections with one blank give two lines.
        List<String> lines = new LinkedList<>();
        if (workout != null && workout.sections() != null) {
            for (WorkoutSession session : workout.sections()) {
                if (session == null) {
                    continue;
                }
                String display = session.previewDisplay();
                if (display != null && !display.trim().isEmpty()) {
                    lines.add(display);
                }
            }
        }

        // A null workout formats a total time of 0.
        String totalTime = UiUtils.formatTime(workout == null ? 0 : workout.getTotalTime());
        return new SessionPreviewData(title, animationPath, exerciseName, lines, totalTime);
    }

    private static WorkoutStep firstStep(@Nullable WorkoutSession section) {
        // Returns null when the session or its steps are missing or empty. Otherwise it returns
        // the first step in list order.
        if (section == null || section.steps() == null || section.steps().isEmpty()) {
            return null;
        }
        return section.steps().get(0);
    }
}
