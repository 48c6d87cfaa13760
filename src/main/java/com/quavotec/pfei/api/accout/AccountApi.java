/*
 * Declares the account operations. Sign-in state, user and email are read synchronously. Account
 * creation, sign-in, email requests, reload, deletion checks and recent-login checks report their
 * outcome later through an Observer. A last account sync timestamp can also be stored and read.
 */
package com.quavotec.pfei.api.accout;

import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;

public interface AccountApi {
    boolean isEmailVerified();

    boolean isSingedIn();

    String getEmail();

    void singOut();

    FirebaseUser getUser();

    void reload(Observer<Boolean> completion);

    String getUserId();

    void createUser(String email, String password, Observer<RequestStatus> completion);

    void signInUser(String email, String password, Observer<RequestStatus> completion);

    void verifyDeletion(Observer<Boolean> callback);

    void deleteUser(Observer<Boolean> callback);

    void sendPasswordResetEmail(String email, Observer<RequestStatus> completion);

    void sendVerifyEmailLetter(Observer<RequestStatus> completion);

    void hasRecentLogin(Observer<RequestStatus> callback);

    long getLastAccountSyncTime();

    void setLastAccountSyncTime(long timestamp);
}
