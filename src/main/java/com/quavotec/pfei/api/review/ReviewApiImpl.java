/*
 * Shows three chained dialogs. The rating dialog sends high ratings to the in-app review request
 * and, after a short delay, sends lower ones to the feedback dialog. The feedback dialog submits
 * its text through configApi.submitSessionFeedback and shows a toast with the result. The review
 * dialog reads a ReviewState saved in preferences and hides itself once the state is NOPE or
 * REVIEWED, unless the call forces it. Each of its buttons saves a new state through
 * updateReviewState. The rate and feedback paths cast the Context to Activity, so callers must
 * pass an Activity there.
 */
package com.quavotec.pfei.api.review;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.review.model.ReviewState;
import com.quavotec.pfei.databinding.DialogFeedbackBinding;
import com.quavotec.pfei.databinding.DialogRateBinding;
import com.quavotec.pfei.databinding.DialogReviewBinding;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import javax.inject.Inject;

public class ReviewApiImpl implements ReviewApi {

	/**
	 * A rating equal to or above this takes the store review path; a 4.5 rating still goes to
	 * feedback.
	 */
	private static final float TOP_RATING = 5f;

	@Inject
	public ReviewApiImpl(PreferenceApi preferenceApi, ConfigApi configApi) {
		this.preferenceApi = preferenceApi;
		this.configApi = configApi;
	}

