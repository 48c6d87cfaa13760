/*
 * Binds the debug layout, whose root is a SwipeRefreshLayout, to one typed field per control:
 * buttons, switches and a status text. The inflate overloads inflate the layout, attach it only on
 * request, and pass it to bind. bind finds each child by id in a fixed order, takes the refresh
 * layout from the root view itself rather than by lookup, and builds the object only once every
 * lookup has succeeded. The first absent id ends binding with an exception that names it, so a
 * returned object never holds a null field.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentDebugBinding implements ViewBinding {
  /**
   * Holds the same object as debugRefresh, because bind fills both from the root view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton debugAccessExpire;

  @NonNull
  public final StyledButton debugAccessGrant;

  @NonNull
  public final StyledButton debugAccessNewFree;

  @NonNull
  public final StyledButton debugAccessReset;

  @NonNull
  public final StyledButton debugAccessSession;

  /**
   * The only text view in this binding; every other field is a button, a switch or the refresh
   * layout.
   */
  @NonNull
  public final StyledTextView debugAccessStatus;

  @NonNull
  public final StyledButton debugAppUpgrade;

  /**
   * SwitchCompat fields come from the AppCompat library; the lookup in bind is typed to this
   * class, so the view with this id must be a SwitchCompat.
   */
  @NonNull
  public final SwitchCompat debugBuddyPurchase;

  @NonNull
  public final SwitchCompat debugConcessionWorkouts;

  @NonNull
  public final SwitchCompat debugCutSessions;

  @NonNull
  public final SwitchCompat debugFeedback;

  @NonNull
  public final SwitchCompat debugFreeReapply;

  @NonNull
  public final StyledButton debugInsertResults;

  @NonNull
  public final StyledButton debugPlaybackSpeed;

  /**
   * This is the layout's root itself, not a child; see bind, which casts rootView instead of
   * searching for it.
   */
  @NonNull
  public final SwipeRefreshLayout debugRefresh;

  @NonNull
  public final SwitchCompat debugResetOnboard;

  @NonNull
  public final SwitchCompat debugShowCancelFeedback;

  @NonNull
  public final SwitchCompat debugShowOffer;

  @NonNull
  public final SwitchCompat debugUnlimitedRepair;

  @NonNull
  public final SwitchCompat debugWhatsNewFreshInstall;

  @NonNull
  public final StyledButton resetConcession;

  @NonNull
  public final StyledButton testConcessionReview;

  @NonNull
  public final StyledButton testRateBox;

  /**
   * Private; bind is the only caller, and it passes the cast root both as rootView and as
   * debugRefresh.
   */
  private FragmentDebugBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton debugAccessExpire, @NonNull StyledButton debugAccessGrant,
      @NonNull StyledButton debugAccessNewFree, @NonNull StyledButton debugAccessReset,
      @NonNull StyledButton debugAccessSession, @NonNull StyledTextView debugAccessStatus,
      @NonNull StyledButton debugAppUpgrade, @NonNull SwitchCompat debugBuddyPurchase,
      @NonNull SwitchCompat debugConcessionWorkouts, @NonNull SwitchCompat debugCutSessions,
      @NonNull SwitchCompat debugFeedback, @NonNull SwitchCompat debugFreeReapply,
      @NonNull StyledButton debugInsertResults, @NonNull StyledButton debugPlaybackSpeed,
      @NonNull SwipeRefreshLayout debugRefresh, @NonNull SwitchCompat debugResetOnboard,
      @NonNull SwitchCompat debugShowCancelFeedback, @NonNull SwitchCompat debugShowOffer,
      @NonNull SwitchCompat debugUnlimitedRepair, @NonNull SwitchCompat debugWhatsNewFreshInstall,
      @NonNull StyledButton resetConcession, @NonNull StyledButton testConcessionReview,
      @NonNull StyledButton testRateBox) {
    this.rootView = rootView;
    this.debugAccessExpire = debugAccessExpire;
    this.debugAccessGrant = debugAccessGrant;
    this.debugAccessNewFree = debugAccessNewFree;
    this.debugAccessReset = debugAccessReset;
    this.debugAccessSession = debugAccessSession;
    this.debugAccessStatus = debugAccessStatus;
    this.debugAppUpgrade = debugAppUpgrade;
    this.debugBuddyPurchase = debugBuddyPurchase;
    this.debugConcessionWorkouts = debugConcessionWorkouts;
    this.debugCutSessions = debugCutSessions;
    this.debugFeedback = debugFeedback;
    this.debugFreeReapply = debugFreeReapply;
    this.debugInsertResults = debugInsertResults;
    this.debugPlaybackSpeed = debugPlaybackSpeed;
    this.debugRefresh = debugRefresh;
    this.debugResetOnboard = debugResetOnboard;
    this.debugShowCancelFeedback = debugShowCancelFeedback;
    this.debugShowOffer = debugShowOffer;
    this.debugUnlimitedRepair = debugUnlimitedRepair;
    this.debugWhatsNewFreshInstall = debugWhatsNewFreshInstall;
    this.resetConcession = resetConcession;
    this.testConcessionReview = testConcessionReview;
    this.testRateBox = testRateBox;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout params; addView
    // below runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups follow field order, and the first id that finds no view is the one reported: if both
    // the show-offer switch and the rate-box button were missing, the message would name
    // debug_show_offer.
    missingId: {
      id = R.id.debug_access_expire;
      StyledButton debugAccessExpire = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessExpire == null) {
        break missingId;
      }

      id = R.id.debug_access_grant;
      StyledButton debugAccessGrant = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessGrant == null) {
        break missingId;
      }

      id = R.id.debug_access_new_free;
      StyledButton debugAccessNewFree = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessNewFree == null) {
        break missingId;
      }

      id = R.id.debug_access_reset;
      StyledButton debugAccessReset = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessReset == null) {
        break missingId;
      }

      id = R.id.debug_access_session;
      StyledButton debugAccessSession = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessSession == null) {
        break missingId;
      }

      id = R.id.debug_access_status;
      StyledTextView debugAccessStatus = ViewBindings.findChildViewById(rootView, id);
      if (debugAccessStatus == null) {
        break missingId;
      }

      id = R.id.debug_app_upgrade;
      StyledButton debugAppUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (debugAppUpgrade == null) {
        break missingId;
      }

      id = R.id.debug_buddy_purchase;
      // findChildViewById returns its result typed to this variable, so a view with this id that
      // is not a SwitchCompat throws ClassCastException here instead of breaking out to the
      // missing-view message.
      SwitchCompat debugBuddyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (debugBuddyPurchase == null) {
        break missingId;
      }

      id = R.id.debug_concession_workouts;
      SwitchCompat debugConcessionWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (debugConcessionWorkouts == null) {
        break missingId;
      }

      id = R.id.debug_cut_sessions;
      SwitchCompat debugCutSessions = ViewBindings.findChildViewById(rootView, id);
      if (debugCutSessions == null) {
        break missingId;
      }

      id = R.id.debug_feedback;
      SwitchCompat debugFeedback = ViewBindings.findChildViewById(rootView, id);
      if (debugFeedback == null) {
        break missingId;
      }

      id = R.id.debug_free_reapply;
      SwitchCompat debugFreeReapply = ViewBindings.findChildViewById(rootView, id);
      if (debugFreeReapply == null) {
        break missingId;
      }

      id = R.id.debug_insert_results;
      StyledButton debugInsertResults = ViewBindings.findChildViewById(rootView, id);
      if (debugInsertResults == null) {
        break missingId;
      }

      id = R.id.debug_playback_speed;
      StyledButton debugPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (debugPlaybackSpeed == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root could never be
      // found that way; the refresh layout is taken by casting rootView, with no null check and no
      // change to id.
      SwipeRefreshLayout debugRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.debug_reset_onboard;
      SwitchCompat debugResetOnboard = ViewBindings.findChildViewById(rootView, id);
      if (debugResetOnboard == null) {
        break missingId;
      }

      id = R.id.debug_show_cancel_feedback;
      SwitchCompat debugShowCancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (debugShowCancelFeedback == null) {
        break missingId;
      }

      id = R.id.debug_show_offer;
      SwitchCompat debugShowOffer = ViewBindings.findChildViewById(rootView, id);
      if (debugShowOffer == null) {
        break missingId;
      }

      id = R.id.debug_unlimited_repair;
      SwitchCompat debugUnlimitedRepair = ViewBindings.findChildViewById(rootView, id);
      if (debugUnlimitedRepair == null) {
        break missingId;
      }

      id = R.id.debug_whats_new_fresh_install;
      SwitchCompat debugWhatsNewFreshInstall = ViewBindings.findChildViewById(rootView, id);
      if (debugWhatsNewFreshInstall == null) {
        break missingId;
      }

      id = R.id.reset_concession;
      StyledButton resetConcession = ViewBindings.findChildViewById(rootView, id);
      if (resetConcession == null) {
        break missingId;
      }

      id = R.id.test_concession_review;
      StyledButton testConcessionReview = ViewBindings.findChildViewById(rootView, id);
      if (testConcessionReview == null) {
        break missingId;
      }

      id = R.id.test_rate_box;
      StyledButton testRateBox = ViewBindings.findChildViewById(rootView, id);
      if (testRateBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout; the
      // same cast at the debugRefresh step would already have thrown first.
      return new FragmentDebugBinding((SwipeRefreshLayout) rootView, debugAccessExpire,
          debugAccessGrant, debugAccessNewFree, debugAccessReset, debugAccessSession,
          debugAccessStatus, debugAppUpgrade, debugBuddyPurchase, debugConcessionWorkouts,
          debugCutSessions, debugFeedback, debugFreeReapply, debugInsertResults,
          debugPlaybackSpeed, debugRefresh, debugResetOnboard, debugShowCancelFeedback,
          debugShowOffer, debugUnlimitedRepair, debugWhatsNewFreshInstall, resetConcession,
          testConcessionReview, testRateBox);
    }
    // getResourceName gives the id in package:type/entry form, so a missing show-offer switch
    // yields a message ending in id/debug_show_offer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
