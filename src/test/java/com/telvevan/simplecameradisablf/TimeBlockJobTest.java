/*
 * Walks the whole time mode: select the left region of the mode chart, press the circle to open
 * DisableByTimeActivity, switch on today, set 09:00 to 17:30 and check both alarms. Each alarm is
 * then fired, and the test checks the block, state slot 1, the notification text and that the
 * alarm has moved seven days on. pick is shared with TimeScheduleRulesTest to drive the time
 * picker dialog.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telvevan.simplecameradisablf.ui.activity.DisableByTimeActivity;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left mode opens the schedule, whose alarms block at the start and unblock at the end. */
public class TimeBlockJobTest extends AppTestBase {

    /**
     * Day toggles are in Calendar.DAY_OF_WEEK order, so DAYS[dayOfWeek - 1] is that day's view;
     * Sunday, value 1, is index 0.
     */
    static final int[] DAYS = {R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6, R.id.tv_day7};

    @Test
    public void leftModeSchedulesBlockAndUnblock() {
        activateAdmin();
        setState(6, "1");
        SimpleCameraDisable main = open(SimpleCameraDisable.class, null);
        SemiCircle modes = main.findViewById(R.id.semi_circle_chart);
        Region left = modes.regionList.get(0);
        Rect b = left.getBounds();
        int x = b.left, y = b.centerY();
        // The bounds are a rectangle but the region is a slice of the semicircle, so the left edge
        // at centre height can lie outside it. Stepping right finds the first pixel the region
        // itself contains.
        while (!left.contains(x, y)) {
            x++;
        }
        // Only a down event is sent; the test relies on it alone to select the mode before the
        // circle is clicked.
        modes.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        main.findViewById(R.id.rl_circle_bg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DisableByTimeActivity.class.getName(), started.intent.getComponent().getClassName());

        DisableByTimeActivity time = open(DisableByTimeActivity.class, started.intent);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        click(time, DAYS[today - 1]);
        // Day flags sit in the time file at DAY_OF_WEEK + 1, after the start and end times in
        // slots 0 and 1.
        assertEquals("1", time()[today + 1]);
        pick(time, R.id.rl_start_time, 9, 0);
        pick(time, R.id.rl_end_time, 17, 30);
        assertEquals("09:00 am", time()[0]);
        assertEquals("05:30 pm", time()[1]);
        assertEquals(at(9, 0, 0), alarm(time, 1).triggerAtTime);
        assertEquals(at(17, 30, 0), alarm(time, 2).triggerAtTime);

        // AlarmManager is per context under Robolectric; the fired receiver reschedules in the screen's one
        fire(alarm(time, 1));
        assertTrue(cameraDisabled());
        // A timed block leaves "3" in slot 1, while the static block in StaticBlockJobTest leaves
        // "1".
        assertEquals("3", state()[1]);
        assertEquals(app.getString(R.string.notification_camera_disabled), notificationText());
        // After firing, the receiver reschedules the same alarm seven days later, at(9, 0, 7), in
        // the screen's AlarmManager.
        assertEquals(at(9, 0, 7), alarm(time, 1).triggerAtTime);

        fire(alarm(time, 2));
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
        assertEquals(app.getString(R.string.notification_camera_enabled), notificationText());
        assertEquals(at(17, 30, 7), alarm(time, 2).triggerAtTime);
    }

    /**
     * Opens the picker from a row, sets the time and presses OK. The final idle lets any posted
     * saving and rescheduling finish before the caller asserts.
     */
    static void pick(Activity activity, int row, int hour, int minute) {
        click(activity, row);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
