package com.telvevan.simplecameradisablf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.inapp.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pro through the cart; the billing stand-in answers unpaid unless a purchase is recorded. */
public class ProJobTest extends AppTestBase {

    @Test
    public void cartPurchaseFailsAndTheAppStaysUnpaid() {
        ActivityController<SimpleCameraDisable> controller = Robolectric.buildActivity(SimpleCameraDisable.class).setup();
        // Idling runs the work the screen posted during setup before its menu is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem cart = cart(controller.get());
        cart.getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isVisible());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());
        controller.pause();
        assertEquals("0", state()[6]);
    }

    @Test
    public void recordedPurchaseMakesTheMainScreenPro() {
        // Recorded before the activity is built, so the purchase is already there when the screen
        // checks for it during startup.
        IabHelper.recordPurchaseForTests("by_location", "payload");
        ActivityController<SimpleCameraDisable> controller = Robolectric.buildActivity(SimpleCameraDisable.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        MenuItem cart = cart(controller.get());
        // The cart item may be missing or hidden; either one counts as the paid state.
        assertFalse(cart != null && cart.isVisible());
        assertEquals(View.GONE, controller.get().findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.iv_bbl_pro).getVisibility());
        assertEquals("1", FileUtils.appState[6]);
        controller.pause();
        assertEquals("1", state()[6]);
    }

    /**
     * Looks the item up by the action_buy id in the toolbar's own menu; the result may be null.
     */
    private static MenuItem cart(SimpleCameraDisable activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_buy);
    }
}
