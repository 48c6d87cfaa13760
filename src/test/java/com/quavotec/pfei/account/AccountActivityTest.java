/*
 * Drives AccountActivity through the Firebase auth and realtime-database instances the app uses,
 * checking both the screen and the tree stored under UserData followed by the uid. The helpers
 * enter text and tap the action button, follow the clickable span under it, read and dismiss the
 * latest dialog, create a signed-in verified account, and read one path through a single-value
 * listener. Each step waits with await, since auth and database results arrive through the main
 * looper.
 */
package com.quavotec.pfei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.backup.job.result.ResultMetadata;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.manager.settings.SettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Account and backup: sign up, verify and sync; sign in on a fresh install; delete.
 */
public class AccountActivityTest extends AppTest {

    @Test
    public void signUpVerifyAndSyncBacksUpTheResults() {
        // A result from a minute ago is stored first so the sync has something to upload; the
        // callback hands back the stored row, whose date is matched later.
        AtomicReference<Result> stored = new AtomicReference<>();
        ResultsManager.getInstance().insertResult(System.currentTimeMillis() - 60_000L,
                1, 1, 2, 3, 5, 10, "Session", stored::set);
        await(() -> stored.get() != null);

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        enter(activity, "new@mail.example", "secret1");
        // The verification button appears only after sign-up has succeeded, so this wait also
        // checks that step.
        await(() -> activity.findViewById(R.id.account_continue_verification) != null);
        tap(activity.findViewById(R.id.account_continue_verification));
        await(() -> activity.findViewById(R.id.account_sync_view).getVisibility() == View.VISIBLE);
        // Verifying syncs at once (the progress overlay blocks the screen meanwhile); the manual
        // sync is offered again only a minute after it.
        await(() -> activity.findViewById(R.id.account_sync_btn).getVisibility() == View.GONE);

        String user = "UserData/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        await(() -> remote(user + "/Sessions/Results") != null);
        // An entry matches when its Date equals the stored row's date-time and its MV is
        // insertResult's six numeric arguments joined by commas, here 1,1,2,3,5,10.
        assertTrue(((List<?>) remote(user + "/Sessions/Results")).stream().anyMatch(entry ->
                stored.get().getDateTime().equals(((Map<?, ?>) entry).get("Date"))
                        && "1,1,2,3,5,10".equals(((Map<?, ?>) entry).get("MV"))));
        assertEquals("new@mail.example", remote(user + "/Email"));
    }

    @Test
    public void signInOnAFreshInstallRestoresTheBackup() {
        // The user is created and then signed out, so the activity opens as on a fresh install
        // where an account already exists.
        String uid = createVerifiedUser("old@mail.example");
        FirebaseAuth.getInstance().signOut();
        // What an earlier install left in the backup: one result and the vibration setting.
        Result result = ResultsManager.getInstance().generate(System.currentTimeMillis() - 86_400_000L,
                1, 1, 2, 3, 5, 10, "Session");
        // The remote entry carries the result's date-time, its metadata from
        // ResultMetadata.prepareMetadata and its time as the server time.
        RemoteResult remoteResult = new RemoteResult();
        remoteResult.setDate(result.getDateTime());
        remoteResult.setMetadata(ResultMetadata.prepareMetadata(result));
        remoteResult.setServerTime(result.getTime());
        FirebaseDatabase.getInstance().getReference("UserData/" + uid + "/Sessions/Results")
                .setValue(Collections.singletonList(remoteResult));
        // After sign-in, this key's YES value is expected to turn vibration on.
        FirebaseDatabase.getInstance().getReference("UserData/" + uid + "/Keys/CUE_STATE_OF_TYPE_4")
                .setValue("YES");

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        openSignIn(activity);
        enter(activity, "old@mail.example", "secret1");

        AtomicReference<List<Result>> local = new AtomicReference<>();
        // queryResults runs again on every poll so the wait sees rows the restore inserts later. A
        // match needs the same date-time and session 3, the fourth numeric argument given to
        // generate.
        await(() -> {
            ResultsManager.getInstance().queryResults(local::set);
            return local.get() != null && local.get().stream().anyMatch(restored ->
                    restored.getDateTime().equals(result.getDateTime()) && restored.getSession() == 3);
        });
        assertTrue(SettingsManager.getInstance().hasVibration());
    }

