/*
 * Binds the how-to page layout to typed fields: a scroll view root holding a description text, an
 * icon and a title. Both inflate overloads end in bind, and bind can also take a root that is
 * already inflated. Each path returns one holder whose fields are final and are set once from that
 * view tree.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutHowToPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView howToDescription;

  @NonNull
  public final ImageView howToIcon;

  @NonNull
  public final StyledTextView howToTitle;

  /**
   * Only bind calls this, and only after all three lookups succeeded, so no field is null.
   */
  private LayoutHowToPageBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView howToDescription, @NonNull ImageView howToIcon,
      @NonNull StyledTextView howToTitle) {
    this.rootView = rootView;
    this.howToDescription = howToDescription;
    this.howToIcon = howToIcon;
    this.howToTitle = howToTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHowToPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHowToPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the addView below does the attaching. If
    // attachToParent is true and parent is null, that call throws.
    View root = inflater.inflate(R.layout.layout_how_to_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHowToPageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order description, icon, title. The first null ends the block, so the
    // message names only that id.
    missingId: {
      id = R.id.how_to_description;
      StyledTextView howToDescription = ViewBindings.findChildViewById(rootView, id);
      if (howToDescription == null) {
        break missingId;
      }

      id = R.id.how_to_icon;
      ImageView howToIcon = ViewBindings.findChildViewById(rootView, id);
      if (howToIcon == null) {
        break missingId;
      }

      id = R.id.how_to_title;
      StyledTextView howToTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after every id was
      // found.
      return new LayoutHowToPageBinding((NestedScrollView) rootView, howToDescription, howToIcon,
          howToTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
