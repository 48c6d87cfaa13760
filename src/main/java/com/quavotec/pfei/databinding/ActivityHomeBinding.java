/*
 * Gives typed access to the views of the activity_home layout: a card, the card list, two styled
 * texts, a refresh layout, the menu image, the start button and the CoordinatorLayout root.
 * inflate builds the tree and hands it to bind, and bind resolves each view by id in order,
 * throwing on the first one it cannot find. homeFrame is not looked up by id. It is the root view
 * itself, so homeFrame and getRoot return the same object.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView homeBottomStartView;

  @NonNull
  public final RecyclerView homeCardsList;

  /**
   * Same object as rootView; bind fills it from the root it was given, not by id lookup.
   */
  @NonNull
  public final CoordinatorLayout homeFrame;

  @NonNull
  public final StyledTextView homeKegelTitle;

  @NonNull
  public final SwipeRefreshLayout homeLoading;

  @NonNull
  public final ImageView homeMenu;

  @NonNull
  public final StyledButton homeStart;

  @NonNull
  public final StyledTextView homeWhatsNew;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView homeBottomStartView, @NonNull RecyclerView homeCardsList,
      @NonNull CoordinatorLayout homeFrame, @NonNull StyledTextView homeKegelTitle,
      @NonNull SwipeRefreshLayout homeLoading, @NonNull ImageView homeMenu,
      @NonNull StyledButton homeStart, @NonNull StyledTextView homeWhatsNew) {
    this.rootView = rootView;
    this.homeBottomStartView = homeBottomStartView;
    this.homeCardsList = homeCardsList;
    this.homeFrame = homeFrame;
    this.homeKegelTitle = homeKegelTitle;
    this.homeLoading = homeLoading;
    this.homeMenu = homeMenu;
    this.homeStart = homeStart;
    this.homeWhatsNew = homeWhatsNew;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent
    // without being added yet; the next lines attach it only when asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still names the failed view; e.g. if
    // home_cards_list is present but home_kegel_title is absent, id ends as home_kegel_title.
    missingId: {
      id = R.id.home_bottom_start_view;
      CardView homeBottomStartView = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomStartView == null) {
        break missingId;
      }

      id = R.id.home_cards_list;
      RecyclerView homeCardsList = ViewBindings.findChildViewById(rootView, id);
      if (homeCardsList == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break and id keeps home_cards_list until the
      // next assignment.
      CoordinatorLayout homeFrame = (CoordinatorLayout) rootView;

      id = R.id.home_kegel_title;
      StyledTextView homeKegelTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeKegelTitle == null) {
        break missingId;
      }

      id = R.id.home_loading;
      SwipeRefreshLayout homeLoading = ViewBindings.findChildViewById(rootView, id);
      if (homeLoading == null) {
        break missingId;
      }

      id = R.id.home_menu;
      ImageView homeMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.home_start;
      StyledButton homeStart = ViewBindings.findChildViewById(rootView, id);
      if (homeStart == null) {
        break missingId;
      }

      id = R.id.home_whats_new;
      StyledTextView homeWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (homeWhatsNew == null) {
        break missingId;
      }

      // rootView is cast again for the root field; a root that is not a CoordinatorLayout would
      // have already failed at the homeFrame cast above.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, homeBottomStartView,
          homeCardsList, homeFrame, homeKegelTitle, homeLoading, homeMenu, homeStart, homeWhatsNew);
    }
    // Only reached through a break; getResourceName gives the id's package:type/entry name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
