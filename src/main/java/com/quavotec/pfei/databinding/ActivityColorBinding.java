/*
 * Binds the views of the activity_color layout to typed fields: inflate loads the layout and hands
 * its root to bind, which looks up each required child by id and builds the binding only when all
 * thirteen are found. bind casts the root to CoordinatorLayout, so the layout's root must be one.
 * The public fields pair six LinearLayout rows with six StyledRadioButton controls, plus one
 * background ImageView, and none of them change after the constructor returns.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledRadioButton;

/**
 * Holds direct references into one inflated hierarchy, so callers reach each view without repeated
 * id lookups.
 */
public final class ActivityColorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appBackground;

  /**
   * Each color has a row (the Item field) and a radio button (the Radio field), and bind looks
   * them up separately by their own ids.
   */
  @NonNull
  public final LinearLayout colorBlueItem;

  @NonNull
  public final StyledRadioButton colorBlueRadio;

  @NonNull
  public final LinearLayout colorGreenItem;

  @NonNull
  public final StyledRadioButton colorGreenRadio;

  @NonNull
  public final LinearLayout colorOrangeItem;

  @NonNull
  public final StyledRadioButton colorOrangeRadio;

  @NonNull
  public final LinearLayout colorPurpleItem;

  @NonNull
  public final StyledRadioButton colorPurpleRadio;

  @NonNull
  public final LinearLayout colorRedItem;

  @NonNull
  public final StyledRadioButton colorRedRadio;

  @NonNull
  public final LinearLayout colorYellowItem;

  @NonNull
  public final StyledRadioButton colorYellowRadio;

  /**
   * Private so instances come only from bind, which passes a view for every argument or throws
   * before calling this.
   */
  private ActivityColorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appBackground, @NonNull LinearLayout colorBlueItem,
      @NonNull StyledRadioButton colorBlueRadio, @NonNull LinearLayout colorGreenItem,
      @NonNull StyledRadioButton colorGreenRadio, @NonNull LinearLayout colorOrangeItem,
      @NonNull StyledRadioButton colorOrangeRadio, @NonNull LinearLayout colorPurpleItem,
      @NonNull StyledRadioButton colorPurpleRadio, @NonNull LinearLayout colorRedItem,
      @NonNull StyledRadioButton colorRedRadio, @NonNull LinearLayout colorYellowItem,
      @NonNull StyledRadioButton colorYellowRadio) {
    this.rootView = rootView;
    this.appBackground = appBackground;
    this.colorBlueItem = colorBlueItem;
    this.colorBlueRadio = colorBlueRadio;
    this.colorGreenItem = colorGreenItem;
    this.colorGreenRadio = colorGreenRadio;
    this.colorOrangeItem = colorOrangeItem;
    this.colorOrangeRadio = colorOrangeRadio;
    this.colorPurpleItem = colorPurpleItem;
    this.colorPurpleRadio = colorPurpleRadio;
    this.colorRedItem = colorRedItem;
    this.colorRedRadio = colorRedRadio;
    this.colorYellowItem = colorYellowItem;
    this.colorYellowRadio = colorYellowRadio;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so parent still
    // supplies layout params when attachToParent is false, and the returned view is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws, and when attachToParent was true the root has
    // already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivityColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported after the block.
    int id;
    // A break leaves the block, skips the constructor call and falls through to the throw below,
    // which avoids nesting an if for each of the thirteen views.
    missingId: {
      id = R.id.app_background;
      ImageView appBackground = ViewBindings.findChildViewById(rootView, id);
      if (appBackground == null) {
        break missingId;
      }

      id = R.id.color_blue_item;
      LinearLayout colorBlueItem = ViewBindings.findChildViewById(rootView, id);
      if (colorBlueItem == null) {
        break missingId;
      }

      id = R.id.color_blue_radio;
      StyledRadioButton colorBlueRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorBlueRadio == null) {
        break missingId;
      }

      id = R.id.color_green_item;
      LinearLayout colorGreenItem = ViewBindings.findChildViewById(rootView, id);
      if (colorGreenItem == null) {
        break missingId;
      }

      id = R.id.color_green_radio;
      StyledRadioButton colorGreenRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorGreenRadio == null) {
        break missingId;
      }

      id = R.id.color_orange_item;
      LinearLayout colorOrangeItem = ViewBindings.findChildViewById(rootView, id);
      if (colorOrangeItem == null) {
        break missingId;
      }

      id = R.id.color_orange_radio;
      StyledRadioButton colorOrangeRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorOrangeRadio == null) {
        break missingId;
      }

      id = R.id.color_purple_item;
      LinearLayout colorPurpleItem = ViewBindings.findChildViewById(rootView, id);
      if (colorPurpleItem == null) {
        break missingId;
      }

      id = R.id.color_purple_radio;
      StyledRadioButton colorPurpleRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorPurpleRadio == null) {
        break missingId;
      }

      id = R.id.color_red_item;
      LinearLayout colorRedItem = ViewBindings.findChildViewById(rootView, id);
      if (colorRedItem == null) {
        break missingId;
      }

      id = R.id.color_red_radio;
      StyledRadioButton colorRedRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorRedRadio == null) {
        break missingId;
      }

      id = R.id.color_yellow_item;
      LinearLayout colorYellowItem = ViewBindings.findChildViewById(rootView, id);
      if (colorYellowItem == null) {
        break missingId;
      }

      id = R.id.color_yellow_radio;
      StyledRadioButton colorYellowRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorYellowRadio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even when every child
      // was found.
      return new ActivityColorBinding((CoordinatorLayout) rootView, appBackground, colorBlueItem,
          colorBlueRadio, colorGreenItem, colorGreenRadio, colorOrangeItem, colorOrangeRadio,
          colorPurpleItem, colorPurpleRadio, colorRedItem, colorRedRadio, colorYellowItem,
          colorYellowRadio);
    }
    // id still holds the id of the lookup that failed, so the message names the first missing
    // view, for example "com.quavotec.pfei:id/color_red_item".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
