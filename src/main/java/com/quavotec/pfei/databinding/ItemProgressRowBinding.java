/*
 * Binds an item_progress_row layout: a LinearLayout root with a content group, a bar made of a
 * holder frame and a fill view, and five text views. Both inflate paths end in bind, which
 * resolves all eight children before building the binding, so a partly bound row is never
 * returned. A missing child stops binding with a NullPointerException that names its resource id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemProgressRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so only View members are available on it without a cast.
   */
  @NonNull
  public final View progressBarFill;

  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final LinearLayout progressContent;

  @NonNull
  public final StyledTextView progressDate;

  @NonNull
  public final StyledTextView progressMarker;

  @NonNull
  public final StyledTextView progressNote;

  @NonNull
  public final StyledTextView progressSubtitle;

  @NonNull
  public final StyledTextView progressTitle;

  private ItemProgressRowBinding(@NonNull LinearLayout rootView, @NonNull View progressBarFill,
      @NonNull FrameLayout progressBarHolder, @NonNull LinearLayout progressContent,
      @NonNull StyledTextView progressDate, @NonNull StyledTextView progressMarker,
      @NonNull StyledTextView progressNote, @NonNull StyledTextView progressSubtitle,
      @NonNull StyledTextView progressTitle) {
    this.rootView = rootView;
    this.progressBarFill = progressBarFill;
    this.progressBarHolder = progressBarHolder;
    this.progressContent = progressContent;
    this.progressDate = progressDate;
    this.progressMarker = progressMarker;
    this.progressNote = progressNote;
    this.progressSubtitle = progressSubtitle;
    this.progressTitle = progressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params without attaching; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressRowBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // The bar fill and holder are checked first, then content, then the five texts, so when
    // several are missing the first one in this order is reported.
    missingId: {
      id = R.id.progress_bar_fill;
      View progressBarFill = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFill == null) {
        break missingId;
      }

      id = R.id.progress_bar_holder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.progress_content;
      LinearLayout progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.progress_date;
      StyledTextView progressDate = ViewBindings.findChildViewById(rootView, id);
      if (progressDate == null) {
        break missingId;
      }

      id = R.id.progress_marker;
      StyledTextView progressMarker = ViewBindings.findChildViewById(rootView, id);
      if (progressMarker == null) {
        break missingId;
      }

      id = R.id.progress_note;
      StyledTextView progressNote = ViewBindings.findChildViewById(rootView, id);
      if (progressNote == null) {
        break missingId;
      }

      id = R.id.progress_subtitle;
      StyledTextView progressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_title;
      StyledTextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new ItemProgressRowBinding((LinearLayout) rootView, progressBarFill, progressBarHolder,
          progressContent, progressDate, progressMarker, progressNote, progressSubtitle,
          progressTitle);
    }
    // id still holds the failed lookup's id, and getResourceName expands it to the full resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
