package com.telvevan.simplecameradisablf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.telvevan.simplecameradisablf.database.DataBaseHelper;
import com.telvevan.simplecameradisablf.receiver.BootReceiver;
import com.telvevan.simplecameradisablf.retrofit.ApiCall;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AdsUtils;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.inapp.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup. Robolectric gives each test a new application while the app's singletons keep
 * the last one; the application is created before @Before, so they are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected DevicePolicyManager dpm;
    protected ComponentName admin;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(app, CameraDeviceAdminReceiver.class);
    }

    @After
    public void resetStatics() throws Exception {
        clear(MySharedPreference.class, "uniqInstance");
        DataBaseHelper.mInstance = null;
        clear(DatabaseUtil.class, "dbDatabaseUtil");
        clear(AdsUtils.class, "adsUtils");
        clear(AdsUtils.class, "mInterstitialAd");
        clear(ApiCall.class, "apiCall");
        clear(AppUtils.class, "appUtils");
        FileUtils.appState = new String[16];
        FileUtils.passAndRate = new String[4];
        FileUtils.daytimeState = new String[13];
        CameraDisableService.serviceIsRunning = 0;
        CameraDisableService.cameraStatus = 0;
        CameraDisableService.networkProviderStatus = 0;
        CameraDisableService.serviceState = new String[2];
        Field boot = BootReceiver.class.getDeclaredField("isBootCompleted");
        boot.setAccessible(true);
        boot.set(null, false);
        Field purchases = IabHelper.class.getDeclaredField("testPurchases");
        purchases.setAccessible(true);
        ((Map<?, ?>) purchases.get(null)).clear();
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Device admin activated, as the system does it, and recorded as the app records it. */
    protected void activateAdmin() {
        shadowOf(dpm).setActiveAdmin(admin);
        FileUtils.getInstance().createAndCheckFiles(app);
        setState(0, "1");
    }

    protected String[] state() {
        return FileUtils.getInstance().getStateFromTxtFile(app, FileUtils.stateTxtFile);
    }

    protected void setState(int slot, String value) {
        FileUtils.getInstance().createAndCheckFiles(app);
        String[] state = state();
        state[slot] = value;
        FileUtils.getInstance().updateStateTxtFile(app, state);
        FileUtils.appState = state;
    }

    protected String[] password() {
        return FileUtils.getInstance().getPasswordFromTxtFile(app, FileUtils.passwordTxtFile);
    }

    protected void setPassword(int slot, String value) {
        FileUtils.getInstance().createAndCheckFiles(app);
        String[] password = password();
        password[slot] = value;
        FileUtils.getInstance().updatePasswordTxtFile(app, password);
        FileUtils.passAndRate = password;
    }

    protected String[] time() {
        return FileUtils.getInstance().getTimeFromTxtFile(app, FileUtils.timeTxtFile);
    }

    protected void setTime(int slot, String value) {
        FileUtils.getInstance().createAndCheckFiles(app);
        String[] time = time();
        time[slot] = value;
        FileUtils.getInstance().updateTimeTxtFile(app, time);
        FileUtils.daytimeState = time;
    }

    protected boolean cameraDisabled() {
        return dpm.getCameraDisabled(admin);
    }
}
