/*
 * Binds the eleven views of an item_progress_card layout whose root is a CardView: two frames, a
 * plain fill view, a chart image, two grouping layouts, four text views and a styled image button.
 * Unlike the other bindings here, getRoot returns a CardView, so callers get that type without a
 * cast. bind looks up the children by id in a fixed order and stops at the first missing one with
 * a NullPointerException naming it. Otherwise it builds a binding whose fields never change.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemProgressCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout progressCardBar;

  /**
   * Typed as plain View, so only View members such as size, background and visibility are
   * reachable without a cast.
   */
  @NonNull
  public final View progressCardBarFill;

  @NonNull
  public final ImageView progressCardChart;

  @NonNull
  public final LinearLayout progressCardCompleteGroup;

  @NonNull
  public final StyledTextView progressCardDescription;

  @NonNull
  public final ImageButtonStyled progressCardEdit;

  @NonNull
  public final FrameLayout progressCardFrame;

  @NonNull
  public final StyledTextView progressCardLevel;

  @NonNull
  public final LinearLayout progressCardLevelGroup;

  @NonNull
  public final StyledTextView progressCardNumber;

  @NonNull
  public final StyledTextView progressCardTitle;

  private ItemProgressCardBinding(@NonNull CardView rootView,
      @NonNull FrameLayout progressCardBar, @NonNull View progressCardBarFill,
      @NonNull ImageView progressCardChart, @NonNull LinearLayout progressCardCompleteGroup,
      @NonNull StyledTextView progressCardDescription,
      @NonNull ImageButtonStyled progressCardEdit, @NonNull FrameLayout progressCardFrame,
      @NonNull StyledTextView progressCardLevel, @NonNull LinearLayout progressCardLevelGroup,
      @NonNull StyledTextView progressCardNumber, @NonNull StyledTextView progressCardTitle) {
    this.rootView = rootView;
    this.progressCardBar = progressCardBar;
    this.progressCardBarFill = progressCardBarFill;
    this.progressCardChart = progressCardChart;
    this.progressCardCompleteGroup = progressCardCompleteGroup;
    this.progressCardDescription = progressCardDescription;
    this.progressCardEdit = progressCardEdit;
    this.progressCardFrame = progressCardFrame;
    this.progressCardLevel = progressCardLevel;
    this.progressCardLevelGroup = progressCardLevelGroup;
    this.progressCardNumber = progressCardNumber;
    this.progressCardTitle = progressCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_progress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressCardBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and the first null breaks out to the throw. For example, if
    // progress_card_edit is missing, the lookups from progress_card_bar through
    // progress_card_description succeed, the edit lookup returns null, and id is left holding
    // progress_card_edit for the message.
    missingId: {
      id = R.id.progress_card_bar;
      FrameLayout progressCardBar = ViewBindings.findChildViewById(rootView, id);
      if (progressCardBar == null) {
        break missingId;
      }

      id = R.id.progress_card_bar_fill;
      View progressCardBarFill = ViewBindings.findChildViewById(rootView, id);
      if (progressCardBarFill == null) {
        break missingId;
      }

      id = R.id.progress_card_chart;
      ImageView progressCardChart = ViewBindings.findChildViewById(rootView, id);
      if (progressCardChart == null) {
        break missingId;
      }

      id = R.id.progress_card_complete_group;
      LinearLayout progressCardCompleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressCardCompleteGroup == null) {
        break missingId;
      }

      id = R.id.progress_card_description;
      StyledTextView progressCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressCardDescription == null) {
        break missingId;
      }

      id = R.id.progress_card_edit;
      ImageButtonStyled progressCardEdit = ViewBindings.findChildViewById(rootView, id);
      if (progressCardEdit == null) {
        break missingId;
      }

      id = R.id.progress_card_frame;
      FrameLayout progressCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressCardFrame == null) {
        break missingId;
      }

      id = R.id.progress_card_level;
      StyledTextView progressCardLevel = ViewBindings.findChildViewById(rootView, id);
      if (progressCardLevel == null) {
        break missingId;
      }

      id = R.id.progress_card_level_group;
      LinearLayout progressCardLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressCardLevelGroup == null) {
        break missingId;
      }

      id = R.id.progress_card_number;
      StyledTextView progressCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressCardNumber == null) {
        break missingId;
      }

      id = R.id.progress_card_title;
      StyledTextView progressCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressCardTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here after all
      // children were found.
      return new ItemProgressCardBinding((CardView) rootView, progressCardBar, progressCardBarFill,
          progressCardChart, progressCardCompleteGroup, progressCardDescription, progressCardEdit,
          progressCardFrame, progressCardLevel, progressCardLevelGroup, progressCardNumber,
          progressCardTitle);
    }
    // Only reached through a break, with id naming the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
