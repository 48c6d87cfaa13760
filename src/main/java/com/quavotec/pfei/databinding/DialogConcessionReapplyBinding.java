/*
 * Gives typed access to the info label, continue button and skip label of the
 * dialog_concession_reapply layout under its LinearLayout root. inflate builds the tree and passes
 * the root to bind, which must find all three ids before the private constructor runs; bind can
 * also be called directly on a root inflated elsewhere.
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
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class DialogConcessionReapplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named after the id concession_dialog_free_skip, which this layout uses for its skip label; the
   * field name follows that id, not this dialog's name.
   */
  @NonNull
  public final StyledTextView concessionDialogFreeSkip;

  @NonNull
  public final StyledButton concessionReapplyContinue;

  @NonNull
  public final StyledTextView concessionReapplyInfo;

  private DialogConcessionReapplyBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView concessionDialogFreeSkip,
      @NonNull StyledButton concessionReapplyContinue,
      @NonNull StyledTextView concessionReapplyInfo) {
    this.rootView = rootView;
    this.concessionDialogFreeSkip = concessionDialogFreeSkip;
    this.concessionReapplyContinue = concessionReapplyContinue;
    this.concessionReapplyInfo = concessionReapplyInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcessionReapplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConcessionReapplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, with parent used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_concession_reapply, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcessionReapplyBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A missing child exits this block before the constructor, leaving id on the view that failed.
    missingId: {
      id = R.id.concession_dialog_free_skip;
      StyledTextView concessionDialogFreeSkip = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogFreeSkip == null) {
        break missingId;
      }

      id = R.id.concession_reapply_continue;
      StyledButton concessionReapplyContinue = ViewBindings.findChildViewById(rootView, id);
      if (concessionReapplyContinue == null) {
        break missingId;
      }

      id = R.id.concession_reapply_info;
      StyledTextView concessionReapplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (concessionReapplyInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DialogConcessionReapplyBinding((LinearLayout) rootView, concessionDialogFreeSkip,
          concessionReapplyContinue, concessionReapplyInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
