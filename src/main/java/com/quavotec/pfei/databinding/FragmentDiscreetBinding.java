/*
 * Wraps the tree inflated from R.layout.fragment_discreet so that its seven views can be reached
 * as typed fields: two switches, two circle views, two linear layouts and a text view. Both
 * inflate overloads build the tree and hand its root to bind, and bind can also be called directly
 * on a tree inflated elsewhere. bind finds each view by id and calls the private constructor only
 * when every view is present. Otherwise it throws a NullPointerException that names the missing
 * id.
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

public final class FragmentDiscreetBinding implements ViewBinding {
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
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private FragmentDiscreetBinding(@NonNull LinearLayout rootView,
      @NonNull StyledSwitch discreteBook, @NonNull CircleFillView discreteBookDot,
      @NonNull StyledTextView discreteBookExpLink, @NonNull LinearLayout discreteBookLayout,
      @NonNull StyledSwitch discreteMinimal, @NonNull CircleFillView discreteMinimalDot,
      @NonNull LinearLayout discreteMinimalLayout) {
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
  public static FragmentDiscreetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets parent supply layout params while
    // bind still gets the layout root, because inflating with true would return parent instead.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discreet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscreetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if discrete_book_dot and discrete_minimal are both absent, id
    // still holds discrete_book_dot when the break happens and the message names that one.
    missingId: {
      id = R.id.discrete_book;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // for an absent id. A view of another class under that id fails at this assignment with
      // ClassCastException instead.
      StyledSwitch discreteBook = ViewBindings.findChildViewById(rootView, id);
      if (discreteBook == null) {
        break missingId;
      }

      id = R.id.discrete_book_dot;
      CircleFillView discreteBookDot = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookDot == null) {
        break missingId;
      }

      id = R.id.discrete_book_exp_link;
      StyledTextView discreteBookExpLink = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookExpLink == null) {
        break missingId;
      }

      id = R.id.discrete_book_layout;
      LinearLayout discreteBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (discreteBookLayout == null) {
        break missingId;
      }

      id = R.id.discrete_minimal;
      StyledSwitch discreteMinimal = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimal == null) {
        break missingId;
      }

      id = R.id.discrete_minimal_dot;
      CircleFillView discreteMinimalDot = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimalDot == null) {
        break missingId;
      }

      id = R.id.discrete_minimal_layout;
      LinearLayout discreteMinimalLayout = ViewBindings.findChildViewById(rootView, id);
      if (discreteMinimalLayout == null) {
        break missingId;
      }

      // All seven lookups have succeeded here; the cast assumes the layout root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new FragmentDiscreetBinding((LinearLayout) rootView, discreteBook, discreteBookDot,
          discreteBookExpLink, discreteBookLayout, discreteMinimal, discreteMinimalDot,
          discreteMinimalLayout);
    }
    // Turns the id into a name such as "com.quavotec.pfei:id/discrete_book_dot" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
