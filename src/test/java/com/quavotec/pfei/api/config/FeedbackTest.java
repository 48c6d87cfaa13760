/*
 * Sends each kind of feedback through the app and reads what FeedbackServer received at the
 * matching endpoint. Session feedback goes through ConfigApi to appfeedback. Cancel feedback goes
 * through CancelFeedbackViewModel to appcancel. Support requests go through SupportViewModel to
 * appsupport. Each test waits for its asynchronous result (a callback, a LiveData value or the
 * support state) before inspecting the newest entry with last. The support test also compares the
 * uploaded attachment with the app's internal log file.
 */
package com.quavotec.pfei.api.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.config.model.FeedbackResponse;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.menu.support.SupportViewModel;
import com.quavotec.pfei.menu.support.state.SupportView;
import com.quavotec.pfei.purchase.cancel.CancelFeedbackViewModel;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import servers.FeedbackServer;

/**
 * The feedback endpoints: session feedback, cancel feedback and support requests reach the
 * feedback server (its replacement in stubs/servers) with their fields.
 */
public class FeedbackTest extends AppTest {

    @Test
    public void sessionFeedbackArrivesWithItsSession() {
        AtomicReference<FeedbackResponse> response = new AtomicReference<>();
        AppServices.get(ConfigApi.class).submitSessionFeedback("Too fast for me",
                new FeedbackExtras("Beginner", 2, 3, 4, false, false), response::set);
        await(() -> response.get() != null);

        assertTrue(response.get().isSuccess());
        JSONObject feedback = last("appfeedback");
        assertEquals("Android Kegel Beginner 2 3 4 (11.1.5 236)", feedback.optString("os"));
        // The message body is a Message line, the text, then an Email line, which reads null
        // because no email is supplied here.
        assertTrue(feedback.optString("message").startsWith("Message:\nToo fast for me\nEmail: null\n"));
    }

    @Test
    public void cancelFeedbackArrivesAndAnEmptyOneIsRefused() {
        CancelFeedbackViewModel viewModel = new CancelFeedbackViewModel(AppServices.get(ConfigApi.class));
        viewModel.submitCancelFeedback("Too expensive");
        // The submitted state is a LiveData value that stays null until the request ends, then
        // holds true or false.
        await(() -> viewModel.getCancelSubmittedState().getValue() != null);

        assertTrue(viewModel.getCancelSubmittedState().getValue());
        assertEquals("Too expensive", last("appcancel").optString("message"));
        assertTrue(last("appcancel").optString("os").startsWith("Android Kegel "));

        // The count is taken before the empty submission, so equality afterwards shows that
        // nothing reached the server.
        int received = FeedbackServer.received("appcancel").size();
        CancelFeedbackViewModel empty = new CancelFeedbackViewModel(AppServices.get(ConfigApi.class));
        // An empty message is refused: the state turns false and the server count does not change.
        empty.submitCancelFeedback("");
        await(() -> empty.getCancelSubmittedState().getValue() != null);
        assertFalse(empty.getCancelSubmittedState().getValue());
        assertEquals(received, FeedbackServer.received("appcancel").size());
    }

    @Test
    public void supportRequestArrivesWithTheLog() throws Exception {
        SupportViewModel viewModel = new SupportViewModel(AppServices.get(ConfigApi.class),
                AppServices.get(LocaleApi.class), AppServices.get(AccountApi.class),
                AppServices.get(ConcessionApi.class));
        // start comes before setQuestion and provideAnswer, which walk the support screen's
        // states. submit then moves it to FINAL, which the wait below detects.
        viewModel.start();
        viewModel.setQuestion(SupportView.BUG, "Sound");
        viewModel.provideAnswer("No voice in the session");
        viewModel.submit("ann@example.com", "ann@example.com");
        await(() -> viewModel.getSupportState().getValue().getView() == SupportView.FINAL);

        assertTrue(viewModel.getSupportState().getValue().isSuccess());
        JSONObject request = last("appsupport");
        assertEquals("Sound", request.getString("Type"));
        assertEquals("No voice in the session", request.getString("Message"));
        assertEquals("ann@example.com", request.getString("Email"));
        assertEquals("Android", request.getString("Platform"));
        assertEquals("en", request.getString("language"));
        // ID arrives as the text null, not as an absent field.
        assertEquals("null", request.getString("ID"));
        String log = Files.readString(LogCollector.getInstance().getInternalLogFile().toPath());
        // The attachment field holds a file path. The internal log must start with that file's
        // contents, so the attachment is a copy of the log from its beginning, and the log may
        // have grown since.
        assertTrue(log.startsWith(Files.readString(Paths.get(request.getString("attachment")))));
    }

    /**
     * Returns the newest request at an endpoint, and fails with an index error if nothing arrived
     * there.
     */
    private static JSONObject last(String endpoint) {
        List<JSONObject> received = FeedbackServer.received(endpoint);
        return received.get(received.size() - 1);
    }
}
