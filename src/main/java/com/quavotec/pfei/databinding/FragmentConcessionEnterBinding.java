/*
 * Binds the concession-enter layout, whose root is a ScrollView, to typed references for its apply
 * button and its content text. Callers either inflate the layout through an inflate overload or
 * pass an already inflated view to bind. Both paths end in bind, which finds each child by id and
 * builds the object only when every child is present. getRoot returns the same ScrollView that
 * bind received.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentConcessionEnterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledButton concessionApply;

  @NonNull
  public final StyledTextView concessionEnterContent;

  private FragmentConcessionEnterBinding(@NonNull ScrollView rootView,
      @NonNull StyledButton concessionApply, @NonNull StyledTextView concessionEnterContent) {
    this.rootView = rootView;
    this.concessionApply = concessionApply;
    this.concessionEnterContent = concessionEnterContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params and addView below does
    // the attaching; attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_concession_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionEnterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.concession_apply;
      StyledButton concessionApply = ViewBindings.findChildViewById(rootView, id);
      if (concessionApply == null) {
        break missingId;
      }

      id = R.id.concession_enter_content;
      StyledTextView concessionEnterContent = ViewBindings.findChildViewById(rootView, id);
      if (concessionEnterContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here, after both children were found.
      return new FragmentConcessionEnterBinding((ScrollView) rootView, concessionApply,
          concessionEnterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
