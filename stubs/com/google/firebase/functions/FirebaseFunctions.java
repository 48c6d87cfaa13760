// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase client,
// which no registry here serves): the app's callables run in the process.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
