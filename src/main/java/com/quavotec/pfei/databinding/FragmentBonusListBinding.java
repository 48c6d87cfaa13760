/*
 * Binds the fragment_bonus_list layout, a NestedScrollView holding a RecyclerView and a subtitle
 * text view. inflate creates the layout and passes its root to bind. bind resolves both children
 * by id and constructs the binding, or throws with the name of the first id not found.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentBonusListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView bonusRecycle;

  @NonNull
  public final StyledTextView bonusSubtitle;

  /**
   * Stores the references supplied by bind, which are the same objects that live in the view tree.
   */
  private FragmentBonusListBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView bonusRecycle, @NonNull StyledTextView bonusSubtitle) {
    this.rootView = rootView;
    this.bonusRecycle = bonusRecycle;
    this.bonusSubtitle = bonusSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bonus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // If bonus_recycle is missing, bonus_subtitle is never looked up and the message names only
      // bonus_recycle.
      id = R.id.bonus_recycle;
      RecyclerView bonusRecycle = ViewBindings.findChildViewById(rootView, id);
      if (bonusRecycle == null) {
        break missingId;
      }

      id = R.id.bonus_subtitle;
      StyledTextView bonusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView; a view of another class
      // raises ClassCastException here.
      return new FragmentBonusListBinding((NestedScrollView) rootView, bonusRecycle, bonusSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
