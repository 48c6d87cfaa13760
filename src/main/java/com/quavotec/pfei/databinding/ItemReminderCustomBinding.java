/*
 * Gives typed access to the check box and name text of the item_reminder_custom layout, whose root
 * is a LinearLayout. Callers either inflate a new tree or pass an existing root to bind. Both
 * routes build the binding only after the two children are found by id.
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
import com.quavotec.pfei.view.styled.StyledCheckBox;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemReminderCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final so callers read and wire the check box directly; it cannot be replaced after
   * construction.
   */
  @NonNull
  public final StyledCheckBox reminderSessionCheck;

  @NonNull
  public final StyledTextView reminderSessionName;

  private ItemReminderCustomBinding(@NonNull LinearLayout rootView,
      @NonNull StyledCheckBox reminderSessionCheck,
      @NonNull StyledTextView reminderSessionName) {
    this.rootView = rootView;
    this.reminderSessionCheck = reminderSessionCheck;
    this.reminderSessionName = reminderSessionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at inflation; when attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_reminder_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The check box is looked up first, so if both children are missing the exception names
      // reminder_session_check.
      id = R.id.reminder_session_check;
      StyledCheckBox reminderSessionCheck = ViewBindings.findChildViewById(rootView, id);
      if (reminderSessionCheck == null) {
        break missingId;
      }

      id = R.id.reminder_session_name;
      StyledTextView reminderSessionName = ViewBindings.findChildViewById(rootView, id);
      if (reminderSessionName == null) {
        break missingId;
      }

      return new ItemReminderCustomBinding((LinearLayout) rootView, reminderSessionCheck,
          reminderSessionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
