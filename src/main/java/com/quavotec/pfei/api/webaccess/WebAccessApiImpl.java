/*
 * Builds a fresh WebAccessCheck for each call to check and runs it on the io scheduler. The check
 * is given the account state, a token source, the server and the app name "kegel". The token comes
 * from Firebase, or is fixed for a simulated account. A lock makes checks run one at a time. After
 * each run, PurchaseManager's web access is compared with its value before the run, and a home
 * refresh event is posted only if it changed. Any exception becomes UNAVAILABLE.
 */
package com.quavotec.pfei.api.webaccess;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WebAccessApiImpl implements WebAccessApi {

    /** How long a Firebase token is waited for. */
    private static final long TOKEN_TIMEOUT_SECONDS = 15;

    private final PreferenceApi preferenceApi;

    /** The real shop. */
    private final WebAccessServer shop;

    private final AccountApi accountApi;

    /** Held for the whole passage of a check, see {@link #check}. */
    private final Object checking = new Object();

    public WebAccessApiImpl(AccountApi accountApi, PreferenceApi preferenceApi) {
        this.accountApi = accountApi;
        this.preferenceApi = preferenceApi;
        shop = new OkHttpWebAccessServer("https://buy.webshop.example/api/web-access");
    }

    @Override
    public Single<WebAccessResult> check(WebAccessTrigger trigger) {
        return Single.fromCallable(() -> {
                // Two checks never update the stored access at the same time, so the before/after
                // comparison of hasWebAccess sees only this check's change.
                synchronized (checking) {
                    PurchaseManager manager = PurchaseManager.getInstance();
                    boolean hadAccess = manager.hasWebAccess();
                    // A new check each time picks up the current account, the current stored
                    // access and any simulation chosen in the preferences.
                    WebAccessResult result = newCheck(manager).run(trigger, System.currentTimeMillis());
                    /* The home screen is only refreshed when web access changed. */
                    if (hadAccess != manager.hasWebAccess()) {
                        Logger.i("Web access changed: %s -> %s. Refresh home.", hadAccess, !hadAccess);
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
                    }
                    return result;
                }
            })
            /* A failed check is treated as "not reached". */
            .onErrorReturnItem(WebAccessResult.UNAVAILABLE)
            .subscribeOn(Schedulers.io());
    }

    private WebAccessCheck newCheck(PurchaseManager manager) {
        // WebAccessCheck runs this after it stores an ACTIVE or NONE answer, not after
        // UNAVAILABLE, RATE_LIMITED or SKIPPED.
        Runnable onChanged = manager::onWebAccessChanged;
        /* The real shop, unless a simulation is chosen.
         * A simulated account uses a fixed token instead of a Firebase one. */
        WebAccessServer server = SimulatedWebAccessServer.chosen(preferenceApi);
        String simulatedAccount = SimulatedWebAccessServer.simulatedAccount(preferenceApi);
        if (simulatedAccount != null) {
            // The token source ignores the refresh flag, so the retry after a 401 sends the same
            // fixed token again.
            return new WebAccessCheck(simulatedAccount(simulatedAccount),
                manager.getWebAccess(),
                refresh -> "simulated",
                server,
                "kegel",
                onChanged);
        }
        // If no simulation is chosen, the check asks the real OkHttp shop.
        return new WebAccessCheck(account(),
            manager.getWebAccess(),
            this::idToken,
            server == null ? shop : server,
            "kegel",
            onChanged);
    }

    private static WebAccessCheck.Account simulatedAccount(String uid) {
        return new WebAccessCheck.Account() {
            @Override
            public boolean isSignedIn() {
                // The simulated account is always signed in and verified, so the check never skips
                // it for its account state.
                return true;
            }

            @Override
            public boolean isEmailVerified() {
                return true;
            }

            @Override
            public String uid() {
                return uid;
            }
        };
    }

    private WebAccessCheck.Account account() {
        return new WebAccessCheck.Account() {
            @Override
            public boolean isSignedIn() {
                return accountApi.isSingedIn();
            }

            @Override
            public boolean isEmailVerified() {
                return accountApi.isEmailVerified();
            }

            @Override
            public String uid() {
                // A null uid makes run return SKIPPED as signed out.
                FirebaseUser user = accountApi.getUser();
                return user != null ? user.getUid() : null;
            }
        };
    }

    private String idToken(boolean forceRefresh) throws Exception {
        FirebaseUser user = accountApi.getUser();
        if (user == null) {
            // Without a user there is no token, and run reports this as UNAVAILABLE with "no
            // token".
            return null;
        }
        // This blocks the io thread for up to 15 seconds. A timeout or a failed task throws, and
        // run turns that into UNAVAILABLE.
        GetTokenResult result = Tasks.await(user.getIdToken(forceRefresh), TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return result.getToken();
    }

}
