/*
 * Sends member requests to the Mailchimp list API over OkHttp and reports each outcome as a
 * Boolean to an Observer. subscribe either creates a list member with a status and three tags, or
 * adds one active tag to an existing member addressed by an MD5 hash of the email. delete
 * permanently removes the member from the single list it handles. subscribe uses the caller's
 * email or the signed-in account's, while delete uses the concession email or the account's.
 * Subscribe runs asynchronously through enqueue, while delete blocks inside a job posted to the
 * job API. All requests share one client, whose authenticator answers challenges with basic
 * credentials, and one tag, so cancel can drop those still pending.
 */
package com.quavotec.pfei.api.newsletter;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterStatus;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements logic to build correct requests to NewsletterApi. {@link NewsletterApi} for model information.
 */
public class NewsletterApiImpl implements NewsletterApi {

    /**
     * Username half of the basic credential that the authenticator builds on each challenge.
     */
    private static final String USER_NAME = "serenity";
    /**
     * Every request built here carries this tag, so cancel() can find all of this class's pending
     * calls on the shared client in one step.
     */
    private static final String REQUEST_TAG = NewsletterApi.class.getCanonicalName();

    /**
     * Format template whose single argument is the list id; for example, list id "L" gives
     * ".../lists/L/members".
     */
    private static final String REQUEST_MEMBERS_API = "https://us18.api.mailchimp.com/3.0/lists/%s/members";
    /**
     * Adds the member hash as a second argument; for example, list "L" and hash "h" give
     * ".../lists/L/members/h/tags".
     */
    private static final String REQUEST_MEMBER_TAG_API = REQUEST_MEMBERS_API + "/%s/tags";

    private final AccountApi accountApi;
    private final LocaleApi localeApi;
    private final ConcessionApi concessionApi;
    private final OkHttpClient okHttpClient;
    private final JobApi jobApi;

    public NewsletterApiImpl(AccountApi accountApi, LocaleApi localeApi, ConcessionApi concessionApi, JobApi jobApi) {
        this.accountApi = accountApi;
        this.localeApi = localeApi;
        this.concessionApi = concessionApi;
        this.jobApi = jobApi;
        // One client per instance, so the authenticator and the request tag only apply to calls
        // made through this object.
        okHttpClient = new OkHttpClient();
        // OkHttp calls this only after a response asks for authentication, so the first attempt of
        // each request goes out without an Authorization header.
        okHttpClient.setAuthenticator(new Authenticator() {

            @Override
            public Request authenticate(Proxy proxy, Response response) {
                // The credential is rebuilt from the decoded key every time a challenge arrives.
                String credential = Credentials.basic(USER_NAME, AppUtils.decode64("MAILCHIMP_API_KEY_PLACEHOLDER"));
                // Stop retrying after repeated authentication failures.
                if (responseCount(response) >= 3) {
                    return null;
                }
                return response.request().newBuilder().header("Authorization", credential).build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) {
                // Proxy challenges are not answered, so a proxy asking for credentials ends the
                // call with that response.
                return null;
            }
        });
    }

    @Override
    public void subscribe(@Nullable String email, NewsletterList list, NewsletterTag newsletterTag, boolean addTag, Observer<Boolean> callback) {
        // An explicit email wins; null falls back to the signed-in user's email, which may itself
        // be null.
        String subscriptionEmail = email == null ? getEmail() : email;
        // With no usable email, the callback gets false and no request is sent.
        if (subscriptionEmail == null) {
            Logger.i("User is not eligible for subscription. Email is not available.");
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }

        String requestUrl;
        JSONObject requestJson = new JSONObject();
        try {
            // Tag mode targets a member that must already exist, addressed by the hash of the
            // email, and marks the single requested tag as active.
            if (addTag) {
                // Lowercase hex of the MD5 digest of the email as given, always 32 characters.
                String md5Digest = new String(Hex.encodeHex(DigestUtils.md5(subscriptionEmail)));
                requestUrl = String.format(REQUEST_MEMBER_TAG_API, list.getId(), md5Digest);
                JSONArray tagArray = new JSONArray();
                JSONObject tagObject = new JSONObject();
                tagObject.put("name", newsletterTag.getId());
                tagObject.put("status", "active");
                tagArray.put(tagObject);
                requestJson.put("tags", tagArray);
            } else {
                // Create mode posts a new member with status "subscribed" and three tags. For
                // example, locale "en" with tag CON gives ["KEGEL", "EN", "CON"].
                requestUrl = String.format(REQUEST_MEMBERS_API, list.getId());
                requestJson.put("email_address", subscriptionEmail);
                requestJson.put("status", NewsletterStatus.SUBSCRIBED.getStatus());
                String[] tags = new String[]{
                        NewsletterTag.APP.getId(),
                        localeApi.getLocale().toUpperCase(),
                        newsletterTag.getId()
                };
                requestJson.put("tags", new JSONArray(Arrays.asList(tags)));
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }

        Logger.i("Make subscription request >\nURL: %s\nBody: %s", requestUrl, requestJson.toString());
        RequestBody body = RequestBody.create(Constants.JSON, requestJson.toString());
        Request request = new Request.Builder()
                .url(requestUrl)
                .tag(REQUEST_TAG)
                .post(body)
                .build();

        // Asynchronous call: the callback below runs on OkHttp's worker thread, so observers
        // receive the result off the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) {
                // Any 2xx status counts as success. Other statuses report false, and their body is
                // logged through parseBody.
                if (response.isSuccessful()) {
                    Logger.i("User subscription processed: [%s:%s]. Tag: %s", list.getId(), subscriptionEmail, newsletterTag.getId());
                    if (callback != null) {
                        callback.onChanged(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onChanged(false);
                    }
                    Logger.e("Subscribe user error [%s:%s]. Message: %s", list.getId(), subscriptionEmail, parseBody(response));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Reached on network errors and when cancel() drops the call; both report false.
                Logger.e("Failed to process subscription request [%s:%s]: %s", list.getId(), subscriptionEmail, e.getMessage());
                if (callback != null) {
                    callback.onChanged(false);
                }
            }
        });
    }

