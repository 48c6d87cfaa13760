/*
 * Wraps the inflated session screen in one object that holds a typed, non-null reference to each
 * of its named views, so callers read fields instead of repeating view lookups. Both inflate
 * overloads build a view tree from the layout and then call bind, and bind can also be called
 * directly on a tree that already exists. bind looks up each required id beneath the root. Only
 * when all of them are found does it call the private constructor, which stores each reference
 * once in a final field. If any id is absent, no binding is produced and bind throws, naming the
 * first absent id in lookup order.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

import uk.co.telnetro.other.view.OtherAppsView;

/**
 * Holds the views of one session screen tree. The constructor is private, so instances come only
 * from bind or the inflate overloads, and an instance exists only after every required view was
 * found, so no field is null.
 */
public final class ActivitySessionBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot. The same object is also exposed publicly as
   * sessionFrame.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, from the view that bind found
   * under the matching snake_case id, for example sessionEndSaveWorkout from
   * session_end_save_workout. The declared type is the type bind asked for at that id.
   */
  @NonNull
  public final LottieAnimationView exerciseAnimation;

  @NonNull
  public final OtherAppsView otherAppsView;

  @NonNull
  public final CardView sessionBottomCard;

  @NonNull
  public final FrameLayout sessionButtonsView;

  @NonNull
  public final LinearLayout sessionCardContent;

  @NonNull
  public final StyledTextView sessionCountdownTitle;

  @NonNull
  public final ImageButtonStyled sessionDiscreetControl;

  @NonNull
  public final StyledTextView sessionDiscreetLabel;

  @NonNull
  public final StyledTextView sessionDiscreetTitle;

  @NonNull
  public final LinearLayout sessionDiscreetView;

  @NonNull
  public final StyledTextView sessionEndBonusButton;

  @NonNull
  public final StyledTextView sessionEndBonusHeader;

  @NonNull
  public final ImageView sessionEndIcon;

  @NonNull
  public final StyledButton sessionEndSaveWorkout;

  @NonNull
  public final StyledButton sessionEndStartAnother;

  @NonNull
  public final StyledTextView sessionEndSubTitle;

  @NonNull
  public final StyledTextView sessionEndTitle;

  @NonNull
  public final LinearLayout sessionEndView;

  @NonNull
  public final StyledTextView sessionExerciseCount;

  @NonNull
  public final StyledTextView sessionExerciseName;

  @NonNull
  public final StyledButton sessionFeedbackSkip;

  @NonNull
  public final StyledButton sessionFeedbackSubmit;

  @NonNull
  public final StyledEditText sessionFeedbackText;

  @NonNull
  public final LinearLayout sessionFeedbackView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so sessionFrame and getRoot
   * return the same CoordinatorLayout object.
   */
  @NonNull
  public final CoordinatorLayout sessionFrame;

  @NonNull
  public final ImageStyled sessionGoNextExercise;

  @NonNull
  public final ImageStyled sessionGoPreviousExercise;

  @NonNull
  public final ImageButtonStyled sessionHowTo;

  @NonNull
  public final LinearLayout sessionInfoBox;

  @NonNull
  public final ImageStyled sessionLevelImage;

  @NonNull
  public final StyledTextView sessionLevelTitle;

  @NonNull
  public final LinearLayout sessionList;

  @NonNull
  public final FrameLayout sessionNavigation;

  @NonNull
  public final ImageStyled sessionNext;

  @NonNull
  public final StyledTextView sessionNextExercise;

  @NonNull
  public final StyledButton sessionPlayPause;

  @NonNull
  public final ImageStyled sessionPrevious;

  @NonNull
  public final ProgressBar sessionProgress;

  @NonNull
  public final StyledTextView sessionReason;

  @NonNull
  public final StyledTextView sessionTimeLeft;

  @NonNull
  public final AppBarLayout sessionToolbar;

  @NonNull
  public final CardView sessionTopCard;

  @NonNull
  public final LinearLayout sessionVolumeControl;

  @NonNull
  public final ImageStyled sessionVolumeIcon;

  @NonNull
  public final AppCompatSeekBar sessionVolumeSeek;

  @NonNull
  public final ImageStyled sessionWorkoutImage;

  @NonNull
  public final StyledTextView sessionWorkoutTitle;

  @NonNull
  public final ImageButtonStyled toolbarDiscreet;

  @NonNull
  public final ImageButtonStyled toolbarHome;

  @NonNull
  public final ImageButtonStyled toolbarRemoveAds;

  @NonNull
  public final ImageButtonStyled toolbarSettings;

  @NonNull
  public final StyledTextView toolbarTitle;

  /**
   * Only bind calls this, after every lookup has returned a view. Parameters are rootView followed
   * by the fields in declaration order. Keep the call in bind in the same order, because
   * neighbouring parameters of the same type, such as the StyledTextView pairs, would still
   * compile if swapped.
   */
  private ActivitySessionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView exerciseAnimation, @NonNull OtherAppsView otherAppsView,
      @NonNull CardView sessionBottomCard, @NonNull FrameLayout sessionButtonsView,
      @NonNull LinearLayout sessionCardContent, @NonNull StyledTextView sessionCountdownTitle,
      @NonNull ImageButtonStyled sessionDiscreetControl,
      @NonNull StyledTextView sessionDiscreetLabel, @NonNull StyledTextView sessionDiscreetTitle,
      @NonNull LinearLayout sessionDiscreetView, @NonNull StyledTextView sessionEndBonusButton,
      @NonNull StyledTextView sessionEndBonusHeader, @NonNull ImageView sessionEndIcon,
      @NonNull StyledButton sessionEndSaveWorkout, @NonNull StyledButton sessionEndStartAnother,
      @NonNull StyledTextView sessionEndSubTitle, @NonNull StyledTextView sessionEndTitle,
      @NonNull LinearLayout sessionEndView, @NonNull StyledTextView sessionExerciseCount,
      @NonNull StyledTextView sessionExerciseName, @NonNull StyledButton sessionFeedbackSkip,
      @NonNull StyledButton sessionFeedbackSubmit, @NonNull StyledEditText sessionFeedbackText,
      @NonNull LinearLayout sessionFeedbackView, @NonNull CoordinatorLayout sessionFrame,
      @NonNull ImageStyled sessionGoNextExercise,
      @NonNull ImageStyled sessionGoPreviousExercise, @NonNull ImageButtonStyled sessionHowTo,
      @NonNull LinearLayout sessionInfoBox, @NonNull ImageStyled sessionLevelImage,
      @NonNull StyledTextView sessionLevelTitle, @NonNull LinearLayout sessionList,
      @NonNull FrameLayout sessionNavigation, @NonNull ImageStyled sessionNext,
      @NonNull StyledTextView sessionNextExercise, @NonNull StyledButton sessionPlayPause,
      @NonNull ImageStyled sessionPrevious, @NonNull ProgressBar sessionProgress,
      @NonNull StyledTextView sessionReason, @NonNull StyledTextView sessionTimeLeft,
      @NonNull AppBarLayout sessionToolbar, @NonNull CardView sessionTopCard,
      @NonNull LinearLayout sessionVolumeControl, @NonNull ImageStyled sessionVolumeIcon,
      @NonNull AppCompatSeekBar sessionVolumeSeek, @NonNull ImageStyled sessionWorkoutImage,
      @NonNull StyledTextView sessionWorkoutTitle, @NonNull ImageButtonStyled toolbarDiscreet,
      @NonNull ImageButtonStyled toolbarHome, @NonNull ImageButtonStyled toolbarRemoveAds,
      @NonNull ImageButtonStyled toolbarSettings, @NonNull StyledTextView toolbarTitle) {
    // Plain reference assignments. No view is configured here, so building a binding has no
    // visible effect on the screen.
    this.rootView = rootView;
    this.exerciseAnimation = exerciseAnimation;
    this.otherAppsView = otherAppsView;
    this.sessionBottomCard = sessionBottomCard;
    this.sessionButtonsView = sessionButtonsView;
    this.sessionCardContent = sessionCardContent;
    this.sessionCountdownTitle = sessionCountdownTitle;
    this.sessionDiscreetControl = sessionDiscreetControl;
    this.sessionDiscreetLabel = sessionDiscreetLabel;
    this.sessionDiscreetTitle = sessionDiscreetTitle;
    this.sessionDiscreetView = sessionDiscreetView;
    this.sessionEndBonusButton = sessionEndBonusButton;
    this.sessionEndBonusHeader = sessionEndBonusHeader;
    this.sessionEndIcon = sessionEndIcon;
    this.sessionEndSaveWorkout = sessionEndSaveWorkout;
    this.sessionEndStartAnother = sessionEndStartAnother;
    this.sessionEndSubTitle = sessionEndSubTitle;
    this.sessionEndTitle = sessionEndTitle;
    this.sessionEndView = sessionEndView;
    this.sessionExerciseCount = sessionExerciseCount;
    this.sessionExerciseName = sessionExerciseName;
    this.sessionFeedbackSkip = sessionFeedbackSkip;
    this.sessionFeedbackSubmit = sessionFeedbackSubmit;
    this.sessionFeedbackText = sessionFeedbackText;
    this.sessionFeedbackView = sessionFeedbackView;
    this.sessionFrame = sessionFrame;
    this.sessionGoNextExercise = sessionGoNextExercise;
    this.sessionGoPreviousExercise = sessionGoPreviousExercise;
    this.sessionHowTo = sessionHowTo;
    this.sessionInfoBox = sessionInfoBox;
    this.sessionLevelImage = sessionLevelImage;
    this.sessionLevelTitle = sessionLevelTitle;
    this.sessionList = sessionList;
    this.sessionNavigation = sessionNavigation;
    this.sessionNext = sessionNext;
    this.sessionNextExercise = sessionNextExercise;
    this.sessionPlayPause = sessionPlayPause;
    this.sessionPrevious = sessionPrevious;
    this.sessionProgress = sessionProgress;
    this.sessionReason = sessionReason;
    this.sessionTimeLeft = sessionTimeLeft;
    this.sessionToolbar = sessionToolbar;
    this.sessionTopCard = sessionTopCard;
    this.sessionVolumeControl = sessionVolumeControl;
    this.sessionVolumeIcon = sessionVolumeIcon;
    this.sessionVolumeSeek = sessionVolumeSeek;
    this.sessionWorkoutImage = sessionWorkoutImage;
    this.sessionWorkoutTitle = sessionWorkoutTitle;
    this.toolbarDiscreet = toolbarDiscreet;
    this.toolbarHome = toolbarHome;
    this.toolbarRemoveAds = toolbarRemoveAds;
    this.toolbarSettings = toolbarSettings;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received, typed as CoordinatorLayout rather than View because
    // bind cast it to that type.
    return rootView;
  }

  /**
   * Builds a detached tree by passing a null parent and false. The root is created with no parent,
   * and the caller must attach getRoot wherever it is needed.
   */
  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the root is then added with parent.addView. When it is false, parent may be null and
   * serves only during inflation.
   */
  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching. With a non-null parent, the inflater still
    // uses it to build layout parameters for the root. Keeping attach off makes the call return
    // the inflated root itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_session, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the same root both attached and bound. The single-argument
      // addView places it after the parent's existing children.
      parent.addView(root);
    }
    // If bind throws for a missing view, a root added on the line above stays in parent.
    return bind(root);
  }

  /**
   * Builds a binding over a tree that already exists. rootView must be a CoordinatorLayout and
   * must contain every required id beneath it, since the child search does not match rootView
   * itself. Each call returns a new object holding references to the views already in the tree.
   */
  @NonNull
  public static ActivitySessionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. id
    // always holds the last id tried, so at a break it names the view that was absent.
    missingId: {
      // Lookups run in alphabetical order of id, which decides what is reported when several views
      // are absent. For example, if both session_end_title and toolbar_home are missing, the
      // search stops at session_end_title and toolbar_home is never checked.
      id = R.id.exercise_animation;
      // findChildViewById returns a matching view typed by the assignment. A view of another class
      // under this id fails with ClassCastException rather than reaching the missing-id message.
      LottieAnimationView exerciseAnimation = ViewBindings.findChildViewById(rootView, id);
      if (exerciseAnimation == null) {
        break missingId;
      }

      id = R.id.other_apps_view;
      OtherAppsView otherAppsView = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsView == null) {
        break missingId;
      }

      id = R.id.session_bottom_card;
      CardView sessionBottomCard = ViewBindings.findChildViewById(rootView, id);
      if (sessionBottomCard == null) {
        break missingId;
      }

      id = R.id.session_buttons_view;
      FrameLayout sessionButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (sessionButtonsView == null) {
        break missingId;
      }

      id = R.id.session_card_content;
      LinearLayout sessionCardContent = ViewBindings.findChildViewById(rootView, id);
      if (sessionCardContent == null) {
        break missingId;
      }

      id = R.id.session_countdown_title;
      StyledTextView sessionCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionCountdownTitle == null) {
        break missingId;
      }

      id = R.id.session_discreet_control;
      ImageButtonStyled sessionDiscreetControl = ViewBindings.findChildViewById(rootView, id);
      if (sessionDiscreetControl == null) {
        break missingId;
      }

      id = R.id.session_discreet_label;
      StyledTextView sessionDiscreetLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionDiscreetLabel == null) {
        break missingId;
      }

      id = R.id.session_discreet_title;
      StyledTextView sessionDiscreetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionDiscreetTitle == null) {
        break missingId;
      }

      id = R.id.session_discreet_view;
      LinearLayout sessionDiscreetView = ViewBindings.findChildViewById(rootView, id);
      if (sessionDiscreetView == null) {
        break missingId;
      }

      id = R.id.session_end_bonus_button;
      StyledTextView sessionEndBonusButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndBonusButton == null) {
        break missingId;
      }

      id = R.id.session_end_bonus_header;
      StyledTextView sessionEndBonusHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndBonusHeader == null) {
        break missingId;
      }

      id = R.id.session_end_icon;
      // Only this image is requested as a plain ImageView. The others are requested as ImageStyled
      // or ImageButtonStyled, so the layout must declare each of those as that class or a
      // subclass.
      ImageView sessionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndIcon == null) {
        break missingId;
      }

      id = R.id.session_end_save_workout;
      StyledButton sessionEndSaveWorkout = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndSaveWorkout == null) {
        break missingId;
      }

      id = R.id.session_end_start_another;
      StyledButton sessionEndStartAnother = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndStartAnother == null) {
        break missingId;
      }

      id = R.id.session_end_sub_title;
      StyledTextView sessionEndSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndSubTitle == null) {
        break missingId;
      }

      id = R.id.session_end_title;
      StyledTextView sessionEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndTitle == null) {
        break missingId;
      }

      id = R.id.session_end_view;
      LinearLayout sessionEndView = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndView == null) {
        break missingId;
      }

      id = R.id.session_exercise_count;
      StyledTextView sessionExerciseCount = ViewBindings.findChildViewById(rootView, id);
      if (sessionExerciseCount == null) {
        break missingId;
      }

      id = R.id.session_exercise_name;
      StyledTextView sessionExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (sessionExerciseName == null) {
        break missingId;
      }

      id = R.id.session_feedback_skip;
      StyledButton sessionFeedbackSkip = ViewBindings.findChildViewById(rootView, id);
      if (sessionFeedbackSkip == null) {
        break missingId;
      }

      id = R.id.session_feedback_submit;
      StyledButton sessionFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (sessionFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.session_feedback_text;
      StyledEditText sessionFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (sessionFeedbackText == null) {
        break missingId;
      }

      id = R.id.session_feedback_view;
      LinearLayout sessionFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (sessionFeedbackView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so id is not updated and nothing can break to the
      // error path here. A root that is not a CoordinatorLayout throws ClassCastException at this
      // line, and only after the 24 lookups above have succeeded.
      CoordinatorLayout sessionFrame = (CoordinatorLayout) rootView;

      id = R.id.session_go_next_exercise;
      ImageStyled sessionGoNextExercise = ViewBindings.findChildViewById(rootView, id);
      if (sessionGoNextExercise == null) {
        break missingId;
      }

      id = R.id.session_go_previous_exercise;
      ImageStyled sessionGoPreviousExercise = ViewBindings.findChildViewById(rootView, id);
      if (sessionGoPreviousExercise == null) {
        break missingId;
      }

      id = R.id.session_how_to;
      ImageButtonStyled sessionHowTo = ViewBindings.findChildViewById(rootView, id);
      if (sessionHowTo == null) {
        break missingId;
      }

      id = R.id.session_info_box;
      LinearLayout sessionInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (sessionInfoBox == null) {
        break missingId;
      }

      id = R.id.session_level_image;
      ImageStyled sessionLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (sessionLevelImage == null) {
        break missingId;
      }

      id = R.id.session_level_title;
      StyledTextView sessionLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionLevelTitle == null) {
        break missingId;
      }

      id = R.id.session_list;
      LinearLayout sessionList = ViewBindings.findChildViewById(rootView, id);
      if (sessionList == null) {
        break missingId;
      }

      id = R.id.session_navigation;
      FrameLayout sessionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (sessionNavigation == null) {
        break missingId;
      }

      id = R.id.session_next;
      ImageStyled sessionNext = ViewBindings.findChildViewById(rootView, id);
      if (sessionNext == null) {
        break missingId;
      }

      id = R.id.session_next_exercise;
      StyledTextView sessionNextExercise = ViewBindings.findChildViewById(rootView, id);
      if (sessionNextExercise == null) {
        break missingId;
      }

      id = R.id.session_play_pause;
      StyledButton sessionPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (sessionPlayPause == null) {
        break missingId;
      }

      id = R.id.session_previous;
      ImageStyled sessionPrevious = ViewBindings.findChildViewById(rootView, id);
      if (sessionPrevious == null) {
        break missingId;
      }

      id = R.id.session_progress;
      ProgressBar sessionProgress = ViewBindings.findChildViewById(rootView, id);
      if (sessionProgress == null) {
        break missingId;
      }

      id = R.id.session_reason;
      StyledTextView sessionReason = ViewBindings.findChildViewById(rootView, id);
      if (sessionReason == null) {
        break missingId;
      }

      id = R.id.session_time_left;
      StyledTextView sessionTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeLeft == null) {
        break missingId;
      }

      id = R.id.session_toolbar;
      // Like every lookup, this one searches from rootView, so the toolbar buttons further down
      // are found anywhere in the tree, not only inside this bar.
      AppBarLayout sessionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sessionToolbar == null) {
        break missingId;
      }

      id = R.id.session_top_card;
      CardView sessionTopCard = ViewBindings.findChildViewById(rootView, id);
      if (sessionTopCard == null) {
        break missingId;
      }

      id = R.id.session_volume_control;
      LinearLayout sessionVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (sessionVolumeControl == null) {
        break missingId;
      }

      id = R.id.session_volume_icon;
      ImageStyled sessionVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionVolumeIcon == null) {
        break missingId;
      }

      id = R.id.session_volume_seek;
      AppCompatSeekBar sessionVolumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (sessionVolumeSeek == null) {
        break missingId;
      }

      id = R.id.session_workout_image;
      ImageStyled sessionWorkoutImage = ViewBindings.findChildViewById(rootView, id);
      if (sessionWorkoutImage == null) {
        break missingId;
      }

      id = R.id.session_workout_title;
      StyledTextView sessionWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_discreet;
      ImageButtonStyled toolbarDiscreet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDiscreet == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageButtonStyled toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_remove_ads;
      ImageButtonStyled toolbarRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRemoveAds == null) {
        break missingId;
      }

      id = R.id.toolbar_settings;
      ImageButtonStyled toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all 51 id lookups found a view.
      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first argument and sessionFrame are the
      // same object. Arguments follow the constructor's parameter order exactly.
      return new ActivitySessionBinding((CoordinatorLayout) rootView, exerciseAnimation,
          otherAppsView, sessionBottomCard, sessionButtonsView, sessionCardContent,
          sessionCountdownTitle, sessionDiscreetControl, sessionDiscreetLabel, sessionDiscreetTitle,
          sessionDiscreetView, sessionEndBonusButton, sessionEndBonusHeader, sessionEndIcon,
          sessionEndSaveWorkout, sessionEndStartAnother, sessionEndSubTitle, sessionEndTitle,
          sessionEndView, sessionExerciseCount, sessionExerciseName, sessionFeedbackSkip,
          sessionFeedbackSubmit, sessionFeedbackText, sessionFeedbackView, sessionFrame,
          sessionGoNextExercise, sessionGoPreviousExercise, sessionHowTo, sessionInfoBox,
          sessionLevelImage, sessionLevelTitle, sessionList, sessionNavigation, sessionNext,
          sessionNextExercise, sessionPlayPause, sessionPrevious, sessionProgress, sessionReason,
          sessionTimeLeft, sessionToolbar, sessionTopCard, sessionVolumeControl, sessionVolumeIcon,
          sessionVolumeSeek, sessionWorkoutImage, sessionWorkoutTitle, toolbarDiscreet, toolbarHome,
          toolbarRemoveAds, toolbarSettings, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry. For
    // an absent toolbar_title, for example, the message ends with :id/toolbar_title. If the id has
    // no name in these resources, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with null fields is ever returned. A tree that lacks a
    // required view fails at binding time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
