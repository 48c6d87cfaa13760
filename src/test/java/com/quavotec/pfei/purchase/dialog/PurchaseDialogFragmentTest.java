/*
 * As a free user, taps the locked background audio switch of SoundActivity and waits for the sheet
 * tagged "purchase" and for its purchase block to be enabled. Without product details, the monthly
 * button shows a null price, and tapping it only raises an error toast. Nothing becomes premium
 * and the switch stays off. The concession entry then starts ConcessionActivity for a result.
 */
package com.quavotec.pfei.purchase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.settings.SoundActivity;
import com.quavotec.pfei.view.styled.StyledSwitch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade sheet: a free user who taps a locked setting gets the sheet with what billing
 * gives, and nothing is bought.
 */
public class PurchaseDialogFragmentTest extends AppTest {

    @Test
    public void lockedSettingOpensTheSheetAndBuysNothing() {
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        tap(activity.findViewById(R.id.background_audio_switch));

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("purchase") != null);
        PurchaseDialogFragment sheet = (PurchaseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("purchase");
        assertNotNull(sheet);
        // The buttons are read only once the purchase block is enabled.
        await(() -> sheet.binding.purchaseBlock.isEnabled());
        Button month = sheet.binding.purchaseSubscribeMonth;
        // Billing gave no product details, so the plan shows no price.
        assertNull(PurchaseManager.getInstance().getPrice(PurchaseType.MONTHLY_SUBSCRIPTION));
        // The label is the price followed by every_month, so a null price prints as the text
        // "null" before the period.
        assertEquals("null " + activity.getString(R.string.every_month), month.getText().toString());
        // The count is taken before the tap, so the check below demands exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        tap(month);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(PurchaseManager.getInstance().isPremium());
        assertFalse(AppServices.get(AccessApi.class).hasProFeatures());
        // The switch stays unchecked, so the locked setting was not turned on by the attempt.
        assertFalse(((StyledSwitch) activity.findViewById(R.id.background_audio_switch)).isChecked());

        // The low income options lead to the concession application.
        tap(sheet.binding.purchaseConcession);
        // The concession screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        assertEquals(ConcessionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
