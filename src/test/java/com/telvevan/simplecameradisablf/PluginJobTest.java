package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/** The Tasker/Locale plug-in. */
public class PluginJobTest extends AppTestBase {

    /**
     * Action and extra names of the plug-in protocol; these exact strings must match what the
     * app's manifest and receiver expect.
     */
    private static final String EDIT = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    private static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    @Test
    public void hostFiresTheEditedSetting() {
        setState(6, "1");
        activateAdmin();
        setTime(2, "1");
        AppUtils.getInstance().disableCameraTime(app, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        app.sendBroadcast(new Intent(FIRE).putExtra(BUNDLE, edit(R.id.btn_block_camera, "Disable Camera")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameraDisabled());
        assertEquals("1", state()[1]);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        app.sendBroadcast(new Intent(FIRE).putExtra(BUNDLE, edit(R.id.btn_unblock_camera, "Enable Camera")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cameraDisabled());
        assertEquals("0", state()[1]);
    }

    /** The host's part: it keeps the bundle of the edit's result (and its blurb as the label). */
    private Bundle edit(int button, String blurb) {
        // setPackage limits resolution to this app, and the check confirms the manifest routes the
        // edit action to PluginActivity.
        Intent edit = new Intent(EDIT).setPackage(app.getPackageName());
        assertEquals(PluginActivity.class.getName(), app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        PluginActivity plugin = Robolectric.buildActivity(PluginActivity.class, edit).setup().get();
        plugin.findViewById(button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
        assertEquals(blurb, shadowOf(plugin).getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        // The returned bundle is what a host would store and later send back unchanged in the fire
        // broadcast.
        return shadowOf(plugin).getResultIntent().getBundleExtra(BUNDLE);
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
}
