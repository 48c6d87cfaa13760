/*
 * Binds the fragment_prescribed layout, rooted in a NestedScrollView, to four typed child views.
 * Both inflate overloads end in bind. bind looks up each id in turn and constructs the binding
 * only if none is missing. The first missing id, in lookup order, is reported by name in a
 * NullPointerException.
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

public final class FragmentPrescribedBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView prescribedBody;

  @NonNull
  public final ImageView prescribedQr;

  @NonNull
  public final StyledTextView prescribedQuestion;

  @NonNull
  public final StyledTextView prescribedScan;

  /**
   * Private, so each instance comes from bind with all four views resolved.
   */
  private FragmentPrescribedBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView prescribedBody, @NonNull ImageView prescribedQr,
      @NonNull StyledTextView prescribedQuestion, @NonNull StyledTextView prescribedScan) {
    this.rootView = rootView;
    this.prescribedBody = prescribedBody;
    this.prescribedQr = prescribedQr;
    this.prescribedQuestion = prescribedQuestion;
    this.prescribedScan = prescribedScan;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrescribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root is returned and bind searches inside it.
    // The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_prescribed, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescribedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw. At that point id holds the id that
    // could not be found.
    missingId: {
      id = R.id.prescribed_body;
      StyledTextView prescribedBody = ViewBindings.findChildViewById(rootView, id);
      if (prescribedBody == null) {
        break missingId;
      }

      id = R.id.prescribed_qr;
      ImageView prescribedQr = ViewBindings.findChildViewById(rootView, id);
      if (prescribedQr == null) {
        break missingId;
      }

      id = R.id.prescribed_question;
      StyledTextView prescribedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (prescribedQuestion == null) {
        break missingId;
      }

      id = R.id.prescribed_scan;
      StyledTextView prescribedScan = ViewBindings.findChildViewById(rootView, id);
      if (prescribedScan == null) {
        break missingId;
      }

      // The cast requires the given root to be a NestedScrollView; otherwise ClassCastException is
      // thrown here.
      return new FragmentPrescribedBinding((NestedScrollView) rootView, prescribedBody, prescribedQr,
          prescribedQuestion, prescribedScan);
    }
    // Converts the id to its resource name so the message identifies the view, not just an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
