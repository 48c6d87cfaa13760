/*
 * Gives typed access to the two number pickers and two buttons of the dialog_level_picker layout
 * under its LinearLayout root. The pickers are the com.shawnlin.numberpicker widget, not the
 * platform NumberPicker that DialogNumberPickerBinding holds. inflate builds the tree and passes
 * it to bind, which requires all four ids before constructing.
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
import com.shawnlin.numberpicker.NumberPicker;

public final class DialogLevelPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library NumberPicker; if the layout declared another class under level_picker,
   * assigning the lookup result in bind would throw ClassCastException.
   */
  @NonNull
  public final NumberPicker levelPicker;

  @NonNull
  public final StyledButton levelPickerCancel;

  @NonNull
  public final StyledButton levelPickerSave;

  @NonNull
  public final NumberPicker sessionPicker;

  private DialogLevelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker levelPicker, @NonNull StyledButton levelPickerCancel,
      @NonNull StyledButton levelPickerSave, @NonNull NumberPicker sessionPicker) {
    this.rootView = rootView;
    this.levelPicker = levelPicker;
    this.levelPickerCancel = levelPickerCancel;
    this.levelPickerSave = levelPickerSave;
    this.sessionPicker = sessionPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the layout's own root.
    View root = inflater.inflate(R.layout.dialog_level_picker, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelPickerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // The level picker is looked up first and the session picker last; any miss skips straight to
    // the error path with id on that view.
    missingId: {
      id = R.id.level_picker;
      NumberPicker levelPicker = ViewBindings.findChildViewById(rootView, id);
      if (levelPicker == null) {
        break missingId;
      }

      id = R.id.level_picker_cancel;
      StyledButton levelPickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (levelPickerCancel == null) {
        break missingId;
      }

      id = R.id.level_picker_save;
      StyledButton levelPickerSave = ViewBindings.findChildViewById(rootView, id);
      if (levelPickerSave == null) {
        break missingId;
      }

      id = R.id.session_picker;
      NumberPicker sessionPicker = ViewBindings.findChildViewById(rootView, id);
      if (sessionPicker == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new DialogLevelPickerBinding((LinearLayout) rootView, levelPicker, levelPickerCancel,
          levelPickerSave, sessionPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id not found, e.g. one ending in session_picker when only that
    // picker is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
