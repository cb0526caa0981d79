/*
 * Checks the schedule rules through DisableByTimeActivity, with an active admin and state slot 6
 * set before each test. Alarms go to today when today is on and otherwise to the next day that is
 * on. Switching the time option off means the whole day, and turning every day off cancels both
 * alarms. The pickers refuse a start that is not before the end.
 */
package com.telvevan.simplecameradisablf;

import android.app.AlarmManager;
import android.content.Context;

import com.telvevan.simplecameradisablf.ui.activity.DisableByTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.telvevan.simplecameradisablf.TimeBlockJobTest.DAYS;
import static com.telvevan.simplecameradisablf.TimeBlockJobTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** When the schedule's alarms go off (AppUtils) and which times DisableByTimeActivity takes. */
public class TimeScheduleRulesTest extends AppTestBase {

    /**
     * Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday. It serves as DAYS index plus one and
     * as time-file slot minus one.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Before
    public void proWithAdmin() {
        activateAdmin();
        setState(6, "1");
    }

    @Test
    public void alarmsGoOffTodayWhenOnElseOnTheNextDayOn() {
        setTime(0, "09:00 am");
        setTime(1, "05:30 pm");
        DisableByTimeActivity time = open(DisableByTimeActivity.class, null);
        // Two days ahead, with wrap-around: today = 3 gives 5, and today = 7 gives (7 + 1) % 7 + 1
        // = 2.
        int inTwoDays = (today + 1) % 7 + 1;
        click(time, DAYS[inTwoDays - 1]);
        assertEquals(at(9, 0, 2), alarm(time, 1).triggerAtTime);
        assertEquals(at(17, 30, 2), alarm(time, 2).triggerAtTime);

        // Turning today on as well moves both alarms from two days ahead to today, offset 0.
        click(time, DAYS[today - 1]);
        assertEquals(at(9, 0, 0), alarm(time, 1).triggerAtTime);
        assertEquals(at(17, 30, 0), alarm(time, 2).triggerAtTime);
    }

    @Test
    public void wholeDaysWhileTheTimeOptionIsOff() {
        setTime(0, "09:00 am");
        setTime(today + 1, "1");
        DisableByTimeActivity time = open(DisableByTimeActivity.class, null);
        click(time, R.id.cb_act_deact_time);
        assertFalse(time.findViewById(R.id.rl_start_time).isClickable());
        // With the time option off, the stored 09:00 is ignored and the alarms span 00:00 to 23:59
        // of today.
        assertEquals(at(0, 0, 0), alarm(time, 1).triggerAtTime);
        assertEquals(at(23, 59, 0), alarm(time, 2).triggerAtTime);
    }

    @Test
    public void noDayOnCancelsBothAlarms() {
        DisableByTimeActivity time = open(DisableByTimeActivity.class, null);
        // Wraps Saturday to Sunday: today = 7 gives 1.
        int tomorrow = today % 7 + 1;
        click(time, DAYS[tomorrow - 1]);
        // One day on gives two alarms, start and end; turning the same day off leaves none.
        assertEquals(2, scheduled(time));
        click(time, DAYS[tomorrow - 1]);
        assertEquals("0", time()[tomorrow + 1]);
        assertEquals(0, scheduled(time));
    }

    @Test
    public void pickerRefusesEqualAndOvernightRanges() {
        setTime(today + 1, "1");
        DisableByTimeActivity time = open(DisableByTimeActivity.class, null);
        // 23:59 is not before the default end of 11:59 pm, so the start stays "00:00 am" and
        // nothing is scheduled. 12:15 is accepted next, and an end of 06:00 falls before it and is
        // refused, so the end stays 11:59 pm.
        pick(time, R.id.rl_start_time, 23, 59);
        assertEquals(time.getString(R.string.msg_invalid_start_time), ShadowToast.getTextOfLatestToast());
        assertEquals("00:00 am", time()[0]);
        assertEquals(0, scheduled(time));

        pick(time, R.id.rl_start_time, 12, 15);
        assertEquals(at(12, 15, 0), alarm(time, 1).triggerAtTime);
        pick(time, R.id.rl_end_time, 6, 0);
        assertEquals(time.getString(R.string.msg_invalid_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals("11:59 pm", time()[1]);
        assertEquals(at(23, 59, 0), alarm(time, 2).triggerAtTime);
    }

    /**
     * Counts the alarms on the given context's own AlarmManager, which under Robolectric is
     * separate from the application's one.
     */
    private int scheduled(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }
}
