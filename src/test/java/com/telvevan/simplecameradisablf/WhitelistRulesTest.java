/*
 * Opens WhitelistAppControllerActivity through its shortcut intent with no purchase on record. The
 * first open must leave the stub interstitial loaded and start the app. The second open must use
 * the ad up, start the app and UseCameraNowService, and finish. For a stored row whose package was
 * never installed, opening must finish, broadcast an uninstall-shortcut with the label, and delete
 * the row.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.ui.activity.WhitelistAppControllerActivity;
import com.telvevan.simplecameradisablf.utils.AdsUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a whitelisted app: the interstitial every second time and an app that is gone. */
public class WhitelistRulesTest extends AppTestBase {

    private static final String PKG = "com.example.cam";

    @Test
    public void unpaidUserSeesAdEverySecondOpenThenApp() {
        activateAdmin();
        installCameraApp(PKG, "Cam App");

        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd ad = AdsUtils.getInstance(app).getInterstitialAd();
        open();
        // The stub clears loaded only in show(), so true means no ad was shown on this open.
        assertTrue(ad.isLoaded());
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        WhitelistAppControllerActivity second = open();
        assertFalse(ad.isLoaded());
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // getNextStartedService returns the oldest start not yet read, which may come from either
        // open; only its package extra is checked.
        assertEquals(PKG, shadowOf(app).getNextStartedService().getStringExtra("whitelist_app_package"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void goneAppLosesShortcutAndRow() {
        activateAdmin();
        // The row is stored without installCameraApp, so the package manager has no package PKG.
        addRow();
        assertTrue(open().isFinishing());
        Intent uninstall = lastBroadcast();
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
        assertEquals("Cam App", uninstall.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(0, DatabaseUtil.getInstance(app).getEntityDeviceListCount(PKG));
    }

    private WhitelistAppControllerActivity open() {
        Intent shortcut = new Intent(app, WhitelistAppControllerActivity.class).setAction(Intent.ACTION_MAIN)
                .putExtra("package_name", PKG).putExtra("name", "Cam App");
        // setup() takes a fresh activity through create, start and resume, so every open is its
        // own instance.
        return Robolectric.buildActivity(WhitelistAppControllerActivity.class, shortcut).setup().get();
    }

    private void addRow() {
        WhiteListAppBean bean = new WhiteListAppBean();
        bean.setName("Cam App");
        bean.setPackageName(PKG);
        bean.setIsSel(1);
        DatabaseUtil.getInstance(app).addWhiteListApp(bean);
    }
}
