/*
 * Binds the fragment_cancel_feedback layout, whose root is a SwipeRefreshLayout wrapping a title,
 * an edit field and a button. inflate creates the tree and hands its root to bind. bind finds the
 * three children by id and takes the refresh layout from the root itself. It then either builds
 * the binding or throws an exception naming the first absent id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentCancelFeedbackBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton cancelFeedbackBtn;

  @NonNull
  public final StyledEditText cancelFeedbackEdit;

  /**
   * Holds the same SwipeRefreshLayout object that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout cancelFeedbackRefresh;

  @NonNull
  public final StyledTextView cancelFeedbackTitle;

  private FragmentCancelFeedbackBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton cancelFeedbackBtn, @NonNull StyledEditText cancelFeedbackEdit,
      @NonNull SwipeRefreshLayout cancelFeedbackRefresh,
      @NonNull StyledTextView cancelFeedbackTitle) {
    this.rootView = rootView;
    this.cancelFeedbackBtn = cancelFeedbackBtn;
    this.cancelFeedbackEdit = cancelFeedbackEdit;
    this.cancelFeedbackRefresh = cancelFeedbackRefresh;
    this.cancelFeedbackTitle = cancelFeedbackTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancel_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cancel_feedback_btn;
      StyledButton cancelFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.cancel_feedback_edit;
      StyledEditText cancelFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackEdit == null) {
        break missingId;
      }

      // No lookup happens here: the refresh layout is the root, which findChildViewById does not
      // examine, so it is cast directly. id keeps the value of cancel_feedback_edit from the step
      // before.
      SwipeRefreshLayout cancelFeedbackRefresh = (SwipeRefreshLayout) rootView;

      // Checked last because of alphabetical order, so a missing title is reported only if the
      // button and edit field were both found.
      id = R.id.cancel_feedback_title;
      StyledTextView cancelFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here for the private root field, giving two references to
      // one view.
      return new FragmentCancelFeedbackBinding((SwipeRefreshLayout) rootView, cancelFeedbackBtn,
          cancelFeedbackEdit, cancelFeedbackRefresh, cancelFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
