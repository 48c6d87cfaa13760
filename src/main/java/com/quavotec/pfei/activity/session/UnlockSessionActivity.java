/*
 * Runs a two-step feedback questionnaire that unlocks the next session. onCreate wires every
 * button in the options container to onClick and tags them 5 downward by position, then
 * loadState(START_STATE) labels them with the first-question answers. A tap in the first state
 * saves the button text and switches to the star-rating state; a tap there takes the tag as the
 * rating, stores it in preferences, sends both answers as a GET request and moves to a success
 * screen. A rating of 5 first offers a review, and returning after pressing it advances to the
 * final continue screen.
 */
package com.quavotec.pfei.activity.session;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.locale.LocaleApi;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.views.KegelButton;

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
     * State codes kept in curState; onClick handles only the two question states, so option taps
     * on the success screens do nothing.
     */
    private static final int START_STATE = 0;
    private static final int SECOND_STATE = 1;

    private static final int SUCCESS_FIRST = 2;
    private static final int SUCCESS_SECOND = 3;

    private int curState;

    /**
     * Answer texts for the first question, indexed by button position; firstAnswer keeps the
     * tapped text and secondAnswer the tapped rating tag as a string.
     */
    private String[] firstStates;
    private String firstAnswer;
    private String secondAnswer;

    @NonNull
    private final List<KegelButton> buttonOptions = new LinkedList<>();

    @Nullable
    private PreferenceApi preferenceApi;

    @Nullable
    private TextView unlockMessage;

    /**
     * Set when a tap starts a view transition and cleared in its completion callback, so repeated
     * taps during the change are ignored.
     */
    @NonNull
    private final AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Records that the review button was pressed, so onResume can tell a return from the review
     * step.
     */
    @NonNull
    private final AtomicBoolean runOnReview = new AtomicBoolean(false);

    @Nullable
    private TextView successMessage;

    @Nullable
    private KegelButton successButton;

    /**
     * Joins count copies of the star string with single spaces and no trailing space; count 3
     * gives star, space, star, space, star. Zero or a negative count gives an empty string.
     */
    @NonNull
    private String buildStars(int count) {
        String text = getString(R.string.star);
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            stars.append(text);
            if (i != count - 1) {
                stars.append(" ");
            }
        }
        return stars.toString();
    }

    private void loadState(int state) {
        curState = state;
        switch (state) {
            case START_STATE:
                for (int i = 0; i < buttonOptions.size(); ++i) {
                    KegelButton button = buttonOptions.get(i);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.small_ts));
                    button.setText(firstStates[i]);
                }
                unlockMessage.setText(getString(R.string.answer_a_couple));
                break;
            case SECOND_STATE:
                setToolbarTitle(getString(R.string.unlock_session_2_2));
                // The last option is hidden and the first five buttons are relabelled with 5 down
                // to 1 stars, matching the tags 5 - i set in onCreate, so the button showing five
                // stars reports 5.
                buttonOptions.get(buttonOptions.size() - 1).setVisibility(View.GONE);
                for (int i = 0; i < 5; ++i) {
                    KegelButton button = buttonOptions.get(i);
                    button.setPadding(0, 0, 0, 10);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.unlock_stars_ts));
                    button.setText(buildStars(5 - i));
                }
                unlockMessage.setText(getString(R.string.how_likely));
                break;
            case SUCCESS_FIRST:
                setToolbarTitle(getString(R.string.many_thanks));
                successMessage.setText(getString(R.string.before_u_try_your_new_session));
                successButton.setText(getString(R.string.write_a_review));
                // The listener is replaced in each success state, so the same button first opens
                // the review and later finishes the activity.
                successButton.setOnClickListener((btn) -> {
                    runOnReview.set(true);
                    AppUtils.openPlayStore(this, null);
                });
                break;
            case SUCCESS_SECOND:
                successMessage.setText(getString(R.string.the_next_session_is_unlocked));
                successButton.setText(getString(R.string._continue));
                successButton.setOnClickListener((btn) -> finish());
                break;
        }
    }

    private void sendResults() {
        UnlockWebRequest webRequest = new UnlockWebRequest(this);
        webRequest.send(
                firstAnswer,
                secondAnswer,
                (result) -> Logger.i("Request has been sent: " + result),
                (error) -> {
                    if (error != null) {
                        Logger.e("Request error: " + error.getMessage());
                    } else {
                        Logger.e("Request error: Null");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (isLoading.get()) {
            return;
        }

        switch (curState) {
            case START_STATE: {
                isLoading.set(true);
                firstAnswer = ((TextView) v).getText().toString();
                UiUtils.changeViews(findViewById(R.id.unlock_container), findViewById(R.id.unlock_container), () -> {
                    loadState(SECOND_STATE);
                    isLoading.set(false);
                });
                break;
            }
            case SECOND_STATE: {
                isLoading.set(true);
                // The tag is the Integer 5 - index, turned into text for the request and parsed
                // back for the preference.
                secondAnswer = String.valueOf(v.getTag());
                int ratingValue = 0;
                // If parsing or storing fails, ratingValue stays 0 and the flow goes to the
                // continue screen.
                try {
                    ratingValue = Integer.parseInt(secondAnswer);
                    preferenceApi.put("com.quavotec.pfei.rate.feedback.value", ratingValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent before the transition starts; the request outcome is only logged and does
                // not affect which screen follows.
                sendResults();
                // Only the top rating leads to the review offer; any other value goes straight to
                // the continue screen.
                if (ratingValue == 5) {
                    UiUtils.changeViews(findViewById(R.id.unlock_container), findViewById(R.id.unlock_success), () -> {
                        loadState(SUCCESS_FIRST);
                        isLoading.set(false);
                    });
                } else {
                    UiUtils.changeViews(findViewById(R.id.unlock_container), findViewById(R.id.unlock_success), () -> {
                        loadState(SUCCESS_SECOND);
                        isLoading.set(false);
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock);

        setupToolbar(getString(R.string.unlock_session_2_1));

        preferenceApi = AppServices.get(PreferenceApi.class);
        // Records that the feedback prompt has been shown as soon as the activity opens, before
        // any answer is given.
        preferenceApi.put("com.quavotec.pfei.feedback.prompt.show.key", true);

        firstStates = getResources().getStringArray(R.array.unlock_first_step);

        unlockMessage = findViewById(R.id.unlock_message);

        successMessage = findViewById(R.id.unlock_success_message);
        successButton = findViewById(R.id.unlock_success_btn);

        LinearLayout tableLayout = findViewById(R.id.unlock_options_container);
        // Every child of the container is cast to KegelButton; button i gets tag 5 - i, so with
        // six children the tags run 5, 4, 3, 2, 1, 0.
        for (int i = 0; i < tableLayout.getChildCount(); ++i) {
            KegelButton button = (KegelButton) tableLayout.getChildAt(i);
            buttonOptions.add(button);
            button.setOnClickListener(this);
            button.setTag(5 - i);
            button.setAllCaps(true);
        }

        loadState(START_STATE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        styleNavigationAndStatusBar();

        // onResume also runs on first start and after other pauses; the state advances only when
        // the review button was pressed and the screen still shows the review offer.
        if (curState == SUCCESS_FIRST && runOnReview.get()) {
            loadState(SUCCESS_SECOND);
        }
    }

    /**
     * Builds and queues one GET request carrying both answers; each instance creates its own
     * Volley request queue from the context.
     */
    private static class UnlockWebRequest {

        private static final String BASE_URL = "https://feedback.example/Collection3?source=android";

        private final RequestQueue queue;

        public UnlockWebRequest(@NonNull Context context) {
            queue = Volley.newRequestQueue(context);
        }

        public void send(@NonNull String q1,
                         @NonNull String q2,
                         @NonNull Response.Listener<String> listener,
                         @NonNull Response.ErrorListener errorListener) {
            Calendar calendar = Calendar.getInstance();
            // Locale.ENGLISH keeps the month names in the timestamp independent of the device
            // language.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy-HH:mm:ss", Locale.ENGLISH);

            String url;
            try {
                // The base URL already holds a query string, so each parameter starts with an
                // ampersand; names and values are URL-encoded, so a space becomes a plus sign, as
                // in answer+1.
                String params = "&date=" + URLEncoder.encode(sdf.format(calendar.getTime()), "utf-8") +
                        "&lang=" + URLEncoder.encode(String.valueOf(AppServices.get(LocaleApi.class).getLocale()), "utf-8") +
                        "&" + URLEncoder.encode("answer 1", "utf-8") + "=" + URLEncoder.encode(q1, "utf-8") +
                        "&" + URLEncoder.encode("answer 2", "utf-8") + "=" + URLEncoder.encode(q2, "utf-8");
                url = BASE_URL + params;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                errorListener.onErrorResponse(new VolleyError("cannot encode."));
                return;
            }

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, errorListener);

            queue.add(stringRequest);
        }
    }
}
