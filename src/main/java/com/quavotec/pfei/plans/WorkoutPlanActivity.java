/*
 * Shows the active workout plan and routes the user's actions from it. onCreate wires the buttons
 * to WorkoutPlanViewModel and observes two streams. Plan state is rendered into the title, the aim
 * and target lines, the progress cards with their dots, and the exercise sections. One-shot
 * triggers open onboarding after a replace confirmation, the custom session editor or a session,
 * and are then cleared. onResume calls configure, so state is rebuilt whenever the screen returns
 * to the front, and a card's edit action opens a level/workout picker whose choice goes back to
 * the view model.
 */
package com.quavotec.pfei.plans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.custom.CustomSessionActivity;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.ActivityWorkoutPlanBinding;
import com.quavotec.pfei.databinding.DialogLevelPickerBinding;
import com.quavotec.pfei.onboard.OnboardActivity;
import com.quavotec.pfei.plans.adapter.PlanExerciseAdapter;
import com.quavotec.pfei.plans.adapter.ProgressCardAdapter;
import com.quavotec.pfei.plans.state.PlanVariant;
import com.quavotec.pfei.plans.state.ProgressCard;
import com.quavotec.pfei.plans.state.WorkoutPlanState;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.List;

/**
 * Implements ProgressCardAdapter.Listener so that each progress card's edit action lands in
 * onEditProgress.
 */
public class WorkoutPlanActivity extends Hilt_WorkoutPlanActivity implements ProgressCardAdapter.Listener {
  private ActivityWorkoutPlanBinding binding;
  private WorkoutPlanViewModel viewModel;

