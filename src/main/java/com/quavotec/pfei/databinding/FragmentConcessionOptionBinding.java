/*
 * Binds the concession-option layout, rooted in a NestedScrollView, to typed references for a
 * begin button, a header and a content text, a Material TabLayout and the CardView behind the
 * tabs. The inflate overloads inflate the layout without attaching it, optionally add it to the
 * parent, and then call bind. bind finds each child by id in a fixed order and either returns a
 * fully filled object or throws naming the first id it could not find. getRoot returns the
 * NestedScrollView that bind received.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentConcessionOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledButton concessionOptionBegin;

  @NonNull
  public final StyledTextView concessionOptionContent;

  @NonNull
  public final StyledTextView concessionOptionsHeader;

  @NonNull
  public final TabLayout concessionOptionsTab;

  @NonNull
  public final CardView concessionTabBackground;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentConcessionOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledButton concessionOptionBegin,
      @NonNull StyledTextView concessionOptionContent,
      @NonNull StyledTextView concessionOptionsHeader, @NonNull TabLayout concessionOptionsTab,
      @NonNull CardView concessionTabBackground) {
    this.rootView = rootView;
    this.concessionOptionBegin = concessionOptionBegin;
    this.concessionOptionContent = concessionOptionContent;
    this.concessionOptionsHeader = concessionOptionsHeader;
    this.concessionOptionsTab = concessionOptionsTab;
    this.concessionTabBackground = concessionTabBackground;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only shapes layout params, and
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_concession_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order and the first absent id ends the block, so with both the header
    // and the tab layout missing, the message names concession_options_header.
    missingId: {
      id = R.id.concession_option_begin;
      StyledButton concessionOptionBegin = ViewBindings.findChildViewById(rootView, id);
      if (concessionOptionBegin == null) {
        break missingId;
      }

      id = R.id.concession_option_content;
      StyledTextView concessionOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (concessionOptionContent == null) {
        break missingId;
      }

      id = R.id.concession_options_header;
      StyledTextView concessionOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (concessionOptionsHeader == null) {
        break missingId;
      }

      id = R.id.concession_options_tab;
      // The generic lookup is typed to this variable, so a view with this id that is not a
      // TabLayout throws ClassCastException rather than breaking out.
      TabLayout concessionOptionsTab = ViewBindings.findChildViewById(rootView, id);
      if (concessionOptionsTab == null) {
        break missingId;
      }

      id = R.id.concession_tab_background;
      CardView concessionTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (concessionTabBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentConcessionOptionBinding((NestedScrollView) rootView,
          concessionOptionBegin, concessionOptionContent, concessionOptionsHeader,
          concessionOptionsTab, concessionTabBackground);
    }
    // getResourceName renders the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
