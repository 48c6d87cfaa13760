/*
 * Gathers the views of the activity_streaks layout into one object: three best-streak rows with
 * text, circle and date, three current-streak rows with text and circle, the current-streak icon
 * and title, the repair card and its parts, a settings button, a swipe-refresh layout and a frame
 * container. inflate builds the tree and forwards its root to bind, which must find every id
 * before the private constructor runs. The first id that bind cannot find ends the binding with a
 * NullPointerException naming it. The root must be a CoordinatorLayout because bind casts it.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

/**
 * All fields are final and non-null once constructed, so code using the binding can read any view
 * without null checks.
 */
public final class ActivityStreaksBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; it comes from the cast in bind and is not one of the
   * looked-up children.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public view fields follow the layout ids in snake case, for example bestStreak1Circle for
   * best_streak_1_circle and streaksContainer for streaks_container.
   */
  @NonNull
  public final StyledTextView bestStreak1;

  @NonNull
  public final CircleFillView bestStreak1Circle;

  @NonNull
  public final StyledTextView bestStreak1Date;

  @NonNull
  public final StyledTextView bestStreak2;

  @NonNull
  public final CircleFillView bestStreak2Circle;

  @NonNull
  public final StyledTextView bestStreak2Date;

  @NonNull
  public final StyledTextView bestStreak3;

  @NonNull
  public final CircleFillView bestStreak3Circle;

  @NonNull
  public final StyledTextView bestStreak3Date;

  /**
   * The current rows have no date view, unlike the best rows above, so the layout needs only a
   * text and a circle for each.
   */
  @NonNull
  public final StyledTextView currentStreak1;

  @NonNull
  public final CircleFillView currentStreak1Circle;

  @NonNull
  public final StyledTextView currentStreak2;

  @NonNull
  public final CircleFillView currentStreak2Circle;

  @NonNull
  public final StyledTextView currentStreak3;

  @NonNull
  public final CircleFillView currentStreak3Circle;

  @NonNull
  public final ImageStyled currentStreakIcon;

  @NonNull
  public final StyledTextView currentStreakTitle;

  /**
   * Typed as SwipeRefreshLayout, so the view with id streak_loading must be that class or a
   * subclass, or the lookup in bind fails.
   */
  @NonNull
  public final SwipeRefreshLayout streakLoading;

  @NonNull
  public final StyledTextView streakRepairApplyBtn;

  @NonNull
  public final StyledTextView streakRepairApplyInfo;

  @NonNull
  public final LinearLayout streakRepairApplyView;

  @NonNull
  public final StyledTextView streakRepairInfo;

  @NonNull
  public final StyledTextView streakRepairStatus;

  /**
   * Typed as CardView, while streakRepairApplyView above is a LinearLayout; each declared type
   * must match the layout, because the lookup casts to it.
   */
  @NonNull
  public final CardView streakRepairView;

  @NonNull
  public final StyledButton streakSettings;

  @NonNull
  public final FrameLayout streaksContainer;

  /**
   * Only bind calls this constructor, after it has found all twenty-six child views; the argument
   * order must match the call in bind exactly.
   */
  private ActivityStreaksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledTextView bestStreak1, @NonNull CircleFillView bestStreak1Circle,
      @NonNull StyledTextView bestStreak1Date, @NonNull StyledTextView bestStreak2,
      @NonNull CircleFillView bestStreak2Circle, @NonNull StyledTextView bestStreak2Date,
      @NonNull StyledTextView bestStreak3, @NonNull CircleFillView bestStreak3Circle,
      @NonNull StyledTextView bestStreak3Date, @NonNull StyledTextView currentStreak1,
      @NonNull CircleFillView currentStreak1Circle, @NonNull StyledTextView currentStreak2,
      @NonNull CircleFillView currentStreak2Circle, @NonNull StyledTextView currentStreak3,
      @NonNull CircleFillView currentStreak3Circle, @NonNull ImageStyled currentStreakIcon,
      @NonNull StyledTextView currentStreakTitle, @NonNull SwipeRefreshLayout streakLoading,
      @NonNull StyledTextView streakRepairApplyBtn, @NonNull StyledTextView streakRepairApplyInfo,
      @NonNull LinearLayout streakRepairApplyView, @NonNull StyledTextView streakRepairInfo,
      @NonNull StyledTextView streakRepairStatus, @NonNull CardView streakRepairView,
      @NonNull StyledButton streakSettings, @NonNull FrameLayout streaksContainer) {
    this.rootView = rootView;
    this.bestStreak1 = bestStreak1;
    this.bestStreak1Circle = bestStreak1Circle;
    this.bestStreak1Date = bestStreak1Date;
    this.bestStreak2 = bestStreak2;
    this.bestStreak2Circle = bestStreak2Circle;
    this.bestStreak2Date = bestStreak2Date;
    this.bestStreak3 = bestStreak3;
    this.bestStreak3Circle = bestStreak3Circle;
    this.bestStreak3Date = bestStreak3Date;
    this.currentStreak1 = currentStreak1;
    this.currentStreak1Circle = currentStreak1Circle;
    this.currentStreak2 = currentStreak2;
    this.currentStreak2Circle = currentStreak2Circle;
    this.currentStreak3 = currentStreak3;
    this.currentStreak3Circle = currentStreak3Circle;
    this.currentStreakIcon = currentStreakIcon;
    this.currentStreakTitle = currentStreakTitle;
    this.streakLoading = streakLoading;
    this.streakRepairApplyBtn = streakRepairApplyBtn;
    this.streakRepairApplyInfo = streakRepairApplyInfo;
    this.streakRepairApplyView = streakRepairApplyView;
    this.streakRepairInfo = streakRepairInfo;
    this.streakRepairStatus = streakRepairStatus;
    this.streakRepairView = streakRepairView;
    this.streakSettings = streakSettings;
    this.streaksContainer = streaksContainer;
  }

  /**
   * Returns the CoordinatorLayout that bind received; it is the view an activity hands to
   * setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller gets a detached root.
   */
  @NonNull
  public static ActivityStreaksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives the root through
   * addView.
   */
  @NonNull
  public static ActivityStreaksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's root as the returned view, while still
    // letting the parent shape its layout params.
    View root = inflater.inflate(R.layout.activity_streaks, parent, false);
    // Adding the root here gives the same result as inflating with attach true, but keeps the
    // returned view the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a CoordinatorLayout and whose descendants carry all
   * twenty-six ids; otherwise it throws rather than returning a partial binding.
   */
  @NonNull
  public static ActivityStreaksBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block through break with id pointing at the view that is absent,
    // so no later lookups run and the constructor is skipped.
    missingId: {
      // findChildViewById looks below rootView for the id; a view with the right id but the wrong
      // class ends the call with a ClassCastException, not the missing-view path.
      id = R.id.best_streak_1;
      StyledTextView bestStreak1 = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak1 == null) {
        break missingId;
      }

      id = R.id.best_streak_1_circle;
      CircleFillView bestStreak1Circle = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak1Circle == null) {
        break missingId;
      }

      id = R.id.best_streak_1_date;
      StyledTextView bestStreak1Date = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak1Date == null) {
        break missingId;
      }

      id = R.id.best_streak_2;
      StyledTextView bestStreak2 = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak2 == null) {
        break missingId;
      }

      id = R.id.best_streak_2_circle;
      CircleFillView bestStreak2Circle = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak2Circle == null) {
        break missingId;
      }

      id = R.id.best_streak_2_date;
      StyledTextView bestStreak2Date = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak2Date == null) {
        break missingId;
      }

      id = R.id.best_streak_3;
      StyledTextView bestStreak3 = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak3 == null) {
        break missingId;
      }

      id = R.id.best_streak_3_circle;
      CircleFillView bestStreak3Circle = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak3Circle == null) {
        break missingId;
      }

      id = R.id.best_streak_3_date;
      StyledTextView bestStreak3Date = ViewBindings.findChildViewById(rootView, id);
      if (bestStreak3Date == null) {
        break missingId;
      }

      // Lookups run in field order, so if best_streak_3_date and current_streak_1 were both
      // missing, only best_streak_3_date would be reported.
      id = R.id.current_streak_1;
      StyledTextView currentStreak1 = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak1 == null) {
        break missingId;
      }

      id = R.id.current_streak_1_circle;
      CircleFillView currentStreak1Circle = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak1Circle == null) {
        break missingId;
      }

      id = R.id.current_streak_2;
      StyledTextView currentStreak2 = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak2 == null) {
        break missingId;
      }

      id = R.id.current_streak_2_circle;
      CircleFillView currentStreak2Circle = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak2Circle == null) {
        break missingId;
      }

      id = R.id.current_streak_3;
      StyledTextView currentStreak3 = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak3 == null) {
        break missingId;
      }

      id = R.id.current_streak_3_circle;
      CircleFillView currentStreak3Circle = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak3Circle == null) {
        break missingId;
      }

      id = R.id.current_streak_icon;
      ImageStyled currentStreakIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentStreakIcon == null) {
        break missingId;
      }

      id = R.id.current_streak_title;
      StyledTextView currentStreakTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentStreakTitle == null) {
        break missingId;
      }

      // The swipe-refresh layout is looked up like any other view; being a container does not make
      // its children optional.
      id = R.id.streak_loading;
      SwipeRefreshLayout streakLoading = ViewBindings.findChildViewById(rootView, id);
      if (streakLoading == null) {
        break missingId;
      }

      id = R.id.streak_repair_apply_btn;
      StyledTextView streakRepairApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairApplyBtn == null) {
        break missingId;
      }

      id = R.id.streak_repair_apply_info;
      StyledTextView streakRepairApplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairApplyInfo == null) {
        break missingId;
      }

      id = R.id.streak_repair_apply_view;
      LinearLayout streakRepairApplyView = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairApplyView == null) {
        break missingId;
      }

      id = R.id.streak_repair_info;
      StyledTextView streakRepairInfo = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairInfo == null) {
        break missingId;
      }

      id = R.id.streak_repair_status;
      StyledTextView streakRepairStatus = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairStatus == null) {
        break missingId;
      }

      id = R.id.streak_repair_view;
      CardView streakRepairView = ViewBindings.findChildViewById(rootView, id);
      if (streakRepairView == null) {
        break missingId;
      }

      id = R.id.streak_settings;
      StyledButton streakSettings = ViewBindings.findChildViewById(rootView, id);
      if (streakSettings == null) {
        break missingId;
      }

      // Last required lookup: once streaks_container is found, all twenty-six views are known to
      // be non-null.
      id = R.id.streaks_container;
      FrameLayout streaksContainer = ViewBindings.findChildViewById(rootView, id);
      if (streaksContainer == null) {
        break missingId;
      }

      // Runs only when no break happened; the cast to CoordinatorLayout is the final check and
      // throws a ClassCastException if the root is another type.
      return new ActivityStreaksBinding((CoordinatorLayout) rootView, bestStreak1, bestStreak1Circle,
          bestStreak1Date, bestStreak2, bestStreak2Circle, bestStreak2Date, bestStreak3,
          bestStreak3Circle, bestStreak3Date, currentStreak1, currentStreak1Circle, currentStreak2,
          currentStreak2Circle, currentStreak3, currentStreak3Circle, currentStreakIcon,
          currentStreakTitle, streakLoading, streakRepairApplyBtn, streakRepairApplyInfo,
          streakRepairApplyView, streakRepairInfo, streakRepairStatus, streakRepairView,
          streakSettings, streaksContainer);
    }
    // Reached only through a break; id holds the view that could not be found, and getResourceName
    // turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding fails as soon as it is built, so a layout missing a required view never yields
    // an object with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
