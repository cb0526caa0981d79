/*
 * Sends the device-admin enabled and disabled broadcasts and checks what the app's receiver writes
 * to the first two lines of the state file. On disable it also checks that CameraDisableService is
 * stopped, its static running flag is cleared, and a placed home-screen widget switches icon. Each
 * broadcast reaches the receiver only when the main looper is idled.
 */
package com.telvevan.simplecameradisablf;

import android.app.admin.DeviceAdminReceiver;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.telvevan.simplecameradisablf.CameraWidgetProvider;
import com.telvevan.simplecameradisablf.services.CameraDisableService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CameraDeviceAdminReceiver records activation and deactivation. */
public class DeviceAdminJobTest extends AppTestBase {

    @Test
    public void enableAndDisableAreRecorded() {
        setState(6, "1");
        setState(1, "1");
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        // Broadcasts are queued on the main looper; without this idle the receiver would not have
        // run when the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", state()[0]);
        assertEquals("0", state()[1]);

        setState(1, "2");
        CameraDisableService.serviceIsRunning = 1;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created while the running flag is 1, so it starts with the camera-disable
        // icon; after the disable broadcast it must show the enable icon.
        int widget = widgets.createWidget(CameraWidgetProvider.class, R.layout.widget_layout);
        assertEquals(R.drawable.ic_widget_camera_disable, widgetIcon(widgets, widget));
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", state()[0]);
        assertEquals("0", state()[1]);
        assertEquals(0, CameraDisableService.serviceIsRunning);
        // The stopped service is identified by its action string, which is the service class's
        // full name.
        assertEquals("com.telvevan.simplecameradisablf.services.CameraDisableService",
                shadowOf(app).getNextStoppedService().getAction());
        assertEquals(R.drawable.ic_widget_camera_enable, widgetIcon(widgets, widget));
    }
}
