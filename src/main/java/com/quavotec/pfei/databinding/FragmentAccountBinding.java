/*
 * Gives typed access to the fragment_account layout: a ScrollView root and 21 required child
 * views. These are one StyledButton, ten StyledTextView views, eight LinearLayout views, one
 * RecyclerView and one StyledSwitch. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up the children one at a time in alphabetical order of their ids and calls
 * the private constructor only when all 21 are found. It throws on the first id that is missing.
 * The resulting object holds only final references, so a new layout needs a new bind.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ScrollView; getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The only StyledButton in this layout; every other clickable-looking text here is bound as a
   * StyledTextView.
   */
  @NonNull
  public final StyledButton accountContinueVerification;

  @NonNull
  public final StyledTextView accountDelete;

  @NonNull
  public final LinearLayout accountDeleteView;

  @NonNull
  public final StyledTextView accountEmailData;

  @NonNull
  public final StyledTextView accountEmailLabel;

  @NonNull
  public final StyledTextView accountLastSync;

  @NonNull
  public final StyledTextView accountLastSyncDate;

  @NonNull
  public final LinearLayout accountMultiSync;

  @NonNull
  public final StyledTextView accountNextSync;

  @NonNull
  public final LinearLayout accountPurchasesView;

  @NonNull
  public final StyledTextView accountResendVerificationLink;

  @NonNull
  public final LinearLayout accountRestoreView;

  @NonNull
  public final LinearLayout accountStatusView;

  /**
   * Typed as StyledTextView despite the Btn suffix, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final StyledTextView accountSyncBtn;

  @NonNull
  public final LinearLayout accountSyncView;

  /**
   * This class only looks the list up; it sets no adapter on it.
   */
  @NonNull
  public final RecyclerView accountValidPurchasesList;

  @NonNull
  public final LinearLayout accountValidPurchasesView;

  @NonNull
  public final LinearLayout accountVerificationView;

  /**
   * The only StyledSwitch in the layout.
   */
  @NonNull
  public final StyledSwitch multiDeviceSyncSwitch;

  @NonNull
  public final StyledTextView purchasesRestore;

  @NonNull
  public final StyledTextView restoreProgressView;

  /**
   * Private, so every instance comes from bind, which has already checked that all 21 views are
   * non-null.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView,
      @NonNull StyledButton accountContinueVerification, @NonNull StyledTextView accountDelete,
      @NonNull LinearLayout accountDeleteView, @NonNull StyledTextView accountEmailData,
      @NonNull StyledTextView accountEmailLabel, @NonNull StyledTextView accountLastSync,
      @NonNull StyledTextView accountLastSyncDate, @NonNull LinearLayout accountMultiSync,
      @NonNull StyledTextView accountNextSync, @NonNull LinearLayout accountPurchasesView,
      @NonNull StyledTextView accountResendVerificationLink,
      @NonNull LinearLayout accountRestoreView, @NonNull LinearLayout accountStatusView,
      @NonNull StyledTextView accountSyncBtn, @NonNull LinearLayout accountSyncView,
      @NonNull RecyclerView accountValidPurchasesList,
      @NonNull LinearLayout accountValidPurchasesView,
      @NonNull LinearLayout accountVerificationView,
      @NonNull StyledSwitch multiDeviceSyncSwitch, @NonNull StyledTextView purchasesRestore,
      @NonNull StyledTextView restoreProgressView) {
    this.rootView = rootView;
    this.accountContinueVerification = accountContinueVerification;
    this.accountDelete = accountDelete;
    this.accountDeleteView = accountDeleteView;
    this.accountEmailData = accountEmailData;
    this.accountEmailLabel = accountEmailLabel;
    this.accountLastSync = accountLastSync;
    this.accountLastSyncDate = accountLastSyncDate;
    this.accountMultiSync = accountMultiSync;
    this.accountNextSync = accountNextSync;
    this.accountPurchasesView = accountPurchasesView;
    this.accountResendVerificationLink = accountResendVerificationLink;
    this.accountRestoreView = accountRestoreView;
    this.accountStatusView = accountStatusView;
    this.accountSyncBtn = accountSyncBtn;
    this.accountSyncView = accountSyncView;
    this.accountValidPurchasesList = accountValidPurchasesList;
    this.accountValidPurchasesView = accountValidPurchasesView;
    this.accountVerificationView = accountVerificationView;
    this.multiDeviceSyncSwitch = multiDeviceSyncSwitch;
    this.purchasesRestore = purchasesRestore;
    this.restoreProgressView = restoreProgressView;
  }

  /**
   * The ScrollView return type narrows ViewBinding's View, so callers can scroll or add the root
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView root; with true it would return
    // parent, and bind would then cast parent to ScrollView.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id before searching, so whichever step breaks leaves id pointing at the
    // view that was not found.
    missingId: {
      // The order is alphabetical by id: if account_delete and purchases_restore are both missing,
      // account_delete is reported and the later lookups never run.
      id = R.id.account_continue_verification;
      StyledButton accountContinueVerification = ViewBindings.findChildViewById(rootView, id);
      if (accountContinueVerification == null) {
        break missingId;
      }

      id = R.id.account_delete;
      StyledTextView accountDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountDelete == null) {
        break missingId;
      }

      id = R.id.account_delete_view;
      LinearLayout accountDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteView == null) {
        break missingId;
      }

      id = R.id.account_email_data;
      StyledTextView accountEmailData = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailData == null) {
        break missingId;
      }

      id = R.id.account_email_label;
      StyledTextView accountEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailLabel == null) {
        break missingId;
      }

      id = R.id.account_last_sync;
      StyledTextView accountLastSync = ViewBindings.findChildViewById(rootView, id);
      if (accountLastSync == null) {
        break missingId;
      }

      id = R.id.account_last_sync_date;
      StyledTextView accountLastSyncDate = ViewBindings.findChildViewById(rootView, id);
      if (accountLastSyncDate == null) {
        break missingId;
      }

      // findChildViewById returns its result through an unchecked generic cast, so a view with
      // this id that is not a LinearLayout throws ClassCastException on this assignment rather
      // than breaking out.
      id = R.id.account_multi_sync;
      LinearLayout accountMultiSync = ViewBindings.findChildViewById(rootView, id);
      if (accountMultiSync == null) {
        break missingId;
      }

      id = R.id.account_next_sync;
      StyledTextView accountNextSync = ViewBindings.findChildViewById(rootView, id);
      if (accountNextSync == null) {
        break missingId;
      }

      id = R.id.account_purchases_view;
      LinearLayout accountPurchasesView = ViewBindings.findChildViewById(rootView, id);
      if (accountPurchasesView == null) {
        break missingId;
      }

      id = R.id.account_resend_verification_link;
      StyledTextView accountResendVerificationLink = ViewBindings.findChildViewById(rootView, id);
      if (accountResendVerificationLink == null) {
        break missingId;
      }

      id = R.id.account_restore_view;
      LinearLayout accountRestoreView = ViewBindings.findChildViewById(rootView, id);
      if (accountRestoreView == null) {
        break missingId;
      }

      id = R.id.account_status_view;
      LinearLayout accountStatusView = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusView == null) {
        break missingId;
      }

      id = R.id.account_sync_btn;
      StyledTextView accountSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSyncBtn == null) {
        break missingId;
      }

      id = R.id.account_sync_view;
      LinearLayout accountSyncView = ViewBindings.findChildViewById(rootView, id);
      if (accountSyncView == null) {
        break missingId;
      }

      id = R.id.account_valid_purchases_list;
      // A required lookup like the others: a layout without this RecyclerView cannot be bound at
      // all.
      RecyclerView accountValidPurchasesList = ViewBindings.findChildViewById(rootView, id);
      if (accountValidPurchasesList == null) {
        break missingId;
      }

      id = R.id.account_valid_purchases_view;
      LinearLayout accountValidPurchasesView = ViewBindings.findChildViewById(rootView, id);
      if (accountValidPurchasesView == null) {
        break missingId;
      }

      id = R.id.account_verification_view;
      LinearLayout accountVerificationView = ViewBindings.findChildViewById(rootView, id);
      if (accountVerificationView == null) {
        break missingId;
      }

      id = R.id.multi_device_sync_switch;
      // Checked the same way as every other child; there are no optional views in this binding.
      StyledSwitch multiDeviceSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (multiDeviceSyncSwitch == null) {
        break missingId;
      }

      id = R.id.purchases_restore;
      StyledTextView purchasesRestore = ViewBindings.findChildViewById(rootView, id);
      if (purchasesRestore == null) {
        break missingId;
      }

      id = R.id.restore_progress_view;
      StyledTextView restoreProgressView = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share the
      // StyledTextView or LinearLayout type, so a swap would still compile but assign the wrong
      // view to a field.
      return new FragmentAccountBinding((ScrollView) rootView, accountContinueVerification,
          accountDelete, accountDeleteView, accountEmailData, accountEmailLabel, accountLastSync,
          accountLastSyncDate, accountMultiSync, accountNextSync, accountPurchasesView,
          accountResendVerificationLink, accountRestoreView, accountStatusView, accountSyncBtn,
          accountSyncView, accountValidPurchasesList, accountValidPurchasesView,
          accountVerificationView, multiDeviceSyncSwitch, purchasesRestore, restoreProgressView);
    }
    // Reached only through a break; getResourceName turns the stored id into a name ending in id/
    // and the view's id name, for example id/account_sync_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
