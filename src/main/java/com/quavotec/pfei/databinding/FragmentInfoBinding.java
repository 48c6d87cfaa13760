/*
 * Binds the fragment_info layout, a ScrollView root around one styled text view, which callers
 * reach as fragmentInfoText after inflate or bind.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledTextView fragmentInfoText;

  private FragmentInfoBinding(@NonNull ScrollView rootView,
      @NonNull StyledTextView fragmentInfoText) {
    this.rootView = rootView;
    this.fragmentInfoText = fragmentInfoText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation rather than through the inflater keeps the returned value the
    // layout root that bind expects. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findChildViewById looks only below rootView, so a root that itself carried the
    // fragment_info_text id would still count as missing.
    missingId: {
      id = R.id.fragment_info_text;
      StyledTextView fragmentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInfoText == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView and throws ClassCastException otherwise.
      return new FragmentInfoBinding((ScrollView) rootView, fragmentInfoText);
    }
    // Produces "Missing required view with ID: com.quavotec.pfei:id/fragment_info_text" when the text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
