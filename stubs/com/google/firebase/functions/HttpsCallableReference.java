// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase
// client, not served by any registry): runs the app's callables against the local auth accounts.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * data is a map with "email" (and "language"). The result map holds "success", and "code"
     * "auth/user-not-found" when no account has the email. sendVerificationEmail marks the email
     * verified, as following the letter's link would; sendPasswordResetEmail has no letter to
     * deliver here and only checks the account. Other names fail with NOT_FOUND.
     */
    public Task<HttpsCallableResult> call(Object data) {
        String email = (String) ((Map<?, ?>) data).get("email");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        boolean found;
        switch (name) {
            case "sendVerificationEmail":
                found = auth.verifyEmail(email);
                break;
            case "sendPasswordResetEmail":
                found = auth.hasAccount(email);
                break;
            default:
                // This task has already failed when returned; the real client's task completes
                // only after the server answers.
                return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND",
                        FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("success", found);
        if (!found) {
            result.put("code", "auth/user-not-found");
        }
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
