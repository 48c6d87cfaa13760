/*
 * Binds the item_reminder layout to typed fields: one ImageStyled and three StyledTextView
 * children under a LinearLayout root. Both inflate overloads funnel into bind, which resolves the
 * four children in the order edit, index, status, time. It builds the binding only when every one
 * is present. A layout missing any of them yields a NullPointerException naming the first absent
 * id instead of a partly filled binding.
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
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageStyled reminderEdit;

  @NonNull
  public final StyledTextView reminderIndex;

  @NonNull
  public final StyledTextView reminderStatus;

  @NonNull
  public final StyledTextView reminderTime;

  private ItemReminderBinding(@NonNull LinearLayout rootView, @NonNull ImageStyled reminderEdit,
      @NonNull StyledTextView reminderIndex, @NonNull StyledTextView reminderStatus,
      @NonNull StyledTextView reminderTime) {
    this.rootView = rootView;
    this.reminderEdit = reminderEdit;
    this.reminderIndex = reminderIndex;
    this.reminderStatus = reminderStatus;
    this.reminderTime = reminderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens through addView below, so bind
    // receives the inflated root rather than the parent the inflater would return if it attached.
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Example: if reminder_status is absent, edit and index resolve, the status check breaks out
      // with id still reminder_status, and reminder_time is never searched.
      id = R.id.reminder_edit;
      ImageStyled reminderEdit = ViewBindings.findChildViewById(rootView, id);
      if (reminderEdit == null) {
        break missingId;
      }

      id = R.id.reminder_index;
      StyledTextView reminderIndex = ViewBindings.findChildViewById(rootView, id);
      if (reminderIndex == null) {
        break missingId;
      }

      id = R.id.reminder_status;
      StyledTextView reminderStatus = ViewBindings.findChildViewById(rootView, id);
      if (reminderStatus == null) {
        break missingId;
      }

      id = R.id.reminder_time;
      StyledTextView reminderTime = ViewBindings.findChildViewById(rootView, id);
      if (reminderTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; all four children were already found
      // inside rootView before this point.
      return new ItemReminderBinding((LinearLayout) rootView, reminderEdit, reminderIndex,
          reminderStatus, reminderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