  /**
   * The screen reads no extras; its state is loaded by configure in onResume.
   */
  public static void open(Context context) {
    context.startActivity(new Intent(context, WorkoutPlanActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityWorkoutPlanBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupToolbar(getString(R.string.workout_plan));
    showOptions();
    // The toolbar has no delete action here, and its settings slot is shown as the plan's edit action.
    View toolbarDelete = findViewById(R.id.toolbar_delete);
    // The null checks keep onCreate from failing when the toolbar layout lacks these views.
    if (toolbarDelete != null) toolbarDelete.setVisibility(View.GONE);
    View toolbarSettings = findViewById(R.id.toolbar_settings);
    // The instanceof check guards against both a missing view and a slot that is not an ImageView,
    // since setImageResource needs an ImageView.
    if (toolbarSettings instanceof ImageView)
      ((ImageView) toolbarSettings).setImageResource(R.drawable.ic_workout_edit);
    // ViewModelProvider returns the same WorkoutPlanViewModel across configuration changes, so the
    // observers below re-render its retained state.
    viewModel = new ViewModelProvider(this).get(WorkoutPlanViewModel.class);

    // The layout manager is set once here; renderExercises only swaps the adapter on each render.
    binding.workoutPlanExercises.setLayoutManager(new LinearLayoutManager(this));
    // Button taps go to the view model rather than navigating directly; navigation happens in the
    // trigger observer below.
    binding.workoutPlanStart.setOnClickListener(v -> viewModel.onStartWorkout());
    binding.workoutPlanCreate.setOnClickListener(v -> viewModel.onCreateOrReturnToPlan());
    binding.workoutPlanEditCustom.setOnClickListener(v -> viewModel.onEditCustom());

    // Null states are skipped, so nothing renders until the view model posts one.
    viewModel.getPlanState().observe(this, state -> {
      if (state == null) return;
      renderState(state);
    });
    viewModel.getTrigger().observe(this, trigger -> {
      if (trigger == null) return;
      Logger.i("Workout plan trigger: %s", trigger);
      switch (trigger) {
        case CREATE_PLAN -> createNewPlan();
        // RETURN_TO_PLAN reloads the state in place through configure rather than starting another
        // screen.
        case RETURN_TO_PLAN -> viewModel.configure(this);
        case EDIT_CUSTOM -> startActivity(new Intent(this, CustomSessionActivity.class));
        case START_WORKOUT -> {
          Intent intent = new Intent(this, SessionActivity.class);
          intent.putExtra("extra_return_home", true);
          startActivity(intent);
        }
        // Any other trigger value is ignored, but it is still cleared below.
        default -> {
        }
      }
      // Clearing after handling keeps a trigger from firing again when LiveData redelivers its
      // last value to a re-attached observer, for example after rotation.
      viewModel.clearTriggers();
    });
  }

  @Override
  protected int navigateId() {
    return R.id.workout_plan_start;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Calling configure on every resume, and not only in onCreate, lets the plan reflect whatever
    // changed while another screen was in front.
    viewModel.configure(this);
  }

  // Edit on a workout card opens the level/workout picker seeded with that card's position. The
  // bounds come from the active plan's maximum level and sessions per level, falling back to the
  // card's own position when the plan does not report them.
  @Override
  public void onEditProgress(ProgressCard card) {
    // The active session state's masterId and variantId identify the plan whose level and session
    // limits are queried.
    SessionActiveState active = SessionStateManager.getInstance().getSessionActiveState();
    DatabaseApi database = AppServices.get(DatabaseApi.class);
    Pair<Integer, Integer> maxLevelAndSession = database.findMaxLevelAndSession(active.masterId(), active.variantId());
    Integer sessionPerLevel = database.getSessionPerLevel(active.masterId(), active.variantId());
    int maxLevel;
    // The database maximum is preferred; with no result and a card level of 0, the fallback is
    // max(0, 1) = 1, so the picker always has at least one level.
    if (maxLevelAndSession != null && maxLevelAndSession.first != null) {
      maxLevel = maxLevelAndSession.first;
    } else {
      maxLevel = Math.max(card.level(), 1);
    }
    int maxWorkoutInPlan;
    // A positive sessionPerLevel is preferred, then the pair's second value, then the card's own
    // workout raised to at least 1. For example, sessionPerLevel 0 and a pair of (5, 12) gives 12.
    if (sessionPerLevel != null && sessionPerLevel > 0) {
      maxWorkoutInPlan = sessionPerLevel;
    } else if (maxLevelAndSession != null && maxLevelAndSession.second != null) {
      maxWorkoutInPlan = maxLevelAndSession.second;
    } else {
      maxWorkoutInPlan = Math.max(card.workout(), 1);
    }

    AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
    DialogLevelPickerBinding pickerBinding = DialogLevelPickerBinding.inflate(LayoutInflater.from(this), null, false);
    dialog.setView(pickerBinding.getRoot());
    // Guarded because getWindow can return null; when it is present, the rounded background
    // replaces the dialog's default frame.
    if (dialog.getWindow() != null)
      dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_round_dialog_all);

    NumberPicker levelPicker = pickerBinding.levelPicker;
    NumberPicker sessionPicker = pickerBinding.sessionPicker;

    levelPicker.setMinValue(1);
    // The maximum is clamped to at least 1 so it never falls below the minimum, even if the
    // database reports 0. The start value is clamped into 1..max, so a card at level 7 with a
    // maximum of 5 opens on 5.
    levelPicker.setMaxValue(Math.max(1, maxLevel));
    levelPicker.setValue(Math.min(Math.max(card.level(), 1), Math.max(1, maxLevel)));
    // Without wrapping, scrolling stops at the ends instead of jumping from the maximum back to 1.
    levelPicker.setWrapSelectorWheel(false);

    sessionPicker.setMinValue(1);
    sessionPicker.setMaxValue(Math.max(1, maxWorkoutInPlan));
    // The same clamping applies here; a card at workout 0 with a maximum of 4 opens on 1.
    sessionPicker.setValue(Math.min(Math.max(card.workout(), 1), Math.max(1, maxWorkoutInPlan)));
    sessionPicker.setWrapSelectorWheel(false);

    pickerBinding.levelPickerSave.setOnClickListener(v -> {
      // The pickers count from 1 for display, but the view model receives zero-based positions, so
      // level 3, workout 2 is sent as 2, 1.
      viewModel.onPositionsPicked(this, levelPicker.getValue() - 1, sessionPicker.getValue() - 1);
      dialog.dismiss();
    });
    // Cancel only dismisses; setCancelable(true) also lets the back key or an outside tap close
    // the dialog.
    pickerBinding.levelPickerCancel.setOnClickListener(v -> dialog.dismiss());
    dialog.show();
  }

  /**
   * Reached only through the replace confirmation in createNewPlan.
   */
  private void launchOnboarding() {
    startActivity(new Intent(this, OnboardActivity.class));
  }

  // The toolbar's settings slot is styled as the plan's edit action (ic_workout_edit, set in onCreate),
  // so its tap starts creating a new plan.
  @Override
  protected void onToolbarSettings() {
    createNewPlan();
  }

  /**
   * The title's visibility is set twice: first from hasTitle alone, then again below so that
   * custom plans hide it too.
   */
  private void renderState(WorkoutPlanState state) {
    PlanVariant variant = state.variant();

    String title = state.title();
    boolean hasTitle = title != null && !title.trim().isEmpty();
    binding.workoutPlanTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
    // Text is set only when it is non-blank, so a hidden title keeps its earlier text.
    if (hasTitle) binding.workoutPlanTitle.setText(title);

    // populateLines hides each container when its list is empty.
    populateLines(binding.workoutPlanAims, state.aimsLines());
    populateLines(binding.workoutPlanTarget, state.targetLines());

    // Quick and custom plans show the Create button, labelled Return when there is a plan to return
    // to. A custom plan hides the title and shows its Edit button; the hint shows only while a custom
    // plan has no plan to return to.
    boolean createVisible = variant == PlanVariant.QUICK || variant == PlanVariant.CUSTOM;
    binding.workoutPlanCreate.setVisibility(createVisible ? View.VISIBLE : View.GONE);
    boolean canReturn = state.canReturnToPlan();
    // The label is set even while the button is hidden, so it is already correct when the variant
    // changes.
    binding.workoutPlanCreate.setText(canReturn ? R.string.plan_return : R.string.plan_create);
    boolean custom = variant == PlanVariant.CUSTOM;
    binding.workoutPlanTitle.setVisibility(custom || !hasTitle ? View.GONE : View.VISIBLE);
    binding.workoutPlanEditCustom.setVisibility(custom ? View.VISIBLE : View.GONE);
    binding.workoutPlanCreateHint.setVisibility(custom && !canReturn ? View.VISIBLE : View.GONE);
    // The target header follows the target lines, so an empty list hides both the header and the
    // lines.
    boolean hiddenTarget = state.targetLines().isEmpty();
    binding.workoutPlanTargetHeader.setVisibility(hiddenTarget ? View.GONE : View.VISIBLE);

    renderProgress(state.progressCards());
    renderExercises(state);
  }

  private void renderProgress(List<ProgressCard> cards) {
    // An empty card list hides the header, the pager and the dots, and skips building an adapter.
    boolean hidden = cards.isEmpty();
    binding.workoutPlanProgressHeader.setVisibility(hidden ? View.GONE : View.VISIBLE);
    binding.workoutPlanProgressPager.setVisibility(hidden ? View.GONE : View.VISIBLE);
    binding.workoutPlanProgressDots.setVisibility(hidden ? View.GONE : View.VISIBLE);
    if (hidden) return;

    // Dots follow the selected page, and the pager opens on the current workout's card.
    binding.workoutPlanProgressPager.setAdapter(new ProgressCardAdapter(cards, this));
    // Keeps every card page created so swiping does not rebuild them; cards is non-empty here,
    // which keeps the limit at least 1, as ViewPager2 requires.
    binding.workoutPlanProgressPager.setOffscreenPageLimit(cards.size());
    buildDots(cards.size());
    // Each page selection repaints the dots so the highlighted dot follows the swipe.
    binding.workoutPlanProgressPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        updateDots(position);
      }
    });
    int current = currentCardIndex(cards);
    // Jumps without animation; updateDots is also called directly because no selection event fires
    // when the pager is already on that item, for example index 0.
    binding.workoutPlanProgressPager.setCurrentItem(current, false);
    updateDots(current);
  }

  /**
   * Returns the first card flagged as current; when none is flagged it returns 0, the first card.
   */
  private int currentCardIndex(List<ProgressCard> cards) {
    for (int i = 0; i < cards.size(); i++) {
      if (cards.get(i).current()) return i;
    }
    return 0;
  }

  private void buildDots(int count) {
    LinearLayout dots = binding.workoutPlanProgressDots;
    // Cleared first so repeated renders replace the dots instead of stacking them on those from
    // earlier passes.
    dots.removeAllViews();
    int size = getResources().getDimensionPixelSize(R.dimen.progress_dot_size);
    int margin = getResources().getDimensionPixelSize(R.dimen.progress_dot_margin);
    for (int i = 0; i < count; i++) {
      ImageView dot = new ImageView(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      params.setMargins(margin, 0, margin, 0);
      dot.setLayoutParams(params);
      // Every dot starts unselected; updateDots then marks the selected one.
      dot.setImageResource(R.drawable.dot_progress_unselected);
      dots.addView(dot);
    }
  }

  private void updateDots(int selected) {
    LinearLayout dots = binding.workoutPlanProgressDots;
    // The cast holds because buildDots adds only ImageViews; a selected index outside 0..count-1
    // leaves every dot unselected.
    for (int i = 0; i < dots.getChildCount(); i++) {
      ((ImageView) dots.getChildAt(i)).setImageResource(i == selected
              ? R.drawable.dot_progress_selected : R.drawable.dot_progress_unselected);
    }
  }

  private void renderExercises(WorkoutPlanState state) {
    boolean hidden = state.exerciseSections().isEmpty();
    binding.workoutPlanExercisesHeader.setVisibility(hidden ? View.GONE : View.VISIBLE);
    binding.workoutPlanExercises.setVisibility(hidden ? View.GONE : View.VISIBLE);
    // The adapter is replaced even when the section list is empty and the list is hidden.
    binding.workoutPlanExercises.setAdapter(new PlanExerciseAdapter(state.exerciseSections()));
  }

  private void populateLines(LinearLayout container, List<String> lines) {
    // Removing the old rows first makes each render replace the lines rather than append to them.
    container.removeAllViews();
    container.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    for (String line : lines) {
      StyledTextView row = new StyledTextView(this);
      row.setText(line);
      row.setTextColor(getColor(R.color.textColor));
      // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels; the default
      // SP unit would scale the size a second time.
      row.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_ts));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.topMargin = getResources().getDimensionPixelSize(R.dimen.small_margin);
      row.setLayoutParams(params);
      container.addView(row);
    }
  }

  // Creating a new plan replaces the current one, so the user confirms before onboarding starts.
  private void createNewPlan() {
    // Onboarding starts only from the confirm callback, so cancelling leaves the current plan in
    // place.
    showConfirmDialog(
        getString(R.string.plan_replace_title),
        getString(R.string.plan_replace_warning),
        getString(R.string._continue),
        getString(R.string.cancel),
        this::onReplacePlanConfirmed,
        null);
  }

  private void onReplacePlanConfirmed() {
    launchOnboarding();
  }
}
