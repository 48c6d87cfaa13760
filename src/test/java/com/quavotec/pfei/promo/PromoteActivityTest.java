/*
 * Starts PromoteActivity with the concession-review type and rebuilds it from the captured intent.
 * It checks that the activity hosts ConcessionReviewFragment in its navigation container and
 * finishes once the review button is tapped.
 */
package com.quavotec.pfei.promo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.promo.fragment.ConcessionReviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The review request shown to users who got a concession.
 */
public class PromoteActivityTest extends AppTest {

    @Test
    public void reviewRequestAsksForAReviewAndCloses() {
        // The session screen starts it once a concession user finishes a workout.
        Activity session = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the caller's shadow, so the activity is built
        // separately from that intent.
        PromoteActivity.start(session, PromoteActivity.PromoteType.CONCESSION_REVIEW);
        Intent started = shadowOf(session).getNextStartedActivity();
        PromoteActivity activity = Robolectric.buildActivity(PromoteActivity.class, started).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.promote_navigation)
                instanceof ConcessionReviewFragment);

        tap(activity.findViewById(R.id.concession_review_btn));
        // Finishing can follow the tap asynchronously, so the test waits on isFinishing instead of
        // asserting at once.
        await(activity::isFinishing);
    }
}
