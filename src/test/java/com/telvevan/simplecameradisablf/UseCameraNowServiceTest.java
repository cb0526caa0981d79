/*
 * Calls UseCameraNowService's handler directly, with ThisIsAnAlarm set to "YES" or "NO" and
 * originalAppState1 set to "1". Each branch is checked by the activity it starts, the camera
 * policy, state slot 1 and the next scheduled alarm. run, started and alarms are the shared steps,
 * and BusyCamera replaces Camera.open for the one test that needs the camera held.
 */
package com.telvevan.simplecameradisablf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.telvevan.simplecameradisablf.services.UseCameraNowService;
import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branches of UseCameraNowService. */
public class UseCameraNowServiceTest extends AppTestBase {

    /** Camera.open() as it fails while another app holds the camera. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Throwing from open stands for a held camera; cameraInUseSchedulesAgain expects the
         * restore to wait rather than block.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void noStateFileOrUnpaidOpensAbout() {
        // The first run has no state written and opens About. After activateAdmin, slot 6 is still
        // unset and About opens again, this time with fromWhere "UseCameraNowService", and no
        // alarm is set.
        run("NO");
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
        activateAdmin();
        run("NO");
        assertEquals("UseCameraNowService", started().getStringExtra("fromWhere"));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void passwordOpensPasswordScreen() {
        activateAdmin();
        setState(6, "1");
        setState(1, "1");
        // The block is set in both the policy and slot 1, so the asserts show that a password
        // leaves both untouched.
        dpm.setCameraDisabled(admin, true);
        setPassword(0, "1234");
        run("NO");
        Intent password = started();
        assertEquals(SetPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("widget", password.getStringExtra("source"));
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
    }

    @Test
    public void noAdminOnlyOpensCamera() {
        setState(6, "1");
        // Without an admin the service only opens the camera: slot 1 stays "0" and no alarm is
        // set.
        run("NO");
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started().getAction());
        assertEquals("0", state()[1]);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void cancelledAlarmDoesNothing() {
        activateAdmin();
        setState(6, "1");
        // With "Alarm" set to "cancel" in the default preferences, an alarm run changes nothing,
        // although originalAppState1 is "1".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Alarm", "cancel").commit();
        run("YES");
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraInUseSchedulesAgain() {
        activateAdmin();
        setState(6, "1");
        // Delay "5" gives a retry 5 * 60000 ms later, checked to within 500 ms. The new alarm
        // carries oldState "1" for the next attempt.
        setPassword(2, "5");
        run("YES");
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 5 * 60000, alarm.getTriggerAtMs(), 500);
        assertEquals("1", shadowOf(alarm.operation).getSavedIntent().getStringExtra("oldState"));
    }

    @Test
    public void noPasswordFileRestoresAfterTheDefaultTimer() {
        shadowOf(dpm).setActiveAdmin(admin);
        dpm.setCameraDisabled(admin, true);
        // State is built by hand and setPassword is never called, so the password file does not
        // exist. The service falls back to the same five-minute timer that delay "5" gives.
        FileUtils.getInstance().createStateTxtFile(app);
        String[] state = state();
        state[0] = "1";
        state[1] = "1";
        state[6] = "1";
        FileUtils.getInstance().updateStateTxtFile(app, state);
        run("NO");
        assertFalse(cameraDisabled());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started().getAction());
        assertEquals(System.currentTimeMillis() + 5 * 60000, alarms().getNextScheduledAlarm().getTriggerAtMs(), 500);
    }

    private void run(String alarm) {
        // originalAppState1 "1" is the state that an alarm run puts back.
        Intent intent = new Intent(app, UseCameraNowService.class).putExtra("ThisIsAnAlarm", alarm)
                .putExtra("originalAppState1", "1");
        Robolectric.buildIntentService(UseCameraNowService.class, intent).create().handleIntent();
    }

    private Intent started() {
        // Each call takes the next recorded activity start, so a second call sees the start after
        // the first.
        return shadowOf(app).getNextStartedActivity();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }
}
