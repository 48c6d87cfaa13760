/*
 * Binds the app bar layout: a title, a logout text, an options row and three image buttons for
 * delete, home and settings. The inflate overloads create the tree and pass its root to bind. bind
 * casts the root, resolves the six children by id and wraps them in one holder. appToolbar and the
 * private root are the same AppBarLayout, so getRoot and the public field refer to one object.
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

import com.google.android.material.appbar.AppBarLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself.
   */
  @NonNull
  public final AppBarLayout appToolbar;

  @NonNull
  public final ImageButtonStyled toolbarDelete;

  @NonNull
  public final ImageButtonStyled toolbarHome;

  @NonNull
  public final StyledTextView toolbarLogout;

  @NonNull
  public final LinearLayout toolbarOptions;

  @NonNull
  public final ImageButtonStyled toolbarSettings;

  @NonNull
  public final StyledTextView toolbarTitle;

  private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appToolbar,
      @NonNull ImageButtonStyled toolbarDelete, @NonNull ImageButtonStyled toolbarHome,
      @NonNull StyledTextView toolbarLogout, @NonNull LinearLayout toolbarOptions,
      @NonNull ImageButtonStyled toolbarSettings, @NonNull StyledTextView toolbarTitle) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.toolbarDelete = toolbarDelete;
    this.toolbarHome = toolbarHome;
    this.toolbarLogout = toolbarLogout;
    this.toolbarOptions = toolbarOptions;
    this.toolbarSettings = toolbarSettings;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens through the addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not an AppBarLayout therefore throws
      // ClassCastException before a missing id can be reported.
      AppBarLayout appToolbar = (AppBarLayout) rootView;

      id = R.id.toolbar_delete;
      ImageButtonStyled toolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDelete == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageButtonStyled toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_logout;
      StyledTextView toolbarLogout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogout == null) {
        break missingId;
      }

      // The options row is required just like the buttons, so a layout without toolbar_options
      // fails to bind even when every button is present.
      id = R.id.toolbar_options;
      LinearLayout toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOptions == null) {
        break missingId;
      }

      id = R.id.toolbar_settings;
      ImageButtonStyled toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The earlier cast already succeeded, so this one cannot fail, and appToolbar receives the
      // same object as the root.
      return new LayoutToolbarBinding((AppBarLayout) rootView, appToolbar, toolbarDelete,
          toolbarHome, toolbarLogout, toolbarOptions, toolbarSettings, toolbarTitle);
    }
    // Reached only through a break, so id holds the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
