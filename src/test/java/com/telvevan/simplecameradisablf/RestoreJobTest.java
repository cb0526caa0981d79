/*
 * Sends the system broadcasts for boot, clock change and package replacement, and calls the
 * application's onCreate directly, then checks that the saved mode comes back: the camera block,
 * the two schedule alarms or the started location service. Each test writes state through the base
 * class helpers first. It then broadcasts and drains the main looper, so the manifest receivers
 * have run before the asserts.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.os.Looper;

import com.telvevan.simplecameradisablf.application.SimpleCameraDisableApp;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot, time change, app update and the app's start bring the saved mode back. */
public class RestoreJobTest extends AppTestBase {

    /**
     * The location service is matched by action string rather than by component, because the
     * started intent is compared with getAction().
     */
    private static final String LOCATION_SERVICE = "com.telvevan.simplecameradisablf.services.CameraDisableService";

    @Test
    public void bootBlocksAgainInStaticMode() {
        activateAdmin();
        setState(1, "1");
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
    }

    @Test
    public void timeChangeSetsTheScheduleAgain() {
        // The day slot is today's DAY_OF_WEEK plus one, so the schedule is on for today and both
        // alarms fall on today's date, offset 0 in at().
        setTime(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 1, "1");
        setTime(0, "09:00 am");
        setTime(1, "05:30 pm");
        // With option 0 as the last selected one, the time-change receiver rebuilds the 09:00 and
        // 17:30 alarms.
        MySharedPreference.getInstance(app).setLastSelectedOption(0);
        broadcast(Intent.ACTION_TIME_CHANGED);
        assertEquals(at(9, 0, 0), alarm(app, 1).triggerAtTime);
        assertEquals(at(17, 30, 0), alarm(app, 2).triggerAtTime);
    }

    @Test
    public void updateRestartsLocationBlocking() {
        setState(1, "2");
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertEquals(LOCATION_SERVICE, shadowOf(app).getNextStartedService().getAction());
        assertEquals(2, MySharedPreference.getInstance(app).getLastSelectedOption());
    }

    @Test
    public void startOfAnOldVersionRestartsLocationBlocking() {
        setState(1, "2");
        ((SimpleCameraDisableApp) app).onCreate();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LOCATION_SERVICE, service.getAction());
        assertEquals("on", service.getStringExtra("screen_state"));
        assertEquals("1", MySharedPreference.getInstance(app).getAppVersion());
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling runs the receivers queued by sendBroadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