    @Override
    public void delete(Observer<Boolean> callback) {
        // deleteRequest blocks on execute(), so the work is wrapped in a Job handed to the job API
        // instead of running on the caller's thread.
        Job job = new Job() {
            @Override
            public void run() {
                String email = concessionApi.getConcessionEmail();
                // The concession email takes priority over the account email. If both are null,
                // deleteRequest returns false without a request.
                String deleteEmail = email == null ? getEmail() : email;
                boolean isSuccess = deleteRequest(NewsletterList.OA_FREE_CON.getId(), deleteEmail);
                // The result reaches the observer from whichever thread runs the job.
                callback.onChanged(isSuccess);
            }
        };
        jobApi.postJob(job);
    }

    @Override
    public void cancel() {
        // When called from the main thread, the cancellation is moved to a new thread. From any
        // other thread, it runs inline.
        if (UiUtils.isMainThread()) {
            new Thread(() -> okHttpClient.cancel(REQUEST_TAG)).start();
        } else {
            okHttpClient.cancel(REQUEST_TAG);
        }
    }

    /**
     * Deletes subscriber from Mailchimp list.
     *
     * @param listId Id of newsletter list to delete subscription from.
     * @param email  Email to delete from list. If NULL, nothing is deleted.
     */
    private boolean deleteRequest(String listId, @Nullable String email) {
        if (email == null) {
            return false;
        }
        String requestUrl = String.format(REQUEST_MEMBERS_API, listId);
        String md5Digest = new String(Hex.encodeHex(DigestUtils.md5(email)));
        // Appends the member hash and action path, giving
        // ".../lists/L/members/<hash>/actions/delete-permanent".
        requestUrl = requestUrl + File.separator + md5Digest + "/actions/delete-permanent";

        Logger.i("Going to remove newsletter subscription for: %s from list: [%s]", email, listId);
        // post() needs a body, so an empty one with no media type is sent.
        RequestBody body = RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder()
                .url(requestUrl)
                .tag(REQUEST_TAG)
                .post(body)
                .build();

        try {
            // Blocks the current thread until the response arrives. Any IOException is logged and
            // reported as false.
            Response response = okHttpClient.newCall(request).execute();
            boolean isSuccess = response.isSuccessful();
            Logger.i("Delete user from list [%s] response: %s. Msg: %s", listId, isSuccess, parseBody(response));
            return isSuccess;
        } catch (IOException e) {
            Logger.e("Delete user from list [%s] error: %s", listId, e.getMessage());
            return false;
        }
    }

    /**
     * Returns null when no user is signed in; a signed-in user's email may also be null.
     */
    private String getEmail() {
        FirebaseUser currentUser = accountApi.getUser();
        if (currentUser == null) {
            return null;
        }
        return currentUser.getEmail();
    }

    /**
     * Counts this response plus every earlier one in its retry chain. First challenge: 1, retry.
     * Second: 2, retry. Third: 3, and the authenticator gives up, so at most two authenticated
     * retries.
     */
    private static int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    /**
     * Used only for log messages. It re-serializes a JSON body, and any failure, such as a
     * non-JSON or missing body, becomes a descriptive string instead of an exception.
     */
    private String parseBody(Response response) {
        try {
            ResponseBody responseBody = response.body();
            JSONObject errorObject = new JSONObject(responseBody.string());
            responseBody.close();
            return errorObject.toString();
        } catch (Exception e) {
            return "Error parsing body: " + e.getMessage();
        }
    }
}