	@Override
	public void showRateDialog(Context context, FeedbackExtras extras) {
		DialogRateBinding rateBinding = DialogRateBinding.inflate(LayoutInflater.from(context));
		AlertDialog rateDialog = new AlertDialog.Builder(context, R.style.TransDialogStyle)
				.setCancelable(false)
				.create();

		rateBinding.dialogRateClose.setOnClickListener(v -> rateDialog.dismiss());

		// The button starts disabled and dimmed; any change on the rating bar enables it.
		rateBinding.dialogRateBtn.setEnabled(false);
		rateBinding.dialogRateBtn.animate().alpha(DISABLED_ALPHA).start();
		rateBinding.dialogRateBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
			rateBinding.dialogRateClose.setVisibility(View.VISIBLE);
			rateBinding.dialogRateBtn.setEnabled(true);
			rateBinding.dialogRateBtn.animate().alpha(1f).start();
			// The label changes to show which path a click will take for the current rating.
			rateBinding.dialogRateBtn.setText(rating >= TOP_RATING
					? R.string.rate_on_googleplay : R.string.rate_app);
		});

		rateBinding.dialogRateBtn.setOnClickListener(v -> {
			// The bar is read again at click time rather than taken from the change listener.
			float rating = rateBinding.dialogRateBar.getRating();

			if (rating >= TOP_RATING) {
				Logger.i("Rate: %.0f stars - handing off to the Play review flow.", rating);
				// A Context that is not an Activity throws ClassCastException here.
				AppUtils.requestReview((Activity) context, null);
				rateDialog.dismiss();

			} else {
				Logger.i("Rate: %.0f stars - asking for feedback instead.", rating);
				// The feedback dialog opens 333 ms after the click, and this dialog is dismissed
				// only after that, so both are briefly on screen together.
				rateBinding.getRoot().postDelayed(() -> {
					showFeedbackDialog(context, extras);
					rateDialog.dismiss();
				}, 333);
			}
		});

		rateDialog.setView(rateBinding.getRoot());
		rateDialog.show();
	}

	@Override
	public void showFeedbackDialog(Context context, FeedbackExtras extras) {
		DialogFeedbackBinding feedbackBinding = DialogFeedbackBinding.inflate(LayoutInflater.from(context));
		// Unlike the rating dialog, this one can be dismissed with back or an outside tap.
		AlertDialog feedbackDialog = new AlertDialog.Builder(context, R.style.TransDialogStyle)
				.setCancelable(true)
				.create();

		feedbackBinding.dialogFeedbackClose.setOnClickListener(v -> feedbackDialog.dismiss());

		feedbackBinding.dialogFeedbackEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty, so typing "   " keeps the button
				// disabled.
				boolean empty = s.toString().trim().isEmpty();
				feedbackBinding.dialogFeedbackBtn.setEnabled(!empty);
				feedbackBinding.dialogFeedbackBtn.animate().alpha(empty ? DISABLED_ALPHA : 1f).start();
			}
		});

		feedbackBinding.dialogFeedbackBtn.setEnabled(false);
		feedbackBinding.dialogFeedbackBtn.animate().alpha(DISABLED_ALPHA).start();
		// The button and text field are locked on click, so no second submission can start while
		// the request runs.
		feedbackBinding.dialogFeedbackBtn.setOnClickListener(v -> {
			feedbackBinding.dialogFeedbackBtn.setEnabled(false);
			feedbackBinding.dialogFeedbackBtn.animate().alpha(DISABLED_ALPHA).start();
			feedbackBinding.dialogFeedbackEdit.setEnabled(false);
			feedbackBinding.dialogFeedbackEdit.setFocusable(false);
			feedbackBinding.dialogFeedbackEdit.animate().alpha(DISABLED_ALPHA).start();

			UiUtils.hideKeyboard((Activity) context);
			// The text is sent untrimmed, even though emptiness was judged on the trimmed text.
			String feedback = feedbackBinding.dialogFeedbackEdit.getEditableText().toString();

			configApi.submitSessionFeedback(feedback, extras, response -> {
				// post runs the dismissal and toast on the main thread, whatever thread the
				// callback arrives on.
				feedbackBinding.dialogFeedbackBtn.post(() -> {
					feedbackDialog.dismiss();
					Toast.makeText(context, response.isSuccess()
							? R.string.feedback_submitted : R.string.error, Toast.LENGTH_SHORT).show();
				});
			});
		});

		feedbackDialog.setView(feedbackBinding.getRoot());
		feedbackDialog.show();
	}

	@Override
	public void showReviewDialog(Context context, boolean enforce) {
		// When nothing is saved the default is LATER, so the dialog is shown the first time.
		String value = preferenceApi.get("com.quavotec.pfei.review.state", ReviewState.LATER.name());
		ReviewState state = ReviewState.parse(value);

		// Setting enforce skips the check completely; without it, only NOPE or REVIEWED suppress
		// the dialog.
		if (!enforce && (state == ReviewState.NOPE || state == ReviewState.REVIEWED)) {
			return;
		}

		DialogReviewBinding reviewBinding = DialogReviewBinding.inflate(LayoutInflater.from(context));
		AlertDialog reviewDialog = new AlertDialog.Builder(context, R.style.TransDialogStyle)
				.setCancelable(true)
				.create();

		// The description string is parsed as HTML in legacy mode before it is displayed.
		reviewBinding.dialogReviewDescription.setText(
				Html.fromHtml(context.getString(R.string.review_description),
						Html.FROM_HTML_MODE_LEGACY));

		reviewBinding.dialogReviewNoBtn.setOnClickListener((View v) -> {
			updateReviewState(ReviewState.NOPE);
			reviewDialog.dismiss();
		});

		reviewBinding.dialogReviewLaterBtn.setOnClickListener((View v) -> {
			updateReviewState(ReviewState.LATER);
			reviewDialog.dismiss();
		});

		// REVIEWED is saved before the store opens, so the dialog stays suppressed even if the
		// user leaves the store without reviewing.
		reviewBinding.dialogReviewProceedBtn.setOnClickListener((View v) -> {
			updateReviewState(ReviewState.REVIEWED);
			AppUtils.openOnStore(context);
			reviewDialog.dismiss();
		});

		reviewDialog.setView(reviewBinding.getRoot());
		reviewDialog.show();
	}

	private void updateReviewState(ReviewState reviewState) {
		// This uses the same key that showReviewDialog reads, and stores the enum name so
		// ReviewState.parse can read it back.
		preferenceApi.put("com.quavotec.pfei.review.state", reviewState.name());
		Logger.i("Review state has been updated to: %s", reviewState.name());
	}

	private final PreferenceApi preferenceApi;
	private final ConfigApi configApi;

	/**
	 * This alpha dims disabled buttons and the locked feedback field.
	 */
	private final float DISABLED_ALPHA = .75f;
}
