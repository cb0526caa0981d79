/*
 * Creates the app's files, opens the settings screen and steps the delay spinner through its four
 * entries, checking what each writes to the password file. It then taps the notification button
 * and checks the system settings intent that it starts.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;

import com.telvevan.simplecameradisablf.ui.activity.SettingsActivity;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "use camera now" delay and the notification settings button. */
public class SettingsJobTest extends AppTestBase {

    @Test
    public void delayIsSavedAndNotificationButtonOpensAppSettings() throws Exception {
        // The delay is written into the password file, so the files must exist before the activity
        // is built.
        FileUtils.getInstance().createAndCheckFiles(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner delay = settings.findViewById(R.id.spinner);
        assertEquals(2, delay.getSelectedItemPosition());
        String[] saved = new String[4];
        // Each selection is idled so the listener's write lands before slot 2 is read. Positions 0
        // to 3 store 0, 1, 5 and 15, and the starting position is 2.
        for (int position = 0; position < 4; position++) {
            delay.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            saved[position] = password()[2];
        }
        assertEquals("0 1 5 15", String.join(" ", saved));
        assertEquals(FileUtils.noPassword, password()[0]);

        PasswordJobsTest.tap(settings.findViewById(R.id.button_allow_notif));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.telvevan.simplecameradisablf", intent.getDataString());
    }
}
