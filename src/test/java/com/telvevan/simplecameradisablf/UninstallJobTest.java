/*
 * Presses the uninstall icon on the main screen with an active admin. It checks that the admin is
 * removed, that the app's detail settings open, and that state slot 0 reads "0" once the activity
 * has paused.
 */
package com.telvevan.simplecameradisablf;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The uninstall button drops the admin and opens the app's system settings. */
public class UninstallJobTest extends AppTestBase {

    @Test
    public void uninstallDropsAdminAndOpensAppSettings() {
        activateAdmin();
        ActivityController<SimpleCameraDisable> controller = Robolectric.buildActivity(SimpleCameraDisable.class);
        // The activity's own DevicePolicyManager is fetched before setup and marked active,
        // because the screen checks and removes the admin through that manager.
        DevicePolicyManager screenDpm = (DevicePolicyManager) controller.get().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(screenDpm).setActiveAdmin(admin);
        SimpleCameraDisable activity = controller.setup().get();

        click(activity, R.id.iv_uninstall);
        assertFalse(screenDpm.isAdminActive(admin));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        // Slot 0 is checked only after pause; the test relies on that step to save it.
        controller.pause();
        assertEquals("0", state()[0]);
    }
}
