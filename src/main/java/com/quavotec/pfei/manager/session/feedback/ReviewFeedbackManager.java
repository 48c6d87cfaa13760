/*
 * Posts a feedback message with an empty body, sending both the message and a text describing the
 * session as query parameters. Each request is tagged so release can cancel it by tag. Only one
 * request runs at a time: inProgress blocks new sends until a callback clears it, and a blocked
 * send never notifies its observer. Once release sets canceled, later calls build the request but
 * never enqueue it.
 */
package com.quavotec.pfei.manager.session.feedback;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Locale;

public class ReviewFeedbackManager {

    private static final String REQUEST_TAG = "Feedback.Tag";
    private static final String SESSION_FEEDBACK_API = "https://feedback.example/appfeedback";
    private final OkHttpClient okHttpClient;
    /**
     * Set just before enqueueing and cleared in both callbacks, which run on an OkHttp worker
     * thread rather than the caller's.
     */
    private boolean inProgress;
    /**
     * Never reset, so an instance accepts no more sends once released.
     */
    private boolean canceled;

    public ReviewFeedbackManager() {
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * Cancels every request carrying REQUEST_TAG; when called on the main thread, the cancel runs
     * on a new thread instead of the caller's.
     */
    public void release() {
        canceled = true;
        if (UiUtils.isMainThread()) {
            Thread thread = new Thread(() -> okHttpClient.cancel(REQUEST_TAG));
            thread.start();
        } else {
            okHttpClient.cancel(REQUEST_TAG);
        }
    }

    /**
     * Sends user feedback to the feedback endpoint.
     */
    public void sendFeedback(String feedback, FeedbackExtras extras, Observer<FeedbackResponse> observer) {
        Logger.i("Going to send feedback: %s. Progress: %s. Cancelled: %s", feedback, inProgress, canceled);

        // Advanced takes precedence over basic if both flags are set. Otherwise the name and three
        // numbers are appended after the prefix, so name "A", variant 2, level 3 and session 4
        // give "A 2 3 4 " with a trailing space.
        String os = null;
        if (extras != null) {
            if(extras.isAdvanced()) {
                os = "Android Kegel Advanced";
            } else if(extras.isBasic()){
                os = "Android Kegel Basic";
            } else {
                os = String.format(Locale.ENGLISH, "Android Kegel %s %d %d %d ", extras.getMasterName(), extras.getVariantId(), extras.getLevel(), extras.getSession());
            }
        } else {
            os = "Android Kegel";
        }

        // Both values pass through AppUtils.encode before being joined into the query string.
        String urlParams = String.format(Locale.ENGLISH, "os=%s&message=%s", AppUtils.encode(os), AppUtils.encode(feedback));
        String url = SESSION_FEEDBACK_API.concat("?").concat(urlParams);

        // An empty body with no media type, since OkHttp requires a body for POST while all the
        // data travels in the URL.
        RequestBody requestBody = RequestBody.create(null, new byte[]{});
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .post(requestBody)
                .build();

        Logger.i("Submit session feedback url: %s", url);
        // Checked only after the request is built and logged, so a blocked call still logs the URL
        // but sends nothing and leaves the observer uncalled.
        if (!canceled && !inProgress) {
            inProgress = true;
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Cleared before the observer runs, so a send started from the observer is not
                    // rejected as still in progress.
                    inProgress = false;
                    Logger.i("Feedback NOT sent. Error: %s", e != null ? e.getMessage() : "null");
                    if (observer != null) {
                        // respond with false
                        observer.onChanged(new FeedbackResponse(false, "Feedback has not been sent."));
                    }
                }

                @Override
                public void onResponse(Response response) {
                    inProgress = false;
                    Logger.i("Feedback sent. Code: %d.", response.code());

                    if (observer != null) {
                        // Any unsuccessful code, for example 500, gives the same failure response
                        // as a network error, and the observer runs on the callback thread.
                        observer.onChanged(response.isSuccessful() ? new FeedbackResponse(true, null) : new FeedbackResponse(false, "Feedback has not been sent."));
                    }
                }
            });
        }
    }
}
