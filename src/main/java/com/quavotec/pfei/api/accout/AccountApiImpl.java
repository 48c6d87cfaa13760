/*
 * Runs account operations on Firebase Authentication and callable Cloud Functions. Each request
 * first runs local guards for network, email and password; these answer the observer directly and
 * stop the call. A request that passes wraps the caller's observer with Deadline.within, giving it
 * a time limit and a fallback value, then starts a Firebase task. handle or handleCallableTask
 * turns the task's completion into a RequestStatus. Both fall back to parseError, which maps
 * Firebase exception codes and callable result codes to localized messages plus a clear flag.
 */
package com.quavotec.pfei.api.accout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Deadline;
import com.quavotec.pfei.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccountApiImpl implements AccountApi {
    /**
     * Seconds allowed for Cloud Function calls, twice the 15 seconds used for direct auth
     * requests.
     */
    private static final long FUNCTION_TIMEOUT = 30L;

    private final Context context;
    private final LocaleApi localeApi;
    private final PreferenceApi preferenceApi;

    private final FirebaseFunctions functions;
    private final FirebaseAuth firebaseAuth;

    /**
     * The Firebase singletons are fetched once, and the auth language code is set from the locale
     * current at construction.
     */
    public AccountApiImpl(Context context, PreferenceApi preferenceApi, LocaleApi localeApi) {
        this.context = context;
        this.preferenceApi = preferenceApi;
        this.localeApi = localeApi;
        functions = FirebaseFunctions.getInstance();

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.setLanguageCode(localeApi.getLocale());
    }

    @Override
    public boolean isEmailVerified() {
        // Short-circuits so getUser() is not dereferenced while nobody is signed in.
        return isSingedIn() && getUser().isEmailVerified();
    }

    @Override
    public boolean isSingedIn() {
        return getUser() != null;
    }

    @Override
    public String getEmail() {
        FirebaseUser user = getUser();
        if (user != null) {
            return user.getEmail();
        } else {
            // Returns the literal text "null" rather than a null reference when signed out;
            // sendVerifyEmailLetter forwards whatever this returns as the email.
            return "null";
        }
    }

    @Override
    public void singOut() {
        // Firebase signs out locally first; the in-app sync service is then logged out only if
        // AppServices has one registered.
        firebaseAuth.signOut();
        Logger.i("Sign out has been completed.");

        InAppSyncApi syncService = AppServices.get(InAppSyncApi.class);
        if (syncService != null) {
            syncService.logout();
        }
    }

    @Override
    public FirebaseUser getUser() {
        return firebaseAuth.getCurrentUser();
    }

    @Override
    public void reload(Observer<Boolean> complete) {
        FirebaseUser user = getUser();
        // With no user, the completion gets false at once and no request is made; a null
        // completion is tolerated here.
        if (user == null) {
            if (complete != null) {
                complete.onChanged(false);
            }
            return;
        }

        // false is the fallback value handed to Deadline for this 15-second reload.
        Observer<Boolean> observer = Deadline.within(15, "Reload user", complete, false, null);
        user.reload().addOnCompleteListener(task -> observer.onChanged(task.isSuccessful()));
    }

    @Override
    public String getUserId() {
        // When signed out, a new random UUID is produced on every call, so the id is not stable
        // between calls.
        return isSingedIn() ? getUser().getUid() : UUID.randomUUID().toString();
    }

    @Override
    public void createUser(String email, String password, Observer<RequestStatus> complete) {
        // Guards run in order, each reporting its own failure to complete, and the first failure
        // stops the rest; an offline device with a bad email only hears about the network. The
        // guards call complete without a null check, so complete must be non-null.
        if (outOfNetwork(complete) || isInvalidMail(email, complete) || isInvalidPassword(password, complete)) {
            return;
        }

        Logger.i("CreateUser attempt started");
        // 15-second limit; the fallback status is a failure with the no-connection message.
        Observer<RequestStatus> observer = withinAuthTimeout("Create user", complete, 15);
        firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(task -> {
                    Logger.i("Create user completed");
                    handle(task, observer);
                });
    }

    @Override
    public void signInUser(String email, String password, Observer<RequestStatus> complete) {
        if (outOfNetwork(complete) || isInvalidMail(email, complete) || isInvalidPassword(password, complete)) {
            return;
        }

        Logger.i("SignInUser attempt started");
        Observer<RequestStatus> observer = withinAuthTimeout("Sign in", complete, 15);
        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(task -> {
                    Logger.i("SignIn user completed");
                    handle(task, observer);
                });
    }

    @Override
    public void sendPasswordResetEmail(String email, Observer<RequestStatus> complete) {
        if (outOfNetwork(complete) || isInvalidMail(email, complete)) {
            return;
        }

        // The reset goes through the sendPasswordResetEmail callable function rather than Firebase
        // Auth directly, and the current locale is sent along with the email.
        Map<String, Object> data = new HashMap<>();
        data.put("email", email);
        data.put("language", localeApi.getLocale());

        Observer<RequestStatus> observer = withinAuthTimeout("Send password reset email", complete, FUNCTION_TIMEOUT);
        functions.getHttpsCallable("sendPasswordResetEmail")
                .call(data).addOnCompleteListener(task -> handleCallableTask(task, observer));
    }

    @Override
    public void sendVerifyEmailLetter(Observer<RequestStatus> complete) {
        if (outOfNetwork(complete)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        // No sign-in check comes first, so a signed-out caller sends the text "null" as the email.
        data.put("email", getEmail());
        data.put("language", localeApi.getLocale());

        Observer<RequestStatus> observer = withinAuthTimeout("Send verification email",
                complete, FUNCTION_TIMEOUT);
        functions.getHttpsCallable("sendVerificationEmail")
                .call(data)
                .addOnCompleteListener(task -> handleCallableTask(task, observer));
    }

    /**
     * Builds a Deadline wrapper whose fallback is a failed status carrying the no-connection
     * message and a null clear flag.
     */
    private Observer<RequestStatus> withinAuthTimeout(String what, Observer<RequestStatus> complete, long timeoutSec) {
        return Deadline.within(timeoutSec, what, complete, new RequestStatus(false,
                context.getString(R.string.no_connection), null), null);
    }

    /**
     * For Firebase Auth tasks, success yields message "Success" with clear true; failure takes
     * both the message and the clear flag from parseError.
     */
    private void handle(Task<?> task, Observer<RequestStatus> complete) {
        boolean allSuccess = task.isSuccessful();
        Pair<String, Boolean> pair = allSuccess
                ? new Pair<>("Success", true)
                : parseError(task);

        if (complete != null) {
            RequestStatus status = new RequestStatus(allSuccess, pair.first, pair.second);
            complete.onChanged(status);
        } else {
            Logger.e("Callback observer is not available to respond");
        }
    }

    /**
     * A callable counts as successful only when the task succeeded and the returned map holds
     * "success" as Boolean true; a missing key, a non-Boolean value or false goes to parseError.
     */
    private void handleCallableTask(Task<HttpsCallableResult> task, Observer<RequestStatus> complete) {
        try {
            // getResult() throws for a failed task, and the Map cast below throws for non-map
            // data; both land in the catch, which reports failure through parseError.
            Object result = task.getResult().getData();
            Logger.i("Callable result data: %s", result);

            Pair<String, Boolean> pair;
            Object taskSuccess = ((Map<?, ?>) result).get("success");
            boolean allSuccess = task.isSuccessful() && (taskSuccess instanceof Boolean && (boolean) taskSuccess);

            pair = allSuccess ? new Pair<>("Success", true) : parseError(task);

            if (complete != null) {
                RequestStatus status = new RequestStatus(allSuccess, pair.first, pair.second);
                complete.onChanged(status);
            } else {
                Logger.e("Callback observer is not available to respond");
            }
        } catch (Exception e) {
            Logger.e("Error parsing task response. Data: %s", e.getMessage());
            if (complete != null) {
                Pair<String, Boolean> pair = parseError(task);
                complete.onChanged(new RequestStatus(false, pair.first, pair.second));
            }
        }
    }

    /**
     * Returns true after reporting the invalid-email message with clear false; callers use the
     * true result to stop.
     */
    private boolean isInvalidMail(String email, Observer<RequestStatus> complete) {
        if (!AppUtils.isValidEmail(email)) {
            Logger.w("Input email address is not valid: %s", email);
            complete.onChanged(new RequestStatus(false,
                    context.getString(R.string.account_invalid_mail), false));
            return true;
        }
        return false;
    }

    /**
     * Returns true after reporting the password error with clear false.
     */
    private boolean isInvalidPassword(String password, Observer<RequestStatus> complete) {
        if (!AppUtils.isValidPassword(password)) {
            Logger.w("Input password is not valid.");
            complete.onChanged(new RequestStatus(false,
                    context.getString(R.string.account_pass_error), false));
            return true;
        }
        return false;
    }

    /**
     * Returns true after reporting no connection with clear false, so the request is never
     * started.
     */
    private boolean outOfNetwork(Observer<RequestStatus> complete) {
        if (!AppUtils.isNetworkConnected(context)) {
            Logger.w("Network is not connected or non-reachable.");
            complete.onChanged(new RequestStatus(false,
                    context.getString(R.string.no_connection), false));
            return true;
        }
        return false;
    }

    /**
     * Builds the user message and clear flag from a failed task. Too-many-requests returns at once
     * with clear true. Any auth, functions or callable-result code that maps to no message here
     * ends with the generic error text.
     */
    private Pair<String, Boolean> parseError(Task<?> task) {
        String msg = null;
        // clear stays true unless a credential error below sets it to false.
        boolean clear = true;
        Exception exception = task.getException();
        if (exception instanceof FirebaseTooManyRequestsException) {
            return new Pair<>(context.getString(R.string.account_too_many_requests), true);
        } else if (exception instanceof FirebaseAuthException) {
            FirebaseAuthException exc = ((FirebaseAuthException) exception);
            Logger.e("Account request code: %1s. Message: %2s", exc.getErrorCode(), exc.getMessage());
            // Auth codes not listed leave msg null, so they end up with the generic error text.
            switch (exc.getErrorCode()) {
                case "ERROR_WRONG_PASSWORD":
                case "ERROR_INVALID_EMAIL":
                case "ERROR_INVALID_CREDENTIAL":
                    clear = false;
                    msg = context.getString(R.string.account_invalid_password);
                    break;
                case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                case "ERROR_EMAIL_ALREADY_IN_USE":
                    msg = context.getString(R.string.account_email_inuse);
                    break;
                case "ERROR_USER_NOT_FOUND":
                    msg = context.getString(R.string.account_no_user);
                    break;
            }
        }
        // A separate if rather than else-if, so a functions exception is checked on its own after
        // the auth branch.
        if (exception instanceof FirebaseFunctionsException) {
            FirebaseFunctionsException exc = (FirebaseFunctionsException)exception;
            Logger.e("Firebase functions request error. Code: %s. Details: %s", exc.getCode(), exc.getDetails());
            switch (exc.getCode()) {
                case INTERNAL:
                case NOT_FOUND:
                    msg = context.getString(R.string.account_no_user);
                    break;
                default:
                    // Other function codes show the exception's localized message; if that is
                    // null, the generic text applies later.
                    msg = exc.getLocalizedMessage();
            }
        }

        // getResult() throws for failed tasks and the casts throw for unexpected data; the catch
        // swallows both so the earlier message stands. Example: a successful callable returning
        // success false with code "auth/user-not-found" yields the no-user message with clear
        // true.
        try {
            // A callable result may carry "auth/user-not-found" in its "code" field.
            if (task.getResult() instanceof HttpsCallableResult) {
                Object code = ((Map<?, ?>) ((HttpsCallableResult) task.getResult()).getData()).get("code");
                if ("auth/user-not-found".equals(code)) {
                    msg = context.getString(R.string.account_no_user);
                }
            }
        } catch (Exception ignore) {}

        if (msg == null) {
            msg = context.getString(R.string.error);
        }
        return new Pair<>(msg, clear);
    }

    @Override
    public void hasRecentLogin(Observer<RequestStatus> complete) {
        // Without a user, complete gets a plain failure; complete is not null-checked here.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            complete.onChanged(new RequestStatus(false));
            return;
        }

        // Recent login is probed by calling verifyBeforeUpdateEmail with the user's own current
        // email.
        Observer<RequestStatus> observer = withinAuthTimeout("Recent login check", complete, 15);
        user.verifyBeforeUpdateEmail(user.getEmail())
                .addOnSuccessListener(unused -> {
                    Logger.i("Recent login validated.");
                    observer.onChanged(new RequestStatus(true));
                })
                .addOnFailureListener(e -> {
                    String code = getErrorCode(e);
                    Logger.i("Recent loin failure. Code: %s. Message: %s", code, e.getLocalizedMessage());
                    // Only ERROR_REQUIRES_RECENT_LOGIN is reported as failure; any other failure,
                    // including non-auth exceptions whose code is "Unknown Error", reports success
                    // with the exception's message.
                    observer.onChanged(new RequestStatus(!code.equals("ERROR_REQUIRES_RECENT_LOGIN"), e.getLocalizedMessage(), false));
                });
    }

    @Override
    public void verifyDeletion(Observer<Boolean> complete) {
        FirebaseUser user = getUser();
        // With no signed-in user there is nothing to verify, so the answer is true without a
        // request.
        if (user == null) {
            Logger.i("Verify acc deletion: Not signed in: skip...");
            complete.onChanged(true);
            return;
        }
        Logger.i("Verify acc deletion started. (Timeout %d sec)", 15L);

        // The flag lets only the first of success, failure or timeout reach complete; later
        // signals are dropped.
        AtomicBoolean isRequestCompleted = new AtomicBoolean();
        Observer<Boolean> observer = resp -> {
            if (isRequestCompleted.compareAndSet(false, true)) {
                if (complete != null) {
                    complete.onChanged(resp);
                }
            }
        };

        // After 15 seconds on the main looper the runnable answers true, so a hanging token
        // refresh still produces an answer.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable manualTimeOut = () -> {
            if (isRequestCompleted.get()) return;

            Logger.i("Verify acc deletion %d sec manual timeout reached. Proceed.", 15L);
            observer.onChanged(true);
        };

        // getIdToken(true) forces a server refresh, so a user deleted on the server fails here.
        // ERROR_USER_NOT_FOUND triggers a local sign-out. Every branch answers true, so the result
        // only marks that verification finished.
        user.getIdToken(true)
                .addOnSuccessListener(unused -> {
                    handler.removeCallbacks(manualTimeOut);
                    Logger.i("User still exist. Continue...");
                    observer.onChanged(true);
                })
                .addOnFailureListener(exception -> {
                    handler.removeCallbacks(manualTimeOut);
                    if (exception instanceof FirebaseAuthException) {
                        FirebaseAuthException authException = (FirebaseAuthException) exception;
                        String errorCode = authException.getErrorCode();
                        Logger.e("Check delete request code: %s. Message: %s", errorCode, authException.getMessage());
                        if ("ERROR_USER_NOT_FOUND".equals(errorCode)) {
                            Logger.i("User was not found. Sign out!");
                            singOut();
                        } else {
                            Logger.i("Another error produced.");
                        }
                    } else {
                        Logger.w("Exception is not AuthType related. Message: %s", exception.getMessage());
                    }

                    observer.onChanged(true);
                });
        // If a listener removed the callback before this post, the runnable still fires but
        // returns at once on the completed flag.
        handler.postDelayed(manualTimeOut, 15_000L);
    }

    @Override
    public void deleteUser(Observer<Boolean> complete) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            if (complete != null) {
                complete.onChanged(false);
            }
            return;
        }

        // On success the session is signed out, which also logs out the sync service, before
        // answering true; a failure answers false, and false is also the Deadline fallback.
        Observer<Boolean> observer = Deadline.within(15, "Delete user", complete, false, null);
        user.delete()
                .addOnSuccessListener(unused -> {
                    Logger.i("Auth user has been deleted.");
                    singOut();
                    observer.onChanged(true);
                })
                .addOnFailureListener(e -> {
                    Logger.e("Failed to delete auth user: %s", e.getMessage());
                    observer.onChanged(false);
                });
    }

    @Override
    public long getLastAccountSyncTime() {
        // Yields 0 when no sync time has been stored; the getter and setter share this preference
        // key.
        return preferenceApi.get("com.quavotec.pfei.acc.last.sync.time", 0L);
    }

    @Override
    public void setLastAccountSyncTime(long timestamp) {
        preferenceApi.put("com.quavotec.pfei.acc.last.sync.time", timestamp);
    }

    private String getErrorCode(Exception e) {
        // Non-auth exceptions get "Unknown Error", which never equals the recent-login code
        // checked in hasRecentLogin.
        return e instanceof FirebaseAuthException ? ((FirebaseAuthException) e).getErrorCode() : "Unknown Error";
    }
}
