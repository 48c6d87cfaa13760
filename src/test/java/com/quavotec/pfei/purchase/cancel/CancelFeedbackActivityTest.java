/*
 * Marks an annual subscription as current in PurchaseManager, opens the menu directly on the Pro
 * page, waits for the active status and taps cancel. It then drives the captured
 * CancelFeedbackActivity: feedback is typed and sent, and the screen must finish with a
 * submitted-state value. The screen must also launch a view intent to the store's subscription
 * page for that product and package. When offline, a failure toast is accepted in place of a
 * successful submit.
 */
package com.quavotec.pfei.purchase.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An active subscriber cancels from the Pro page: the feedback goes out, then the
 * subscription page opens and the screen closes.
 */
public class CancelFeedbackActivityTest extends AppTest {

    @Test
    public void sendsTheFeedbackThenOpensTheSubscriptionPage() throws Exception {
        String product = "com.quavotec.pfei.annual_subscription";
        // PurchaseModel.as wraps a Purchase built from JSON, and update makes it the current
        // purchase before any screen is built.
        PurchaseManager.getInstance().update(PurchaseModel.as(new Purchase("{\"productId\":\"" + product
                + "\",\"purchaseToken\":\"token-1\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"autoRenewing\":true}", "")));

        // The MenuType extra, keyed by the class's canonical name, opens the Pro page directly
        // without tapping through the menu.
        Intent pro = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra(MenuType.class.getCanonicalName(), MenuType.PRO);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, pro).setup().get();
        // The status must read purchase_active, which shows the page has picked up the annual
        // purchase before cancel is used.
        await(() -> menu.findViewById(R.id.pro_plan_status) != null
                && menu.getString(R.string.purchase_active).contentEquals(
                ((TextView) menu.findViewById(R.id.pro_plan_status)).getText()));
        tap(menu.findViewById(R.id.pro_cancel));
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(CancelFeedbackActivity.class.getName(), started.getComponent().getClassName());

        CancelFeedbackActivity cancel = Robolectric.buildActivity(CancelFeedbackActivity.class, started).setup().get();
        await(() -> cancel.findViewById(R.id.cancel_feedback_edit) != null);
        ((EditText) cancel.findViewById(R.id.cancel_feedback_edit)).setText("Too busy");
        tap(cancel.findViewById(R.id.cancel_feedback_btn));

        await(cancel::isFinishing);
        // The view model's submitted state is read directly; a non-null value shows the send
        // produced an outcome either way.
        Boolean submitted = cancel.viewModel.getCancelSubmittedState().getValue();
        assertNotNull(submitted);
        // Offline the POST fails and a toast says so; the page opens either way.
        assertTrue(submitted || menu.getString(R.string.cancel_feedback_failed).equals(ShadowToast.getTextOfLatestToast()));
        Intent browser = shadowOf(cancel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address carries the product id as sku and the app package, so it points at
        // this exact subscription.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=" + product
                + "&package=com.quavotec.pfei", browser.getDataString());
    }
}
