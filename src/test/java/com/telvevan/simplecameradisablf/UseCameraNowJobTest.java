/*
 * Follows "use camera now" from the launcher activity to the restore. LaunchUseCamServiceActivity
 * starts UseCameraNowService with ThisIsAnAlarm "NO", and the service lifts the block, opens the
 * still camera and sets an alarm for TakePicAlarmReciever that carries the old state. Sending that
 * alarm starts the service again with "YES", which blocks once more and sets slot 1 back to "1".
 */
package com.telvevan.simplecameradisablf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.telvevan.simplecameradisablf.receiver.TakePicAlarmReciever;
import com.telvevan.simplecameradisablf.services.UseCameraNowService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Use camera now" lifts the block, opens the camera, and the alarm brings it back. */
public class UseCameraNowJobTest extends AppTestBase {

    @Test
    public void useCameraNowLiftsBlockUntilAlarm() throws Exception {
        activateAdmin();
        setState(6, "1");
        setState(1, "1");
        // With delay slot 2 at "0", the alarm comes about 2000 ms later, checked to within 500 ms
        // below.
        setPassword(2, "0");
        dpm.setCameraDisabled(admin, true);

        Robolectric.buildActivity(LaunchUseCamServiceActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UseCameraNowService.class.getName(), service.getComponent().getClassName());
        assertEquals("NO", service.getStringExtra("ThisIsAnAlarm"));
        // The started service is only recorded, so the test runs its handler itself.
        Robolectric.buildIntentService(UseCameraNowService.class, service).create().handleIntent();

        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 2000, alarm.getTriggerAtMs(), 500);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TakePicAlarmReciever.class.getName(), fired.getComponent().getClassName());
        assertEquals("1", fired.getStringExtra("oldState"));

        // Sending the PendingIntent delivers its saved broadcast; idling lets the receiver start
        // the service with "YES".
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals("YES", restore.getStringExtra("ThisIsAnAlarm"));
        Robolectric.buildIntentService(UseCameraNowService.class, restore).create().handleIntent();
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
    }
}
