/*
 * Checks two views that show sibling apps, each configured by a type attribute of "kegel" built in
 * code instead of inflated from XML. The list should show a header, then three other apps in a
 * fixed order, and should open an ACTION_VIEW intent when an app's button is tapped. The single
 * view should show one app per reset() and cycle through all three.
 */
package uk.co.telnetro.other.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import uk.co.telnetro.other.R;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The views under test are created later with this activity as their context, so they
        // resolve attributes against the app theme.
        activity.setTheme(com.quavotec.pfei.R.style.AppTheme);
    }

    /**
     * Builds a one-attribute set that stands in for the XML attribute choosing which app hosts the
     * view.
     */
    private AttributeSet type(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    @Test
    public void listShowsHeaderAndTheOtherApps() {
        OtherAppsList view = new OtherAppsList(activity, type(R.attr.other_list_type, "kegel"));
        activity.setContentView(view);
        RecyclerView list = view.findViewById(R.id.other_apps_list);
        // A fixed 1080 by 10000 pixel layout is tall enough for the RecyclerView to create a child
        // for each of the four items, so getChildAt(0) to getChildAt(3) below are all bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);

        // The header, then every app but the hosting one.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView head = list.getChildAt(0).findViewById(R.id.other_apps_item_head_title);
        assertEquals(activity.getString(R.string.other_apps_kegel_header), head.getText().toString());
        TextView first = list.getChildAt(1).findViewById(R.id.other_app_item_title);
        assertEquals(activity.getString(R.string.other_apps_serenity_title), first.getText().toString());
        TextView last = list.getChildAt(3).findViewById(R.id.other_app_item_title);
        assertEquals(activity.getString(R.string.other_apps_pilates_title), last.getText().toString());

        // Child 2 is the second app after the header; its button must fire an ACTION_VIEW whose
        // data ends in that app's package.
        list.getChildAt(2).findViewById(R.id.other_app_item_btn).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("uk.co.telnetro.fiveMinYoga"));
    }

    @Test
    public void viewRotatesThroughTheOtherAppsOncePerReset() {
        OtherAppsView view = new OtherAppsView(activity, type(R.attr.other_type, "kegel"));
        TextView title = view.findViewById(R.id.other_view_app_title);

        assertTrue(view.show());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(activity.getString(R.string.other_apps_serenity_title), title.getText().toString());
        // Each reset() allows one more show(); without a reset, show() answers false.
        assertFalse(view.show());

        view.reset();
        assertTrue(view.show());
        assertEquals(activity.getString(R.string.other_apps_yoga_title), title.getText().toString());
        // The third app is shown here without its title being checked, so the next show() wraps
        // round to the first.
        view.reset();
        view.show();
        view.reset();
        // After the last of the three apps the rotation starts again.
        assertTrue(view.show());
        assertEquals(activity.getString(R.string.other_apps_serenity_title), title.getText().toString());
    }
}
