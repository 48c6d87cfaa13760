/*
 * Binds the fragment_app_upgrade layout to typed fields for the five required children of its
 * CoordinatorLayout root. inflate creates the view tree and hands its root to bind. bind looks up
 * each child by id and stops at the first one that is absent. It then either builds the immutable
 * binding through the private constructor or throws an exception naming that id. getRoot returns
 * the same root view that bind received.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentAppUpgradeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledTextView appUpgradeContent;

  @NonNull
  public final StyledButton appUpgradeContinue;

  @NonNull
  public final ShapeableImageView appUpgradeIcon;

  @NonNull
  public final NestedScrollView appUpgradeScroll;

  @NonNull
  public final StyledTextView appUpgradeVersion;

  private FragmentAppUpgradeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledTextView appUpgradeContent, @NonNull StyledButton appUpgradeContinue,
      @NonNull ShapeableImageView appUpgradeIcon, @NonNull NestedScrollView appUpgradeScroll,
      @NonNull StyledTextView appUpgradeVersion) {
    this.rootView = rootView;
    this.appUpgradeContent = appUpgradeContent;
    this.appUpgradeContinue = appUpgradeContinue;
    this.appUpgradeIcon = appUpgradeIcon;
    this.appUpgradeScroll = appUpgradeScroll;
    this.appUpgradeVersion = appUpgradeVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup leave with break, skipping the constructor call and
    // falling through to the error path with id still set to the view that was not found.
    missingId: {
      id = R.id.app_upgrade_content;
      StyledTextView appUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeContent == null) {
        break missingId;
      }

      id = R.id.app_upgrade_continue;
      StyledButton appUpgradeContinue = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeContinue == null) {
        break missingId;
      }

      id = R.id.app_upgrade_icon;
      ShapeableImageView appUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.app_upgrade_scroll;
      NestedScrollView appUpgradeScroll = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeScroll == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, so when two views are absent the
      // message names the earlier one. For example, with app_upgrade_content present and both
      // app_upgrade_icon and app_upgrade_version missing, the icon's id is reported.
      id = R.id.app_upgrade_version;
      StyledTextView appUpgradeVersion = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a CoordinatorLayout, even
      // when all five children were found.
      return new FragmentAppUpgradeBinding((CoordinatorLayout) rootView, appUpgradeContent,
          appUpgradeContinue, appUpgradeIcon, appUpgradeScroll, appUpgradeVersion);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
