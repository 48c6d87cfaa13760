/*
 * Two-step survey screen: the user first picks a text option, then a star rating, after which both
 * answers are sent as a GET request and a success panel is shown. One set of buttons is reused for
 * both steps. loadState restyles the buttons and records the step in curState, which onClick and
 * onResume read to decide what comes next. A five-star rating shows a review prompt before the
 * closing message; any other rating goes straight to that message.
 */
package com.quavotec.pfei.promo;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.styled.StyledButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnlockSessionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Steps of the flow, in the order they are reached; SUCCESS_FIRST is only entered from a
     * five-star rating.
     */
    private static final int START_STATE = 0;
    private static final int SECOND_STATE = 1;
    private static final int SUCCESS_FIRST = 2;
    private static final int SUCCESS_SECOND = 3;

    private TextView unlockMessage;
    private TextView successMessage;
    private StyledButton successButton;
    /**
     * Filled once in onCreate in the container's child order; index i always carries tag 5 - i.
     */
    private final List<StyledButton> buttonOptions = new LinkedList<>();
    private String[] firstStates;
    private int curState;
    private String firstAnswer;
    private String secondAnswer;
    private PreferenceApi preferenceApi;
    /**
     * True from a click until the transition callback runs, so taps during the animation are
     * dropped and an answer cannot be recorded twice.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Set when the review button is pressed, so that onResume can tell a return from the review
     * flow apart from an ordinary resume.
     */
    private final AtomicBoolean runOnReview = new AtomicBoolean(false);

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen after the review was requested moves on to the closing message
        // instead of showing the review button again.
        if (curState == SUCCESS_FIRST && runOnReview.get()) {
            loadState(SUCCESS_SECOND);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        setupToolbar(getString(R.string.unlock_session_2_1));
        preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put("com.quavotec.pfei.feedback.prompt.show.key", true);
        firstStates = getResources().getStringArray(R.array.unlock_first_step);
        unlockMessage = findViewById(R.id.unlock_message);
        successMessage = findViewById(R.id.unlock_success_message);
        successButton = findViewById(R.id.unlock_success_btn);
        final LinearLayout buttonsContainer = findViewById(R.id.unlock_options_container);
        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            final StyledButton button = (StyledButton) buttonsContainer.getChildAt(i);
            buttonOptions.add(button);
            button.setOnClickListener(this);
            // The first child gets tag 5, the next 4 and so on; in the rating step this tag is the
            // star count shown on the button and read back in onClick.
            button.setTag(5 - i);
            button.setAllCaps(true);
        }
        loadState(START_STATE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadState(int state) {
        curState = state;
        switch (state) {
            case SUCCESS_SECOND:
                successMessage.setText(getString(R.string.the_next_session_is_unlocked));
                successButton.setText(getString(R.string._continue));
                successButton.setOnClickListener(v -> finish());
                break;
            case SUCCESS_FIRST:
                setToolbarTitle(getString(R.string.extra_levels_now_unlocked));
                successMessage.setText(getString(R.string.before_u_try_your_new_session));
                successButton.setText(getString(R.string.write_a_review));
                successButton.setOnClickListener(v -> {
                    runOnReview.set(true);
                    AppUtils.requestReview(this, unused -> finish());
                });
                break;
            case SECOND_STATE:
                setToolbarTitle(getString(R.string.unlock_session_2_2));
                // Hides the last button and restyles the first five, so there must be at least
                // five buttons; button i shows 5 - i stars, matching its tag.
                buttonOptions.get(buttonOptions.size() - 1).setVisibility(View.GONE);
                for (int i = 0; i < 5; i++) {
                    final StyledButton button = buttonOptions.get(i);
                    button.setPadding(0, 0, 0, 10);
                    final int textSize = getResources().getDimensionPixelSize(R.dimen.unlock_stars_ts);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    button.setText(buildStars(5 - i));
                }
                unlockMessage.setText(getString(R.string.how_likely));
                break;
            case START_STATE:
                // Each button takes the text at its own index in unlock_first_step, so the array
                // needs at least as many entries as there are buttons.
                for (int i = 0; i < buttonOptions.size(); i++) {
                    final StyledButton button = buttonOptions.get(i);
                    final int textSize = getResources().getDimensionPixelSize(R.dimen.small_ts);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    button.setText(firstStates[i]);
                }
                unlockMessage.setText(getString(R.string.answer_a_couple));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (isLoading.get()) {
            return;
        }
        if (curState == START_STATE) {
            isLoading.set(true);
            // The clicked button's label becomes the first answer; the transition keeps the same
            // container and swaps its content through loadState.
            firstAnswer = ((TextView) v).getText().toString();
            UiUtils.changeViews(findViewById(R.id.unlock_container),
                    findViewById(R.id.unlock_container),
                    () -> {
                        loadState(SECOND_STATE);
                        isLoading.set(false);
                    });
        } else if (curState == SECOND_STATE) {
            isLoading.set(true);
            secondAnswer = String.valueOf(v.getTag());
            // rate stays 0 if the tag is not a number, which skips saving the rating and leads to
            // the path without a review.
            int rate = 0;
            try {
                rate = Integer.parseInt(String.valueOf(v.getTag()));
                preferenceApi.put("com.quavotec.pfei.rate.feedback.value", rate);
            } catch (Exception e) {
                // ignore
            }
            // The request is queued before the transition, so it is sent whatever the rating.
            sendResults();
            // Only a rating of 5 goes through SUCCESS_FIRST and its review button; ratings 1 to 4
            // show the closing message directly.
            if (rate == 5) {
                UiUtils.changeViews(findViewById(R.id.unlock_container),
                        findViewById(R.id.unlock_success),
                        () -> {
                            loadState(SUCCESS_FIRST);
                            isLoading.set(false);
                        });
            } else {
                UiUtils.changeViews(findViewById(R.id.unlock_container),
                        findViewById(R.id.unlock_success),
                        () -> {
                            loadState(SUCCESS_SECOND);
                            isLoading.set(false);
                        });
            }
        }
    }

    /**
     * Joins amount copies of the star string with single spaces and no trailing space: amount 3
     * gives star, space, star, space, star, and 0 gives an empty string.
     */
    private String buildStars(int amount) {
        final String star = getString(R.string.star);
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < amount; i++) {
            builder.append(star);
            if (i != amount - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * The outcome of the request is only logged and does not change the screen.
     */
    private void sendResults() {
        new UnlockWebRequest(this)
                .send(firstAnswer, secondAnswer,
                        response -> Logger.i("Request has been sent: " + response),
                        error -> Logger.e("Request error: " +
                                (error != null ? error.getMessage() : "Null")));
    }

    /**
     * Builds the survey GET URL and queues it; each instance creates its own Volley queue.
     */
    private static class UnlockWebRequest {

        private static final String BASE_URL =
                "https://collector.example/Collection3?source=android";
        private final RequestQueue queue;

        public UnlockWebRequest(Context context) {
            queue = Volley.newRequestQueue(context);
        }

        public void send(String answer1, String answer2, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
            // English month names are used whatever the device locale: day, full month name, year
            // and time, joined by hyphens.
            final String currentDateTimeString = new SimpleDateFormat("dd-MMMM-yyyy-HH:mm:ss",
                    Locale.ENGLISH).format(Calendar.getInstance().getTime());
            final String lang = AppServices.get(LocaleApi.class).getLocale();
            final String encodedParams;
            try {
                // Parameters start with & because the base URL already has a query string;
                // URLEncoder turns the spaces in the answer keys into +, giving answer+1 and
                // answer+2, and a null answer is sent as the text null.
                String params = "&date=" + URLEncoder.encode(currentDateTimeString, "utf-8") +
                        "&lang=" + URLEncoder.encode(String.valueOf(lang), "utf-8") +
                        "&" + URLEncoder.encode("answer 1", "utf-8") + "=" +
                        URLEncoder.encode(String.valueOf(answer1), "utf-8") +
                        "&" + URLEncoder.encode("answer 2", "utf-8") + "=" +
                        URLEncoder.encode(String.valueOf(answer2), "utf-8");
                encodedParams = BASE_URL + params;
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 encoding fails, the error listener is told and no request is queued.
                errorListener.onErrorResponse(new VolleyError("cannot encode."));
                return;
            }
            StringRequest request = new StringRequest(Request.Method.GET,
                    encodedParams, listener, errorListener);

            queue.add(request);
        }
    }
}
