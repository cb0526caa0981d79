/*
 * Stores a whitelist row for a package, then sends the two removal broadcasts and checks
 * UninstallAppReceiver. On an update the row stays. On full removal the row is deleted, and the
 * launcher's uninstall-shortcut intent is broadcast with the row's name and a shortcut intent that
 * carries the package name.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.receiver.UninstallAppReceiver;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A removed app loses its whitelist row and its shortcut. */
public class UninstallAppJobTest extends AppTestBase {

    @Test
    public void removedAppLosesRowAndShortcut() {
        WhiteListAppBean bean = new WhiteListAppBean();
        bean.setName("Cam App");
        bean.setPackageName("com.example.cam");
        bean.setIsSel(1);
        DatabaseUtil.getInstance(app).addWhiteListApp(bean);

        // Robolectric registers manifest receivers with their actions only; add the filter's scheme.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof UninstallAppReceiver) {
                // Without the "package" scheme, the data URI "package:com.example.cam" would not
                // match the filter and the receiver would never run.
                receiver.getIntentFilter().addDataScheme("package");
            }
        }
        // An update sends PACKAGE_REMOVED first; only an uninstall sends PACKAGE_FULLY_REMOVED.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.cam"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one row: a removal with EXTRA_REPLACING set must leave the whitelist alone.
        assertEquals(1, DatabaseUtil.getInstance(app).getEntityDeviceListCount("com.example.cam"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.cam")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, DatabaseUtil.getInstance(app).getEntityDeviceListCount("com.example.cam"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The uninstall-shortcut intent is the last broadcast recorded, after the two removal
        // broadcasts the test sent itself.
        Intent uninstall = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
        assertEquals("Cam App", uninstall.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = uninstall.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.example.cam", shortcut.getStringExtra("package_name"));
    }
}
