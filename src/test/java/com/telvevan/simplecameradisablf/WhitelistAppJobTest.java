/*
 * Starts from a blocked camera and runs a whitelisted app's shortcut.
 * WhitelistAppControllerActivity must launch the app and UseCameraNowService for it, and running
 * that service must re-enable the camera and set state()[1] to "0". Usage events then drive the
 * restore: while the app is the newest foreground event no alarm exists. Once the launcher is
 * newer, an alarm about 60 s ahead must target TakePicAlarmReciever with oldState "1".
 */
package com.telvevan.simplecameradisablf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.telvevan.simplecameradisablf.receiver.TakePicAlarmReciever;
import com.telvevan.simplecameradisablf.services.UseCameraNowService;
import com.telvevan.simplecameradisablf.ui.activity.WhitelistAppControllerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A whitelisted app's shortcut lifts the block until the app leaves the foreground. */
public class WhitelistAppJobTest extends AppTestBase {

    private static final String PKG = "com.example.cam";

    @Test
    public void shortcutLiftsBlockUntilAppLeaves() {
        activateAdmin();
        setState(6, "1");
        setState(1, "1");
        setPassword(2, "1");
        // Blocks the camera in the policy manager too, so cameraDisabled() turning false later
        // proves the service lifted it.
        dpm.setCameraDisabled(admin, true);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        installCameraApp(PKG, "Cam App");

        Intent shortcut = new Intent(app, WhitelistAppControllerActivity.class).setAction(Intent.ACTION_MAIN)
                .putExtra("package_name", PKG).putExtra("name", "Cam App");
        Robolectric.buildActivity(WhitelistAppControllerActivity.class, shortcut).setup();
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UseCameraNowService.class.getName(), service.getComponent().getClassName());
        assertEquals(PKG, service.getStringExtra("whitelist_app_package"));
        // handleIntent runs the service's work on the test thread, so the asserts right after it
        // see its effects.
        Robolectric.buildIntentService(UseCameraNowService.class, service).create().handleIntent();
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        foreground(PKG, 2000);
        assertNull(alarms.getNextScheduledAlarm());
        // This event is stamped at least 1 s after the app's (now2 - 1000 against an earlier now1
        // - 2000), so the launcher becomes the newest foreground package.
        foreground("com.android.launcher", 1000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent restore = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TakePicAlarmReciever.class.getName(), restore.getComponent().getClassName());
        assertEquals("1", restore.getStringExtra("oldState"));
        // Allows 500 ms either way around one minute from now, for the time the test itself
        // spends.
        assertEquals(System.currentTimeMillis() + 60000, alarm.getTriggerAtMs(), 500);
    }

    /**
     * Records a MOVE_TO_FOREGROUND event for pkg stamped ago ms in the past, then advances the
     * main looper 3 s so timed main-thread work gets to run.
     */
    private void foreground(String pkg, long ago) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis() - ago, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
