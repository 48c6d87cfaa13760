/*
 * Opens the colour picker with green checked, picks blue, and checks the blue radio, the purchase
 * fragment and the preview background colour. A freshly built picker then shows the primary light
 * background again, so the pick was not stored.
 */
package com.quavotec.pfei.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Colour theme picker (no route reaches it): a free user's pick of a colour other than green is
 * previewed, the upgrade is offered, and the stored green stays checked in its row.
 */
public class ColorActivityTest extends AppTest {

    @Test
    public void freePickIsPreviewed() {
        ColorActivity color = Robolectric.buildActivity(ColorActivity.class).setup().get();
        // Green is the checked radio on a fresh screen.
        assertTrue(((RadioButton) color.findViewById(R.id.color_green_radio)).isChecked());

        tap(color.findViewById(R.id.color_blue_item));

        assertTrue(((RadioButton) color.findViewById(R.id.color_blue_radio)).isChecked());
        assertFalse(((RadioButton) color.findViewById(R.id.color_green_radio)).isChecked());
        // The upgrade offer is the fragment tagged purchase; the test waits until it is added.
        await(() -> color.getSupportFragmentManager().findFragmentByTag("purchase") != null);
        // The background is read as a ColorDrawable and compared with a fixed ARGB value.
        assertEquals(0xFFE3F2FD,
                ((ColorDrawable) color.findViewById(R.id.app_background).getBackground()).getColor());
        // not kept: the screen opens on green again
        assertEquals(ContextCompat.getColor(color, R.color.primary_light), ((ColorDrawable)
                Robolectric.buildActivity(ColorActivity.class).setup().get()
                        .findViewById(R.id.app_background).getBackground()).getColor());
    }
}
