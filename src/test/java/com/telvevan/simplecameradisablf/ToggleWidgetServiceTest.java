/*
 * Runs ToggleWidgetService's intent handler once for each toggle call and checks which screen it
 * starts instead of flipping the block. Without the state setup it starts About, even with an
 * admin. With a password set it starts the password screen, and without an admin it starts the
 * activation screen. Every case leaves state slot 1 at "0".
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;

import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.ToggleWidgetAdminActivationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The widget toggle's checks before it flips the block. */
public class ToggleWidgetServiceTest extends AppTestBase {

    @Test
    public void noStateFileOrUnpaidOpensAbout() {
        // The first call runs before any state is written and the second after activateAdmin; both
        // land on About with fromWhere "Toggle".
        assertEquals("Toggle", toggle(AboutActivity.class).getStringExtra("fromWhere"));
        activateAdmin();
        assertEquals("Toggle", toggle(AboutActivity.class).getStringExtra("fromWhere"));
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
    }

    @Test
    public void passwordOpensPasswordScreen() {
        activateAdmin();
        // Slot 6 set to "1" is what takes the service past About, so the password check is
        // reached.
        setState(6, "1");
        setPassword(0, "1234");
        assertEquals("widget", toggle(SetPasswordActivity.class).getStringExtra("source"));
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
    }

    @Test
    public void noAdminOpensActivation() {
        setState(6, "1");
        toggle(ToggleWidgetAdminActivationActivity.class);
        assertEquals("0", state()[1]);
    }

    private Intent toggle(Class<?> opened) {
        // handleIntent runs the handler on the test thread, so the started activity is already
        // recorded when the next line reads it.
        Robolectric.buildIntentService(ToggleWidgetService.class, new Intent(app, ToggleWidgetService.class))
                .create().handleIntent();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(opened.getName(), started.getComponent().getClassName());
        return started;
    }
}
