package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.PluginActivity;
import com.telvevan.simplecameradisablf.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the Tasker/Locale plug-in. */
public class PluginJobTest extends AppTestBase {

    private static final String EDIT = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    private static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String EXTRA = "com.telvevan.simplecameradisablf.extra.CAMERA_DISABLE";

    @Test
    public void editAnswersBlockAndUnblock() {
        setState(6, "1");
        Intent edit = new Intent(EDIT).setPackage(app.getPackageName());
        assertEquals(PluginActivity.class.getName(), app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);

        PluginActivity block = Robolectric.buildActivity(PluginActivity.class, edit).setup().get();
        block.findViewById(R.id.btn_block_camera).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(block).getResultCode());
        assertTrue(shadowOf(block).getResultIntent().getBooleanExtra(EXTRA, false));
        assertEquals("Disable Camera", shadowOf(block).getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));

        PluginActivity unblock = Robolectric.buildActivity(PluginActivity.class, edit).setup().get();
        unblock.findViewById(R.id.btn_unblock_camera).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(unblock).getResultCode());
        assertFalse(shadowOf(unblock).getResultIntent().getBooleanExtra(EXTRA, true));
        assertEquals("Enable Camera", shadowOf(unblock).getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
    }

    @Test
    public void editUnpaidOpensAbout() {
        PluginActivity plugin = Robolectric.buildActivity(PluginActivity.class, new Intent(EDIT)).setup().get();
        assertEquals("PRO Feature", ShadowToast.getTextOfLatestToast());
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("Plugin", about.getStringExtra("fromWhere"));
        assertTrue(plugin.isFinishing());
    }

    @Test
    public void fireAppliesTheSetting() {
        activateAdmin();
        setTime(2, "1");
        AppUtils.getInstance().disableCameraTime(app, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        app.sendBroadcast(new Intent(FIRE).putExtra(EXTRA, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        app.sendBroadcast(new Intent(FIRE).putExtra(EXTRA, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
    }
}
