/*
 * Opens the editor for an unsaved reminder, follows its settings button to the delivery advice
 * screen and taps the support button there. The started activity carries the mail intent as its
 * EXTRA_INTENT extra. The test checks that intent's action and recipient, and that its second
 * attachment is the internal log served through the app's file provider. It then reads that log
 * file itself.
 */
package com.quavotec.pfei.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.database.room.entities.Reminder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The delivery advice, opened from the editor: "send logs" mails the collected logs to
 * support.
 */
public class ReminderResolveActivityTest extends AppTest {

    @Test
    public void sendsTheCollectedLogsToSupport() throws Exception {
        Intent editIntent = new Intent(RuntimeEnvironment.getApplication(), EditReminderActivity.class)
                .putExtra(ReminderActivity.REMINDER_ENTITY, new Reminder());
        EditReminderActivity editor = Robolectric.buildActivity(EditReminderActivity.class, editIntent).setup().get();
        tap(editor.findViewById(R.id.toolbar_settings));
        Intent resolveIntent = shadowOf(editor).getNextStartedActivity();
        // The default is true, so a missing extra fails too; from the settings button the advice
        // is not marked important.
        assertFalse(resolveIntent.getBooleanExtra(ReminderResolveActivity.IMPORTANT_KEY, true));

        ReminderResolveActivity resolve = Robolectric.buildActivity(ReminderResolveActivity.class, resolveIntent).setup().get();
        tap(resolve.findViewById(R.id.reminder_resolve_support));
        // Sending the logs is asynchronous, so the test waits for the started activity before
        // reading it.
        await(() -> shadowOf(resolve).peekNextStartedActivity() != null);

        // The mail intent is carried under EXTRA_INTENT of the intent that was started.
        Intent mail = shadowOf(resolve).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        List<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The internal log is expected at index 1 of the attached streams.
        Uri internalLog = files.get(1);
        assertEquals("com.quavotec.pfei.file.provider", internalLog.getAuthority());
        // The attached log holds what the app logged since its start.
        File logFile = LogCollector.getInstance().getInternalLogFile();
        // The Uri's last path segment is the file name, which ties the attachment to
        // LogCollector's file.
        assertEquals(logFile.getName(), internalLog.getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8).contains("Tap has been refreshed."));
    }
}
