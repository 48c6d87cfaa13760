/*
 * Binds the fragment_book_mode layout, whose RelativeLayout root holds two text views and a
 * toolbar. The toolbar is made of text views, image views, a CircleFillView indicator and its
 * containers. inflate produces the tree and passes its root to bind, which resolves eleven
 * descendants by id in alphabetical order; any absent one ends the search with an error naming it.
 * The root is exposed twice, through getRoot() and through the bookRoot field, both holding the
 * same RelativeLayout.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentBookModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout bookRoot;

  @NonNull
  public final StyledTextView bookText;

  @NonNull
  public final StyledTextView bookTimer;

  @NonNull
  public final FrameLayout bookToolbar;

  @NonNull
  public final StyledTextView bookToolbarCountdown;

  @NonNull
  public final AppCompatImageView bookToolbarHome;

  @NonNull
  public final CircleFillView bookToolbarIndicator;

  @NonNull
  public final FrameLayout bookToolbarIndicatorContainer;

  @NonNull
  public final ImageView bookToolbarIndicatorGradient;

  @NonNull
  public final AppCompatImageView bookToolbarMenu;

  @NonNull
  public final StyledTextView bookToolbarRepCount;

  @NonNull
  public final StyledTextView bookToolbarStartStop;

  /**
   * Takes rootView and bookRoot as separate parameters, although bind passes the same view for
   * both.
   */
  private FragmentBookModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookRoot, @NonNull StyledTextView bookText,
      @NonNull StyledTextView bookTimer, @NonNull FrameLayout bookToolbar,
      @NonNull StyledTextView bookToolbarCountdown, @NonNull AppCompatImageView bookToolbarHome,
      @NonNull CircleFillView bookToolbarIndicator,
      @NonNull FrameLayout bookToolbarIndicatorContainer,
      @NonNull ImageView bookToolbarIndicatorGradient,
      @NonNull AppCompatImageView bookToolbarMenu, @NonNull StyledTextView bookToolbarRepCount,
      @NonNull StyledTextView bookToolbarStartStop) {
    this.rootView = rootView;
    this.bookRoot = bookRoot;
    this.bookText = bookText;
    this.bookTimer = bookTimer;
    this.bookToolbar = bookToolbar;
    this.bookToolbarCountdown = bookToolbarCountdown;
    this.bookToolbarHome = bookToolbarHome;
    this.bookToolbarIndicator = bookToolbarIndicator;
    this.bookToolbarIndicatorContainer = bookToolbarIndicatorContainer;
    this.bookToolbarIndicatorGradient = bookToolbarIndicatorGradient;
    this.bookToolbarMenu = bookToolbarMenu;
    this.bookToolbarRepCount = bookToolbarRepCount;
    this.bookToolbarStartStop = bookToolbarStartStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated RelativeLayout stays detached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // findChildViewById looks only below the root, so the id on the layout's top view is bound
      // by casting rootView instead. This cast runs before any lookup, so a root of another class
      // throws ClassCastException ahead of any missing-view error.
      RelativeLayout bookRoot = (RelativeLayout) rootView;

      id = R.id.book_text;
      StyledTextView bookText = ViewBindings.findChildViewById(rootView, id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.book_timer;
      StyledTextView bookTimer = ViewBindings.findChildViewById(rootView, id);
      if (bookTimer == null) {
        break missingId;
      }

      id = R.id.book_toolbar;
      FrameLayout bookToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbar == null) {
        break missingId;
      }

      id = R.id.book_toolbar_countdown;
      StyledTextView bookToolbarCountdown = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarCountdown == null) {
        break missingId;
      }

      id = R.id.book_toolbar_home;
      AppCompatImageView bookToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarHome == null) {
        break missingId;
      }

      // Any view with this id whose class is not CircleFillView fails at this assignment with
      // ClassCastException rather than being reported as missing.
      id = R.id.book_toolbar_indicator;
      CircleFillView bookToolbarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarIndicator == null) {
        break missingId;
      }

      id = R.id.book_toolbar_indicator_container;
      FrameLayout bookToolbarIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.book_toolbar_indicator_gradient;
      ImageView bookToolbarIndicatorGradient = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarIndicatorGradient == null) {
        break missingId;
      }

      id = R.id.book_toolbar_menu;
      AppCompatImageView bookToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarMenu == null) {
        break missingId;
      }

      id = R.id.book_toolbar_rep_count;
      StyledTextView bookToolbarRepCount = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarRepCount == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call below means all eleven descendants
      // were found.
      id = R.id.book_toolbar_start_stop;
      StyledTextView bookToolbarStartStop = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarStartStop == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: rootView is cast again for the private
      // root field, and bookRoot is passed as the second argument.
      return new FragmentBookModeBinding((RelativeLayout) rootView, bookRoot, bookText, bookTimer,
          bookToolbar, bookToolbarCountdown, bookToolbarHome, bookToolbarIndicator,
          bookToolbarIndicatorContainer, bookToolbarIndicatorGradient, bookToolbarMenu,
          bookToolbarRepCount, bookToolbarStartStop);
    }
    // Runs only after a break, so id is always assigned here and holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