    @Test
    public void deletingTheAccountClearsTheBackupAndSignsOut() {
        String uid = createVerifiedUser("gone@mail.example");
        // The e-mail entry makes sure the user's node exists before the delete, so its removal can
        // be checked.
        FirebaseDatabase.getInstance().getReference("UserData/" + uid + "/Email").setValue("gone@mail.example");

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(activity.findViewById(R.id.account_delete));
        // Deleting asks for confirmation first; its positive button is the one that deletes.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        await(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        assertNull(remote("UserData/" + uid));
        // The account itself must be gone, not just signed out.
        assertFalse(FirebaseAuth.getInstance().hasAccount("gone@mail.example"));
    }

    @Test
    public void signOutFromTheToolbarReturnsToSignUp() {
        createVerifiedUser("out@mail.example");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(activity.findViewById(R.id.toolbar_logout));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // Waits until the signed-out form, with its action button, is on screen.
        await(() -> activity.findViewById(R.id.account_action_btn) != null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_logout).getVisibility());
    }

    @Test
    public void failedSignInKeepsOnlyAnEntryTheUserCanCorrectAndOffersAReset() {
        createVerifiedUser("known@mail.example");
        FirebaseAuth.getInstance().signOut();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        openSignIn(activity);
        // Kept to check whether each failure keeps or clears the typed e-mail.
        TextView email = activity.findViewById(R.id.account_email_field);

        // A wrong password for a known account shows the invalid-password message and leaves the
        // e-mail for correction.
        enter(activity, "known@mail.example", "wrong-1");
        assertEquals(activity.getString(R.string.account_invalid_password), errorShown());
        assertEquals("known@mail.example", email.getText().toString());

        // An unknown e-mail shows the no-user message and empties the e-mail field.
        enter(activity, "nobody@mail.example", "secret1");
        assertEquals(activity.getString(R.string.account_no_user), errorShown());
        assertEquals("", email.getText().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // "Forgot your password?" asks for the e-mail only, then returns to sign in.
        openSignIn(activity);
        // The password is left empty. The reset-sent message confirms the request, and the action
        // button reading sign-in shows that the form went back.
        enter(activity, "known@mail.example", "");
        assertEquals(activity.getString(R.string.reset_password_sent), errorShown());
        assertEquals(activity.getString(R.string.account_sign_in),
                ((TextView) activity.findViewById(R.id.account_action_btn)).getText().toString());
    }

    /** Follows the link under the button: to sign in, and from there to the reset. */
    private static void openSignIn(AccountActivity activity) {
        TextView link = activity.findViewById(R.id.account_create_link);
        Spanned text = (Spanned) link.getText();
        // The link text must be a Spanned with at least one ClickableSpan, or the cast or the
        // index fails; only the first span is clicked.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
    }

    /** The message of the dialog shown, which is then closed. */
    private static String errorShown() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The latest dialog stays the latest after dismissal, and the isShowing check then makes
        // the next call wait for a new dialog.
        dialog.dismiss();
        return message;
    }

    /**
     * Types both fields and taps the action button; the form's current mode (sign-up, sign-in or
     * reset) decides what the tap does.
     */
    private static void enter(AccountActivity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.account_email_field)).setText(email);
        ((TextView) activity.findViewById(R.id.account_password_field)).setText(password);
        tap(activity.findViewById(R.id.account_action_btn));
    }

    /** Signs a verified account in, as the auth service would after the letter's link. */
    private static String createVerifiedUser(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Create, mark verified, then sign in with the same password: this order leaves a current
        // user whose e-mail counts as verified.
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.verifyEmail(email);
        auth.signInWithEmailAndPassword(email, "secret1");
        return auth.getCurrentUser().getUid();
    }

    /** The value at a path of the database stand-in, as the app reads it. */
    static Object remote(String path) {
        AtomicReference<Object[]> value = new AtomicReference<>();
        // The snapshot value is wrapped in a one-element array so a null value, meaning nothing at
        // the path, can be told apart from no answer yet.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value.set(new Object[]{snapshot.getValue()});
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        await(() -> value.get() != null);
        return value.get()[0];
    }
}
