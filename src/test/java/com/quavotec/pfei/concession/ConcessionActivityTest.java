/*
 * Drives ConcessionActivity as a user does: open the screen, pick a tab, begin, fill the form and
 * proceed, then check the result code, the text shown and the status from ConcessionApi. Helpers
 * wait with AppTest.await for each step's views, because the screens change as the flow advances
 * and their work is posted to the main looper. Other tests cover the offline refusal, the
 * seven-day workout rule of the free option, and the sign-in link shown without an account.
 * Workouts are stored through ResultsManager, with a callback that await watches.
 */
package com.quavotec.pfei.concession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.reminder.receivers.job.ConcessionReminderJob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The low-income application from the upgrade sheet, its submission and its follow-up.
 */
public class ConcessionActivityTest extends AppTest {

    @Test
    public void applicationFromTheUpgradeSheetShowsItsStatusAndIsFollowedUpSixDaysLater() throws Exception {
        signIn("low@mail.example");
        ConcessionActivity activity = openFromUpgradeSheet();
        toApplicationForm(activity);
        ((TextView) activity.findViewById(R.id.concession_application_reason)).setText("On benefits");
        tap(activity.findViewById(R.id.concession_proceed));

        // The result code is set once the application has been accepted, so it marks the end of
        // the submission.
        await(() -> shadowOf(activity).getResultCode() == ConcessionActivity.CONCESSION_APP_APPLIED);
        assertTrue(((TextView) activity.findViewById(R.id.concession_app_content)).getText().toString()
                .endsWith(activity.getString(R.string.concession_app_successful)));
        assertEquals(ConcessionStatus.CONCESSION_APPLIED, AppServices.get(ConcessionApi.class).getConcessionStatus());

        // now is taken before leaving the screen, so the alarm's offset is measured from a moment
        // no later than when it was scheduled.
        long now = System.currentTimeMillis();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Alarms are filtered by the saved intent's action so that other scheduled alarms are
        // ignored; get() fails the test if no reminder alarm was scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> ConcessionReminderJob.ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().get();
        // Six days is 6 × 86,400,000 = 518,400,000 ms, allowed to be off by up to a minute.
        assertEquals(6 * 86_400_000L, alarm.triggerAtTime - now, 60_000L);
        // Sending the pending intent fires it as the alarm would, and the reminder is expected to
        // post notification 34.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(34) != null);
        assertEquals(activity.getString(R.string.concession_offer_notif),
                shadowOf(shadowOf(manager).getNotification(34)).getContentText().toString());
    }

    @Test
    public void offlineApplicationIsNotSent() {
        signIn("low@mail.example");
        ConcessionActivity activity = Robolectric.buildActivity(ConcessionActivity.class).setup().get();
        toApplicationForm(activity);
        ((TextView) activity.findViewById(R.id.concession_application_reason)).setText("On benefits");
        // With no active network the device is seen as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity.findViewById(R.id.concession_proceed));

        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        // The status stays NONE, so nothing reached the account.
        assertEquals(ConcessionStatus.NONE, AppServices.get(ConcessionApi.class).getConcessionStatus());
    }

    @Test
    public void freeAccessNeedsWorkoutsOnSevenDaysThenAsksItsQuestions() {
        signIn("low@mail.example");
        long day = 86_400_000L;
        long now = System.currentTimeMillis();
        // Two workouts on one day count once: six days so far.
        workout(now - day - 60_000L);
        // Workouts at 1 to 6 days ago; together with the extra one above, six distinct days.
        for (int i = 1; i <= 6; i++) {
            workout(now - i * day);
        }
        ConcessionActivity activity = startFree();
        tap(activity.findViewById(R.id.concession_apply));
        // With six days the apply button hides and the free form's email field is never shown.
        assertEquals(View.GONE, activity.findViewById(R.id.concession_apply).getVisibility());
        assertNull(activity.findViewById(R.id.concession_free_email));

        // A workout today brings the count to seven distinct days.
        workout(now);
        ConcessionActivity second = startFree();
        tap(second.findViewById(R.id.concession_apply));
        await(() -> second.findViewById(R.id.concession_free_email) != null);
        ((TextView) second.findViewById(R.id.concession_free_email)).setText("low@mail.example");
        ((TextView) second.findViewById(R.id.concession_free_email_confirm)).setText("low@mail.example");
        // Five taps on proceed: the first after the email fields are filled, three after each
        // answer, and a fifth with no new text.
        for (String answer : new String[]{null, "Benefits", "Rent", "1 a month", null}) {
            if (answer != null) {
                ((TextView) second.findViewById(R.id.concession_free_answer)).setText(answer);
            }
            tap(second.findViewById(R.id.concession_proceed));
        }
        await(() -> shadowOf(second).getResultCode() == ConcessionActivity.CONCESSION_FREE_APPLIED);
        assertEquals(ConcessionStatus.FREE_APPLY, AppServices.get(ConcessionApi.class).getConcessionStatus());
    }

    @Test
    public void withoutAnAccountTheApplicationAsksToSignIn() {
        // No one is signed in here.
        ConcessionActivity activity = Robolectric.buildActivity(ConcessionActivity.class).setup().get();
        tap(activity.findViewById(R.id.concession_option_begin));
        await(() -> activity.findViewById(R.id.concession_apply) != null);
        tap(activity.findViewById(R.id.concession_apply));

        TextView content = activity.findViewById(R.id.concession_enter_content);
        Spanned text = (Spanned) content.getText();
        // The link is a ClickableSpan within the text rather than a view, so its first span is
        // clicked directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
        // The account screen is asked to open without its paywall.
        assertTrue(started.getBooleanExtra(AccountActivity.NO_PAYWALL, false));
    }

    /**
     * Stores one result at the given time and waits until the store's callback has run.
     */
    private static void workout(long time) {
        AtomicReference<Object> stored = new AtomicReference<>();
        ResultsManager.getInstance().insertResult(time, 1, 1, 0, 0, 5, 10, "Session", stored::set);
        await(() -> stored.get() != null);
    }

    /** The concession tab, begun and applied for: the form asks for the reason. */
    private static void toApplicationForm(ConcessionActivity activity) {
        tap(activity.findViewById(R.id.concession_option_begin));
        await(() -> activity.findViewById(R.id.concession_apply) != null);
        tap(activity.findViewById(R.id.concession_apply));
        // The reason field only exists once the application form has been reached.
        await(() -> activity.findViewById(R.id.concession_application_reason) != null);
    }

    /** The free tab, begun; the entry screen has counted the workout days. */
    private static ConcessionActivity startFree() {
        ConcessionActivity activity = Robolectric.buildActivity(ConcessionActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.concession_options_tab)).getTabAt(1).select();
        tap(activity.findViewById(R.id.concession_option_begin));
        // The entry text is filled in after the workout days are counted, so a non-empty text
        // marks that count as done.
        await(() -> activity.findViewById(R.id.concession_enter_content) != null
                && ((TextView) activity.findViewById(R.id.concession_enter_content)).length() > 0);
        return activity;
    }

    /** The home screen's upgrade sheet and its "low income options" button. */
    private static ConcessionActivity openFromUpgradeSheet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The sheet is found by the "purchase" tag once its fragment has been added.
        home.openUpgrade();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("purchase") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchase");
        tap(sheet.requireView().findViewById(R.id.purchase_concession));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ConcessionActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent that the sheet started, so any extras it carries
        // reach the screen.
        return Robolectric.buildActivity(ConcessionActivity.class, started).setup().get();
    }
}
