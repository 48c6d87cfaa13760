/*
 * Contract for three dialogs, each given a Context; two also take feedback extras, and the third
 * an enforce flag.
 */
package com.quavotec.pfei.api.review;

import android.content.Context;

import com.quavotec.pfei.api.config.model.FeedbackExtras;

public interface ReviewApi {

	void showRateDialog(Context context, FeedbackExtras extras);

	void showFeedbackDialog(Context context, FeedbackExtras extras);

	void showReviewDialog(Context context, boolean enforce);
}
