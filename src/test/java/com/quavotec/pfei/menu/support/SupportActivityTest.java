/*
 * Walks the support form step by step. toEmailStep picks the first topic, types an answer and
 * submits it, which reaches the e-mail step that the first two tests start from. One test goes
 * through a full submission to the final view and the finish button. Another checks that
 * mismatched addresses put an error on the confirm input and that a submit with no active network
 * only shows a toast. The last picks the third topic and expects a browser view intent and the
 * activity finishing.
 */
package com.quavotec.pfei.menu.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The support form: topic, answer, e-mail and the submission.
 */
public class SupportActivityTest extends AppTest {

    @Test
    public void stepsThroughTheFormToTheSubmission() {
        SupportActivity activity = toEmailStep();
        ((TextView) activity.findViewById(R.id.support_email_field)).setText("me@mail.example");
        ((TextView) activity.findViewById(R.id.support_confirm_email_field)).setText("me@mail.example");
        tap(activity.findViewById(R.id.support_submit));

        // The final view shows up only after the submission has been handled, so the test waits
        // for it rather than asserting straight after the tap.
        await(() -> activity.findViewById(R.id.support_view_final).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.support_final_info),
                ((TextView) activity.findViewById(R.id.support_final_text)).getText().toString());
        tap(activity.findViewById(R.id.support_finish));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchedEmailsOrNoNetworkSendNothing() {
        SupportActivity activity = toEmailStep();
        ((TextView) activity.findViewById(R.id.support_email_field)).setText("me@mail.example");
        ((TextView) activity.findViewById(R.id.support_confirm_email_field)).setText("you@mail.example");
        tap(activity.findViewById(R.id.support_submit));
        TextInputLayout confirm = activity.findViewById(R.id.support_confirm_email_input);
        // The mismatch error is set on the TextInputLayout that wraps the confirm field, not on
        // the field itself.
        assertEquals(activity.getString(R.string.email_no_match), confirm.getError().toString());

        ((TextView) activity.findViewById(R.id.support_confirm_email_field)).setText("me@mail.example");
        // The confirm address is corrected first, so the only thing left to block the second
        // submit is the missing network. A null active network makes the connectivity manager
        // report no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity.findViewById(R.id.support_submit));
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        // The e-mail step stays visible, which shows the form did not move on after the failed
        // submit.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.support_view_email).getVisibility());
    }

    @Test
    public void helpWithCancellingOpensTheSubscriptionPage() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The third answer leads straight to the redirect button, with no free-text step.
        tap(activity.findViewById(R.id.support_answer_3));
        tap(activity.findViewById(R.id.support_help_redirect_btn));

        // getNextStartedActivity removes and returns the intent the activity launched; ACTION_VIEW
        // is what opens the page outside the app.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(activity.isFinishing());
    }

    private static SupportActivity toEmailStep() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        tap(activity.findViewById(R.id.support_answer_1));
        ((TextView) activity.findViewById(R.id.support_answer_edit)).setText("The timer stops.");
        tap(activity.findViewById(R.id.support_answer_submit));
        return activity;
    }
}
