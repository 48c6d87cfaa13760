/*
 * Holds typed references to the views of the fragment_discrete layout: a StyledSwitch, a
 * CircleFillView and a LinearLayout under each of the book and minimal ids, plus a StyledTextView
 * under the book ids. inflate produces the view tree and defers to bind, which looks up all seven
 * children in a fixed order and reports the first missing one by resource name through a
 * NullPointerException. Because lookups stop at the first gap, one exception names only one
 * missing id even when several are absent. The root must be a LinearLayout.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentDiscreteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledSwitch discreteBook;

  @NonNull
  public final CircleFillView discreteBookDot;

  @NonNull
  public final StyledTextView discreteBookExpLink;

  @NonNull
  public final LinearLayout discreteBookLayout;

  @NonNull
  public final StyledSwitch discreteMinimal;

  @NonNull
  public final CircleFillView discreteMinimalDot;

  @NonNull
  public final LinearLayout discreteMinimalLayout;

  /**
   * Private so that instances come only from bind, which has resolved every field to a non-null
   * view before calling it.
   */
  private FragmentDiscreteBinding(@NonNull final LinearLayout rootView,
      @NonNull final StyledSwitch discreteBook, @NonNull final CircleFillView discreteBookDot,
      @NonNull final StyledTextView discreteBookExpLink,
      @NonNull final LinearLayout discreteBookLayout, @NonNull final StyledSwitch discreteMinimal,
      @NonNull final CircleFillView discreteMinimalDot,
      @NonNull final LinearLayout discreteMinimalLayout) {
    this.rootView = rootView;
    this.discreteBook = discreteBook;
    this.discreteBookDot = discreteBookDot;
    this.discreteBookExpLink = discreteBookExpLink;
    this.discreteBookLayout = discreteBookLayout;
    this.discreteMinimal = discreteMinimal;
    this.discreteMinimalDot = discreteMinimalDot;
    this.discreteMinimalLayout = discreteMinimalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscreteBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent the inflater has no ViewGroup to derive layout params from, and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscreteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root. The
    // optional attach follows as a separate addView, which requires parent to be non-null when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_discrete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscreteBinding bind(@NonNull final View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the block with id still set to that lookup, so the code after the
    // block can name it. For example, a missing discrete_minimal_dot breaks out only after
    // discrete_book through discrete_minimal were all found.
    missingId: {
      id = R.id.discrete_book;
      final StyledSwitch discreteBook = ViewBindings.findChildViewById(rootView, id);
      if (discreteBook == null) {
        break missingId;
      }

      id = R.id.discrete_book_dot;
      final CircleFillView discreteBookDot = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookDot == null) {
        break missingId;
      }

      id = R.id.discrete_book_exp_link;
      final StyledTextView discreteBookExpLink = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookExpLink == null) {
        break missingId;
      }

      id = R.id.discrete_book_layout;
      final LinearLayout discreteBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookLayout == null) {
        break missingId;
      }

      id = R.id.discrete_minimal;
      final StyledSwitch discreteMinimal = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimal == null) {
        break missingId;
      }

      id = R.id.discrete_minimal_dot;
      final CircleFillView discreteMinimalDot = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimalDot == null) {
        break missingId;
      }

      id = R.id.discrete_minimal_layout;
      final LinearLayout discreteMinimalLayout = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimalLayout == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new FragmentDiscreteBinding((LinearLayout) rootView, discreteBook, discreteBookDot,
          discreteBookExpLink, discreteBookLayout, discreteMinimal, discreteMinimalDot,
          discreteMinimalLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
