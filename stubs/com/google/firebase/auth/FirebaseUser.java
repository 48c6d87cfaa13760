// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication SDK, not served by any
// registry): the signed-in account as last loaded.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A concrete class here, while the SDK's FirebaseUser is abstract.
 */
public class FirebaseUser {
    /** A sign-in counts as recent for five minutes, as for the real service. */
    private static final long RECENT_LOGIN_MS = 5 * 60 * 1000L;

    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final long signedInAt = System.currentTimeMillis();
    private volatile boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.uid = account.uid;
        this.email = account.email;
        this.emailVerified = account.emailVerified;
    }

    /** As of the sign-in or the last reload(). */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    /** Refreshes the verified flag from the account; fails when the account is gone. */
    public Task<Void> reload() {
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return userNotFound();
        }
        emailVerified = account.emailVerified;
        return Tasks.forResult(null);
    }

    /** Removes the account and signs it out; needs a recent sign-in. */
    public Task<Void> delete() {
        FirebaseAuth.Account account = auth.account(uid);
        Task<Void> refused = refuse(account);
        if (refused != null) {
            return refused;
        }
        auth.delete(account);
        return Tasks.forResult(null);
    }

    /**
     * The email would change once the letter sent to newEmail is answered, which never happens
     * here, so it stays; the account checks of the service apply.
     */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        // newEmail is never read, so a malformed or taken address still succeeds here, where the
        // SDK's task fails.
        Task<Void> refused = refuse(auth.account(uid));
        return refused != null ? refused : Tasks.forResult(null);
    }

    /** Every token is fresh here; it reads "uid:" followed by the user id. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.account(uid) == null) {
            return userNotFound();
        }
        return Tasks.forResult(new GetTokenResult("uid:" + uid));
    }

    private Task<Void> refuse(FirebaseAuth.Account account) {
        if (account == null) {
            return userNotFound();
        }
        if (System.currentTimeMillis() - signedInAt > RECENT_LOGIN_MS) {
            return FirebaseAuth.fail("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication.");
        }
        return null;
    }

    private static <T> Task<T> userNotFound() {
        return FirebaseAuth.fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
    }
}
