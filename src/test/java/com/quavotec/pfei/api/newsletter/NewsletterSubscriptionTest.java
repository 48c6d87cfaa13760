/*
 * Calls NewsletterApi.subscribe and delete, then inspects the member NewsletterServer holds for
 * the list id. The first test shows that a second subscribe with the last flag true adds its tag
 * to an existing member. The second test shows that with the flag false a repeated subscribe fails
 * and leaves the tags unchanged. It also shows that delete removes the member named by the
 * concession email stored in ConcessionApi. call adapts each callback API into a blocking boolean.
 */
package com.quavotec.pfei.api.newsletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import servers.NewsletterServer;

/**
 * The newsletter: subscriptions are stored at the newsletter API (its replacement in
 * stubs/servers) with their tags, and deleted with the account.
 */
public class NewsletterSubscriptionTest extends AppTest {

    /**
     * The server-side list id used to look members up.
     */
    private static final String LIST = NewsletterList.OA_FREE_CON.getId();

    @Test
    public void subscriptionIsStoredWithItsTags() throws Exception {
        NewsletterApi newsletterApi = AppServices.get(NewsletterApi.class);

        assertTrue(call(done -> newsletterApi.subscribe("ann@example.com", NewsletterList.OA_FREE_CON, NewsletterTag.FREE, false, done::accept)));
        JSONObject member = NewsletterServer.member(LIST, "ann@example.com");
        assertEquals("subscribed", member.getString("status"));
        // Every member gets KEGEL and EN before the requested tag, in that order.
        assertEquals(List.of("KEGEL", "EN", "FREE"), tags(member));

        // The same email again, with the flag true, appends PAY after the existing tags instead of
        // failing.
        assertTrue(call(done -> newsletterApi.subscribe("ann@example.com", NewsletterList.OA_FREE_CON, NewsletterTag.PAY, true, done::accept)));
        assertEquals(List.of("KEGEL", "EN", "FREE", "PAY"), tags(NewsletterServer.member(LIST, "ann@example.com")));
    }

    @Test
    public void aMemberIsAddedOnceAndDeletedByTheConcessionEmail() throws Exception {
        NewsletterApi newsletterApi = AppServices.get(NewsletterApi.class);
        assertTrue(call(done -> newsletterApi.subscribe("bob@example.com", NewsletterList.OA_FREE_CON, NewsletterTag.CON, false, done::accept)));

        // The same email with the flag false: the request reports false and the member keeps only
        // its CON tag.
        assertFalse(call(done -> newsletterApi.subscribe("bob@example.com", NewsletterList.OA_FREE_CON, NewsletterTag.FREE, false, done::accept)));
        assertEquals(List.of("KEGEL", "EN", "CON"), tags(NewsletterServer.member(LIST, "bob@example.com")));

        // delete takes no address; it removes the member whose email is stored as the concession
        // email, so that must be set first.
        AppServices.get(ConcessionApi.class).setConcessionEmail("bob@example.com");
        assertTrue(call(done -> newsletterApi.delete(done::accept)));
        assertNull(NewsletterServer.member(LIST, "bob@example.com"));
    }

    /**
     * request receives the consumer to call with the outcome, and the helper waits until it has
     * been called.
     */
    private static boolean call(Consumer<Consumer<Boolean>> request) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        request.accept(result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Returns tag names in the order the server stores them, so the assertions also check order.
     */
    private static List<String> tags(JSONObject member) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray tags = member.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            names.add(tags.getJSONObject(i).getString("name"));
        }
        return names;
    }
}
