/*
 * Connects the custom-session edit screen, a scrolling form with a name field, a list of sets and
 * buttons under a CoordinatorLayout root, to typed fields. inflate turns the layout resource into
 * views and hands the root to bind. bind resolves seven child ids in a fixed order before the
 * private constructor stores them. The first id not found ends the lookups and throws a
 * NullPointerException naming it, so a partly built binding is never returned.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;

public final class ActivityCustomEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addSet;

  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final ScrollView customEditScroller;

  @NonNull
  public final RecyclerView customSetsRecycle;

  @NonNull
  public final StyledButton deleteSession;

  @NonNull
  public final StyledButton saveSession;

  @NonNull
  public final StyledEditText sessionEditName;

  /**
   * Parameter order matches the lookup order in bind; the constructor and the return at the end of
   * bind must be changed together when a view is added.
   */
  private ActivityCustomEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addSet, @NonNull FrameLayout customContainer,
      @NonNull ScrollView customEditScroller, @NonNull RecyclerView customSetsRecycle,
      @NonNull StyledButton deleteSession, @NonNull StyledButton saveSession,
      @NonNull StyledEditText sessionEditName) {
    this.rootView = rootView;
    this.addSet = addSet;
    this.customContainer = customContainer;
    this.customEditScroller = customEditScroller;
    this.customSetsRecycle = customSetsRecycle;
    this.deleteSession = deleteSession;
    this.saveSession = saveSession;
    this.sessionEditName = sessionEditName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_custom_edit, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomEditBinding bind(@NonNull View rootView) {
    int id;
    // If, for example, the layout has add_set and custom_container but no custom_edit_scroller,
    // the third check breaks out with id still set to custom_edit_scroller, and the last four ids
    // are never searched.
    missingId: {
      id = R.id.add_set;
      LinearLayout addSet = ViewBindings.findChildViewById(rootView, id);
      if (addSet == null) {
        break missingId;
      }

      id = R.id.custom_container;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.custom_edit_scroller;
      ScrollView customEditScroller = ViewBindings.findChildViewById(rootView, id);
      if (customEditScroller == null) {
        break missingId;
      }

      id = R.id.custom_sets_recycle;
      RecyclerView customSetsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (customSetsRecycle == null) {
        break missingId;
      }

      id = R.id.delete_session;
      StyledButton deleteSession = ViewBindings.findChildViewById(rootView, id);
      if (deleteSession == null) {
        break missingId;
      }

      id = R.id.save_session;
      StyledButton saveSession = ViewBindings.findChildViewById(rootView, id);
      if (saveSession == null) {
        break missingId;
      }

      id = R.id.session_edit_name;
      StyledEditText sessionEditName = ViewBindings.findChildViewById(rootView, id);
      if (sessionEditName == null) {
        break missingId;
      }

      return new ActivityCustomEditBinding((CoordinatorLayout) rootView, addSet, customContainer,
          customEditScroller, customSetsRecycle, deleteSession, saveSession, sessionEditName);
    }
    // getResourceName turns the int id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
