/*
 * Drives the main screen's circle button through the device-admin request and two presses. After
 * each step it checks the camera policy, the status text, state slot 1 and the icon of a
 * home-screen widget. The first press has no active admin, so it starts the system add-admin
 * screen for request code 10 and leaves slot 0 at "0". The test then stands in for the user's
 * consent: it makes the admin active and delivers RESULT_OK back, and that result is what blocks
 * the camera.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.TextView;

import com.telvevan.simplecameradisablf.CameraWidgetProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Static block from the circle in the middle mode. */
public class StaticBlockJobTest extends AppTestBase {

    @Test
    public void circleAsksForAdminThenBlocksAndUnblocks() {
        SimpleCameraDisable activity = Robolectric.buildActivity(SimpleCameraDisable.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // The widget exists before any press, so the provider's updates can be read back through
        // widgetIcon.
        int widget = widgets.createWidget(CameraWidgetProvider.class, R.layout.widget_layout);
        TextView status = activity.findViewById(R.id.tv_camera_status);

        click(activity, R.id.rl_circle_bg);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(10, request.requestCode);
        assertEquals("0", state()[0]);

        // the activity has its own DevicePolicyManager under Robolectric
        shadowOf(dpm).setActiveAdmin(admin);
        // Marking only the shared manager is not enough, because the result handler asks the
        // activity's own manager.
        shadowOf((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(cameraDisabled());
        assertEquals(activity.getString(R.string.txt_blocked), status.getText().toString());
        assertEquals("1", state()[1]);
        assertEquals(R.drawable.ic_widget_camera_disable, widgetIcon(widgets, widget));

        // The second press, with the admin already active, unblocks directly and starts no admin
        // request.
        click(activity, R.id.rl_circle_bg);
        assertFalse(cameraDisabled());
        assertEquals(activity.getString(R.string.txt_unblocked), status.getText().toString());
        assertEquals("0", state()[1]);
        assertEquals(R.drawable.ic_widget_camera_enable, widgetIcon(widgets, widget));
    }
}
