/*
 * Runs the whitelist screen with usage access denied. WhiteListActivity must first start the
 * usage-access hint, then the settings intent, and still list the installed camera app. Clicking
 * that row's selection icon must broadcast a launcher install-shortcut whose inner intent targets
 * WhitelistAppControllerActivity with the package and label extras, and must store isSel 1. A
 * second click must broadcast the uninstall action and store 0.
 */
package com.telvevan.simplecameradisablf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.ui.activity.HintUsageAccessActivity;
import com.telvevan.simplecameradisablf.ui.activity.WhiteListActivity;
import com.telvevan.simplecameradisablf.ui.activity.WhitelistAppControllerActivity;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The whitelist lists camera apps; a row's toggle adds or removes its shortcut. */
public class WhiteListJobTest extends AppTestBase {

    private static final String PKG = "com.example.cam";

    @Test
    public void listsCameraAppsAndToggleSavesShortcut() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denies usage-stats access for this app's uid; the started-activity checks below expect
        // the activity to answer that with the hint and the settings page.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccess";
        // Robolectric's package manager resolves no activity by default, so the settings action is
        // given one here.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        installCameraApp(PKG, "Cam App");

        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        // Each getNextStartedActivity call consumes one intent, so these two lines also require
        // the hint to be started before the settings intent.
        assertEquals(HintUsageAccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        View row = row(activity.findViewById(R.id.rv_app_list), "Cam App");

        row.findViewById(R.id.iv_selection).performClick();
        Intent install = lastBroadcast();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WhitelistAppControllerActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(PKG, shortcut.getStringExtra("package_name"));
        assertEquals("Cam App", shortcut.getStringExtra("name"));
        // selection() gives -1 when no row exists, so 1 proves the row was both stored and
        // selected.
        assertEquals(1, selection());

        // Drains what the first click queued on the main looper before the second click is made.
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.iv_selection).performClick();
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", lastBroadcast().getAction());
        assertEquals(0, selection());
    }

    /**
     * Polls up to 100 times. Each pass sleeps 20 ms of real time so other threads can run,
     * advances the main looper 100 ms, then scans the attached children, which in a RecyclerView
     * are only the laid-out rows. It waits at most about 2 s of wall time and 10 s of looper time
     * before failing with the label in the message.
     */
    private View row(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView label = list.getChildAt(c).findViewById(R.id.tv_name);
                if (name.equals(label.getText().toString())) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Returns the isSel of the first stored row for PKG, or -1 when there is none, so a missing
     * row differs from an unselected one (0).
     */
    private int selection() {
        for (WhiteListAppBean bean : DatabaseUtil.getInstance(app).getWhiteAppList()) {
            if (bean.getPackageName().equals(PKG)) {
                return bean.getIsSel();
            }
        }
        return -1;
    }
}
