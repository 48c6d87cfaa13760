/*
 * Binds the fragment_concession_app layout: a ScrollView root with a text view, an edit text and a
 * button below it. inflate builds the tree and passes its root to bind. bind resolves the three
 * children by id in order and constructs the binding only when none is null; otherwise it throws
 * with the name of the first missing id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentConcessionAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledTextView concessionAppContent;

  @NonNull
  public final StyledEditText concessionApplicationReason;

  @NonNull
  public final StyledButton concessionProceed;

  /**
   * Private so that instances come only from bind, where every argument has already been checked.
   */
  private FragmentConcessionAppBinding(@NonNull ScrollView rootView,
      @NonNull StyledTextView concessionAppContent,
      @NonNull StyledEditText concessionApplicationReason,
      @NonNull StyledButton concessionProceed) {
    this.rootView = rootView;
    this.concessionAppContent = concessionAppContent;
    this.concessionApplicationReason = concessionApplicationReason;
    this.concessionProceed = concessionProceed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own ScrollView even when parent is
    // given; attaching it to parent is left to the addView call.
    View root = inflater.inflate(R.layout.fragment_concession_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.concession_app_content;
      StyledTextView concessionAppContent = ViewBindings.findChildViewById(rootView, id);
      if (concessionAppContent == null) {
        break missingId;
      }

      id = R.id.concession_application_reason;
      StyledEditText concessionApplicationReason = ViewBindings.findChildViewById(rootView, id);
      if (concessionApplicationReason == null) {
        break missingId;
      }

      id = R.id.concession_proceed;
      StyledButton concessionProceed = ViewBindings.findChildViewById(rootView, id);
      if (concessionProceed == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ScrollView, even after all
      // three lookups succeeded.
      return new FragmentConcessionAppBinding((ScrollView) rootView, concessionAppContent,
          concessionApplicationReason, concessionProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when only the button is absent, the thrown NullPointerException carries the
    // prefix followed by the full concession_proceed resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
