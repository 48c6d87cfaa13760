// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication SDK, which no registry
// here serves): email/password accounts kept in memory for the life of the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The accounts by lower-case email: what the real SDK keeps on its server. */
    private final Map<String, Account> accounts = new HashMap<>();
    private FirebaseUser currentUser;
    /** Language of the letters the service would send. */
    private String languageCode;

    static final class Account {
        final String uid = UUID.randomUUID().toString();
        final String email;
        final String password;
        boolean emailVerified;

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Not in the real SDK; for tests: forgets every account and signs out.
     */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.accounts.clear();
            INSTANCE.currentUser = null;
        }
    }

    public synchronized void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /** Null while nobody is signed in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Creates the account and signs it in; fails with ERROR_EMAIL_ALREADY_IN_USE for a known email.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // No format or strength check is made here, so any email and password are accepted, where
        // the SDK fails with ERROR_INVALID_EMAIL or ERROR_WEAK_PASSWORD.
        String key = email.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        Account account = new Account(key, password);
        accounts.put(key, account);
        return signIn(account);
    }

    /**
     * Fails with ERROR_USER_NOT_FOUND for an unknown email and ERROR_WRONG_PASSWORD for a wrong
     * password.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        if (!account.password.equals(password)) {
            return fail("ERROR_WRONG_PASSWORD", "The password is invalid.");
        }
        return signIn(account);
    }

    /**
     * Not in the real SDK; the service side of the callables: whether an account has this email.
     */
    public synchronized boolean hasAccount(String email) {
        return email != null && accounts.containsKey(email.toLowerCase(Locale.ROOT));
    }

    /**
     * Not in the real SDK; the service side of the callables: marks the email verified, as the
     * link in a verification letter does. A signed-in user sees it after reload(). False when no
     * account has this email.
     */
    public synchronized boolean verifyEmail(String email) {
        Account account = email == null ? null : accounts.get(email.toLowerCase(Locale.ROOT));
        if (account != null) {
            account.emailVerified = true;
        }
        return account != null;
    }

    synchronized Account account(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /** Removes the account and signs it out if it is the current user. */
    synchronized void delete(Account account) {
        accounts.remove(account.email);
        if (currentUser != null && currentUser.getUid().equals(account.uid)) {
            currentUser = null;
        }
    }

    private Task<AuthResult> signIn(Account account) {
        currentUser = new FirebaseUser(this, account);
        // This task is already complete when returned, unlike the SDK's, which finishes only after
        // the service answers.
        return Tasks.forResult(new AuthResult() {
        });
    }

    static <T> Task<T> fail(String errorCode, String message) {
        // Always the base exception type here, while the SDK raises subclasses such as
        // FirebaseAuthUserCollisionException or FirebaseAuthInvalidUserException.
        return Tasks.forException(new FirebaseAuthException(errorCode, message));
    }
}
