/*
 * Resolves the launcher intent, checks that it names SimpleCameraDisable and builds that activity.
 * It then checks the first state: the unblocked status text, a visible mode chart with three
 * regions, and the three files created in the app's private file directory.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.widget.TextView;

import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher activity opens the main screen and creates the state files. */
public class StartJobTest extends AppTestBase {

    @Test
    public void launcherOpensMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SimpleCameraDisable.class.getName(), launch.getComponent().getClassName());

        SimpleCameraDisable activity = Robolectric.buildActivity(SimpleCameraDisable.class, launch).setup().get();

        TextView status = activity.findViewById(R.id.tv_camera_status);
        assertEquals(activity.getString(R.string.txt_unblocked), status.getText().toString());
        SemiCircle modes = activity.findViewById(R.id.semi_circle_chart);
        assertTrue(modes.isShown());
        // One region per mode; TimeBlockJobTest touches region 0 to reach the schedule.
        assertEquals(3, modes.regionList.size());
        assertTrue(app.getFileStreamPath("StateFile.txt").exists());
        assertTrue(app.getFileStreamPath("TimeFile.txt").exists());
        assertTrue(app.getFileStreamPath("encFile.txt").exists());
    }
}
