/*
 * Launches HomeActivity in Robolectric and pumps the main looper, forcing layouts until the home
 * card list has an adapter and children. It then walks the window's view tree, printing every
 * visible, non-empty text.
 */
package com.quavotec.pfei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): does the host's part under Robolectric. The host builds the
 * application from the manifest, then this launches the launcher and prints what its screen
 * shows. Not part of the test run.
 */
@RunWith(AppRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        System.out.println("Application started: " + RuntimeEnvironment.getApplication().getClass().getName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.home_cards_list);
        // At most 500 rounds of about 10 ms each, roughly five seconds plus the work done; after
        // that the screen is printed in whatever state the list reached.
        for (int i = 0; i < 500 && (cards.getAdapter() == null || cards.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An explicit measure and layout, 1080 wide and at most 20000 tall, gives the list
            // room to bind children, so getChildCount can leave zero.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            cards.layout(0, 0, 1080, 20000);
            Thread.sleep(10);
        }
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone group skips its whole subtree, so text inside invisible containers is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
