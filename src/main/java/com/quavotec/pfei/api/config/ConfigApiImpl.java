/*
 * Implements the configuration service using preference keys, Android window and package APIs, and
 * one OkHttp client for three feedback endpoints. Preference-backed methods read with a default,
 * so the default decides behaviour until the matching write happens, such as logFirstSession or
 * completeDBRowMigration. All network requests share one tag, which lets cancelRequest reach them.
 * Each successful send posts a backup push to the main thread. Session feedback also uses the
 * inProgress and canceled fields to skip a send while one is running or after a cancel.
 */
package com.quavotec.pfei.api.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.config.model.FeedbackResponse;
import com.quavotec.pfei.api.config.model.SupportData;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ConfigApiImpl implements ConfigApi {

    /**
     * Base address for session feedback; the encoded query string is appended directly to it.
     */
    static final String SESSION_FEEDBACK_API = "https://feedback.example/appfeedback";
    /**
     * Every request built here carries this tag, so the single cancel call in cancelRequest
     * reaches all of them.
     */
    private static final String REQUEST_TAG = "Feedback.Tag";

    /**
     * Minimum gap between accepted taps, in the milliseconds of SystemClock.elapsedRealtime, as
     * compared in isMultiTapDisallowed.
     */
    long BARRIER = 650L;

    private final Context context;
    private final OkHttpClient okHttpClient;
    private final PreferenceApi preferenceApi;
    private final AccountApi accountApi;

    /**
     * True while a session feedback call is executing, so a second submit arriving during that
     * time sends nothing.
     */
    private boolean inProgress;
    /**
     * Set by cancelRequest. Nothing in this class sets it back to false, so later session feedback
     * calls on this instance are skipped.
     */
    private boolean canceled;

    public ConfigApiImpl(Context context, PreferenceApi preferenceApi, AccountApi accountApi) {
        this.context = context;
        this.preferenceApi = preferenceApi;
        this.accountApi = accountApi;
        // Each instance owns its own client, so a cancel by tag only reaches calls made through
        // this instance.
        okHttpClient = new OkHttpClient();
    }

    @Override
    public boolean isFirstTimeOpen() {
        // configureFirstOpenTime stores the current time on its first call, so the very first
        // check gives true. For example, stored 1000 and now 9000 gives 8000, below 10000, so it
        // is true.
        long currentMapMillis = System.currentTimeMillis() - configureFirstOpenTime();
        return currentMapMillis < 10000L;
    }

    @Override
    public long configureFirstOpenTime() {
        final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        long open = preferenceApi.get("com.quavotec.pfei.first.time.open", -1L);
        // A missing key reads as -1, and any non-positive value counts as unset. The current time
        // is then stored once and returned on every later call.
        if (open <= 0) {
            open = System.currentTimeMillis();
            preferenceApi.put("com.quavotec.pfei.first.time.open", open);
        }
        return open;
    }

    @Override
    public void updateStatusBar(FragmentActivity activity) {
        final View decor = activity.getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so dark mode clears all flags and leaves light status bar
        // icons. Light mode sets the light status bar flag for dark icons. Either call replaces
        // any other visibility flags on the decor view.
        if (isDarkMode(activity)) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void updateStatusBarColor(FragmentActivity activity, Integer value) {
        final Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn, or the colour set
        // below is not shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // value must be a non-null colour resource id, since it is unboxed to an int here.
        window.setStatusBarColor(ContextCompat.getColor(activity, value));
    }

    @Override
    public boolean isDarkMode(Context context) {
        // Keeps only the night bits of uiMode. NO and UNDEFINED give false; any other value gives
        // true only if it equals YES.
        final int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_NO ||
                mode == Configuration.UI_MODE_NIGHT_UNDEFINED ? false : mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void updateInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Only display cutout insets are read. Left and right become padding, top is
                // forced to zero, and the bottom cutout is applied negated.
                Insets safeInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                v.setPadding(safeInsets.left, 0, safeInsets.right, -safeInsets.bottom);
                // Returning CONSUMED stops these insets from being dispatched further to child
                // views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public void logFirstSession() {
        // isFirstSession defaults to true, so every session counts as first until this writes
        // false.
        preferenceApi.put("com.quavotec.pfei.first.session.state", false);
    }

    @Override
    public boolean isFirstSession() {
        return preferenceApi.get("com.quavotec.pfei.first.session.state", true);
    }

    @Override
    public boolean isMultiTapDisallowed() {
        boolean disallowed;
        // elapsedRealtime counts from boot and ignores wall clock changes, so the stored value is
        // only comparable within one boot.
        final long elapsedTime = SystemClock.elapsedRealtime();
        final long lastElapsedTime = preferenceApi.get("com.quavotec.pfei.last.tap.key", 0L);
        // Example: last accepted tap 10000, now 10400. The gap is 400, below 650, so the tap is
        // refused. At 10700 the gap is 700, so the tap passes. A missing key reads as 0.
        disallowed = (elapsedTime - lastElapsedTime) < BARRIER;
        Logger.i("Disallowed: " + disallowed + ", Last: " + lastElapsedTime + ", Time: " + elapsedTime);
        // Only accepted taps update the stored time, so a burst of rapid taps is measured from the
        // last accepted one, not from the previous attempt.
        if (!disallowed) {
            preferenceApi.put("com.quavotec.pfei.last.tap.key", elapsedTime);
        }
        return disallowed;
    }

    @Override
    public void refreshTap() {
        // With the key removed, the next check measures against 0.
        preferenceApi.clear("com.quavotec.pfei.last.tap.key");
        Logger.i("Tap has been refreshed.");
    }

    @Override
    public boolean isFirstInstall() {
        try {
            // Equal install and update times mean the package has not been updated since it was
            // installed.
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            Logger.i("Install metadata: %s | %s", AppUtils.toDate(firstInstallTime), AppUtils.toDate(lastUpdateTime));
            return firstInstallTime == lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("First install definition failed: %s", e.getMessage());
            // If package info can't be read, the app is treated as freshly installed. That makes
            // showAppUpgrade record the version and return false.
            return true;
        }
    }

    @Override
    public String[] getHomeCardsOrder() {
        // The stored value is a comma-separated list of card type indexes. With nothing stored,
        // the default order from HomeCardType is split the same way.
        final String defaultOrder = HomeCardType.defaultOrder();
        final String value = preferenceApi.get("com.quavotec.pfei.home.cards.order.key", defaultOrder);
        Logger.i("Fetch home cards order: %s", value);
        return value.split(",");
    }

    @Override
    public void setHomeCardsOrder(List<HomeCard<?>> cards) {
        final List<String> primitives = new LinkedList<>();
        for (HomeCard<?> card : cards) {
            // Pinned cards are skipped. For cards with indexes 3 (pinned), 1 and 4, the stored
            // order is "1,4", so only unpinned cards are kept, in list order.
            if (card.type().isPinned()) {
                continue;
            }
            primitives.add(String.valueOf(card.type().getIndex()));
        }
        final String order = String.join(",", primitives);
        Logger.i("Set home cards order: %s", order);
        preferenceApi.put("com.quavotec.pfei.home.cards.order.key", order);
    }

    @Override
    public GenderType getGender() {
        // Reads with a null default, so with no stored choice GenderType.parse receives null.
        return GenderType.parse(preferenceApi.get("com.quavotec.pfei.gender.selection", null));
    }

    @Override
    public void setGender(GenderType gender) {
        // A null gender leaves the stored choice unchanged.
        if (gender == null) {
            return;
        }
        preferenceApi.put("com.quavotec.pfei.gender.selection", gender.getType());
        Logger.i("Gender has been selected: %s", gender);
    }

    @Override
    public boolean shouldMigrateDBRow() {
        // Defaults to true, so migration stays due until completeDBRowMigration writes false.
        return preferenceApi.get("com.quavotec.pfei.db.row.migration.key", true);
    }

    @Override
    public void completeDBRowMigration() {
        preferenceApi.put("com.quavotec.pfei.db.row.migration.key", false);
    }

    @Override
    public boolean showAppUpgrade() {
        // A fresh install records the built-in version and shows no upgrade, so a later update has
        // something to compare against.
        final boolean firstInstall = isFirstInstall();
        if (firstInstall) {
            preferenceApi.put("com.quavotec.pfei.current.version.store", "11.1.5");
            return false;
        }
        // Only the two numbers in the Pair from parseVersion are compared, for both the built-in
        // and the stored version.
        final Pair<Integer, Integer> current = AppUtils.parseVersion("11.1.5");
        final String storage = preferenceApi.get("com.quavotec.pfei.current.version.store", null);
        final Pair<Integer, Integer> stored = AppUtils.parseVersion(storage);
        // A missing stored version, or one differing in either number, falls through. The built-in
        // version is then stored and true is returned, so the prompt shows once for each change.
        if (storage != null && stored.first.equals(current.first) && stored.second.equals(current.second)) {
            return false;
        }
        preferenceApi.put("com.quavotec.pfei.current.version.store", "11.1.5");
        return true;
    }

    @Override
    public Observable<Boolean> submitCancelFeedback(String body) {
        // The request runs only when the Observable is subscribed, and each subscription sends a
        // new one. The emitter gets onNext(true) only on HTTP 200, onError otherwise, and
        // onComplete is never called.
        return Observable.create(emitter -> {
            // Both values travel in the URL query, with an empty POST body. The os value carries a
            // fixed label plus straightResultsCount from ResultsManager.
            final String query = "?" + String.format(Locale.ENGLISH, "os=%s&message=%s",
                    AppUtils.encode("Android Kegel " + ResultsManager.getInstance().straightResultsCount()),
                    AppUtils.encode(body));
            final String url = "https://feedback.example/appcancel" + query;
            final RequestBody requestBody = RequestBody.create(null, new byte[0]);
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(requestBody)
                    .build();
            Logger.i("Submit cancel feedback v2 url: %s", url);
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {
                    final ResponseBody responseBody = response.body();
                    // Only exactly 200 counts as success here, whereas session feedback accepts
                    // any 2xx code.
                    if (response.code() == 200) {
                        Logger.i("Completed [200]. Message: '%s'", responseBody.string());
                        pushAccountAfterMessage();
                        emitter.onNext(true);
                    } else {
                        Logger.e("Send cancel feedback failed. Code: %d. Message: %s", response.code(), responseBody.string());
                        emitter.onError(new Exception("Submission of cancel feedback is not 200 OK"));
                    }
                    // string() reads the body once for logging; closing it afterwards releases the
                    // connection.
                    responseBody.close();
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Logger.e("Send cancel feedback failed: %s", error.getMessage());
                    emitter.onError(error);
                }
            });
        });
    }

    @Override
    public void submitSessionFeedback(String body, FeedbackExtras extras, Observer<FeedbackResponse> callback) {
        // Everything runs inside the queryResults callback, because the message includes the
        // completed session count. The blocking send therefore happens on whatever thread delivers
        // the results.
        ResultsManager.getInstance().queryResults(results -> {
            Logger.i("Results obtained. Count: %d", results.size());
            Logger.i("Going to send feedback: %s. Progress: %s. Cancelled: %s", body, inProgress, canceled);
            String os = "Android Kegel";
            // Advanced, then Basic, takes precedence. Otherwise master name, variant id, level and
            // session are appended, so M, 2, 3, 4 gives " M 2 3 4". A null extras adds nothing
            // before the version suffix.
            if (extras != null) {
                if (extras.isAdvanced()) {
                    os += " Advanced";
                } else if (extras.isBasic()) {
                    os += " Basic";
                } else {
                    os += " " + String.format(Locale.ENGLISH, "%s %d %d %d", extras.getMasterName(),
                            extras.getVariantId(), extras.getLevel(), extras.getSession());
                }
            }
            os += String.format(Locale.ENGLISH, " (%s %d)", "11.1.5", 236);
            // Each field goes on its own line: the user text, the account email, the access tier
            // report name and the results count.
            final String message = String.format(Locale.ENGLISH, "Message:\n%s\nEmail: %s\nPaymentStatus: %s\nSessionsCompleted: %d",
                    body, accountApi.getEmail(), AppServices.get(AccessApi.class)
                            .getTier().getReportName(), results.size());
            final String query = "?" + String.format(Locale.ENGLISH, "os=%s&message=%s", AppUtils.encode(os), AppUtils.encode(message));
            final String url = SESSION_FEEDBACK_API + query;
            final RequestBody requestBody = RequestBody.create(null, new byte[0]);
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(requestBody)
                    .build();
            Logger.i("Submit session feedback url: %s", url);
            // The URL is built and logged before this check. A canceled or overlapping call still
            // logs it, but sends nothing and never invokes the callback.
            if (canceled || inProgress) {
                return;
            }
            // Set just before the blocking call and cleared after both the success and the failure
            // paths.
            inProgress = true;
            try {
                // Synchronous call, so it blocks the thread that delivered the results. Any
                // 2xx response code counts as sent.
                final Response response = okHttpClient.newCall(request).execute();
                Logger.i("Feedback sent. Code: %d.", response.code());
                // Runs for every response that arrives, even a non-2xx one, before the callback
                // learns the outcome.
                pushAccountAfterMessage();
                if (callback != null) {
                    callback.onChanged(response.isSuccessful() ? new FeedbackResponse(true, null) : new FeedbackResponse(false, "Feedback has not been sent."));
                }
            } catch (Exception error) {
                Logger.w("Feedback was not sent. Error: %s", error.getMessage());
                // A failed call reaches the callback with the same message as a non-2xx response,
                // instead of propagating as an exception.
                if (callback != null) {
                    callback.onChanged(new FeedbackResponse(false, "Feedback has not been sent."));
                }
            }
            inProgress = false;
        });
    }

    @Override
    public Observable<Boolean> submitSupport(SupportData data) {
        // As with cancel feedback, only HTTP 200 emits true, and anything else emits an error,
        // without onComplete.
        return Observable.create(emitter -> {
            final String url = "https://feedback.example/appsupport";
            Logger.i("Submit support request to: %s", url);
            Logger.i("Submit support data: %s", data.toString());
            // data.logFile() must be non-null, since its name becomes the filename of the attached
            // part, sent as UTF-8 plain text.
            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("App", "Kegel")
                    .addFormDataPart("Type", data.question())
                    .addFormDataPart("Platform", "Android")
                    .addFormDataPart("Message", data.answer())
                    .addFormDataPart("Email", data.email())
                    .addFormDataPart("language", data.locale())
                    .addFormDataPart("Device", data.device())
                    .addFormDataPart("OSVersion", data.osVersion())
                    .addFormDataPart("AppVersion", data.appVersion())
                    .addFormDataPart("Premium", data.premium())
                    .addFormDataPart("ID", data.firebaseId())
                    .addFormDataPart("IDEmail", data.accountEmail())
                    .addFormDataPart("file", data.logFile().getName(),
                            RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data.logFile()))
                    .build();
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(requestBody)
                    .build();
            okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

                @Override
                public void onResponse(Response response) throws IOException {
                    final ResponseBody responseBody = response.body();
                    if (response.code() == 200) {
                        Logger.i("Support request completed [200]. Message: '%s'", responseBody.string());
                        pushAccountAfterMessage();
                        emitter.onNext(true);
                    } else {
                        Logger.e("Send support request failed. Code: %d. Message: %s", response.code(), responseBody.string());
                        emitter.onError(new Exception("Submission of support request is not 200 OK"));
                    }
                    responseBody.close();
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Logger.e("Send support request failed: %s", error.getMessage());
                    emitter.onError(error);
                }

            });
        });
    }

    /**
     * Posting to the main looper makes BackupApi.pushAll run on the main thread, whichever thread
     * the response arrives on.
     */
    private void pushAccountAfterMessage() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppServices.get(BackupApi.class).pushAll();
        });
    }

    @Override
    public void cancelRequest() {
        // The flag is set before cancelling, so session feedback whose results arrive later is
        // skipped even when no request was in flight.
        canceled = true;
        // Called from the main thread, the tag cancel runs on a new thread; from any other thread
        // it runs inline.
        if (UiUtils.isMainThread()) {
            new Thread(() -> okHttpClient.cancel(REQUEST_TAG)).start();
        } else {
            okHttpClient.cancel(REQUEST_TAG);
        }
    }

}
