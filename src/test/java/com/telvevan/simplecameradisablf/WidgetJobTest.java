/*
 * Creates a CameraWidgetProvider widget and checks that its icon follows the block. The widget
 * shows the enable icon at first, and the disable icon once the camera is blocked and an update
 * broadcast has been handled. Each run of the ToggleWidgetService that button1 starts must flip
 * the camera, state()[1] and the icon; the test tries this once in each direction.
 */
package com.telvevan.simplecameradisablf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.telvevan.simplecameradisablf.services.ToggleWidgetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget shows the block and its toggle button flips it. */
public class WidgetJobTest extends AppTestBase {

    @Test
    public void widgetShowsStateAndToggleFlipsBlock() {
        activateAdmin();
        setState(6, "1");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(CameraWidgetProvider.class, R.layout.widget_layout);
        assertEquals(R.drawable.ic_widget_camera_enable, widgetIcon(widgets, id));

        dpm.setCameraDisabled(admin, true);
        setState(1, "1");
        // The ids extra names which widgets the update is for; here only the one just created.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Robolectric delivers broadcasts through the main looper, so the update runs only once
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_widget_camera_disable, widgetIcon(widgets, id));

        widgets.getViewFor(id).findViewById(R.id.button1).performClick();
        Intent toggle = shadowOf(app).getNextStartedService();
        assertEquals(ToggleWidgetService.class.getName(), toggle.getComponent().getClassName());
        // No idling follows, so the service must redraw the widget within handleIntent itself for
        // the icon check to pass.
        Robolectric.buildIntentService(ToggleWidgetService.class, toggle).create().handleIntent();
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
        assertEquals(R.drawable.ic_widget_camera_enable, widgetIcon(widgets, id));

        Robolectric.buildIntentService(ToggleWidgetService.class, toggle).create().handleIntent();
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
        assertEquals(R.drawable.ic_widget_camera_disable, widgetIcon(widgets, id));
    }
}
