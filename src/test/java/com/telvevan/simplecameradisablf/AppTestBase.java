/*
 * Base class for the app's Robolectric tests. Before each test it fetches the application, its
 * DevicePolicyManager and the admin ComponentName. After each test it nulls or replaces the app's
 * static singletons and cached arrays, directly or through reflection. Helpers read and write the
 * state, password and time text files through FileUtils and copy each write into FileUtils' static
 * arrays, so code reading either one sees the same slots. Other helpers open activities with
 * device-wide settings copied into their own managers, click and idle the main looper, find and
 * fire scheduled alarms, and install fake camera apps.
 */
package com.telvevan.simplecameradisablf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.telvevan.simplecameradisablf.database.DataBaseHelper;
import com.telvevan.simplecameradisablf.receiver.BootReceiver;
import com.telvevan.simplecameradisablf.retrofit.ApiCall;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.services.UseCameraNowService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AdsUtils;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.inapp.IabHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNull;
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
        // The application changes per test, so dpm and admin are fetched again each time and kept
        // in instance fields rather than statics.
        app = RuntimeEnvironment.getApplication();
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(app, CameraDeviceAdminReceiver.class);
    }

    @After
    public void resetStatics() throws Exception {
        // Each clear nulls a private static through reflection, dropping objects that still refer
        // to the previous test's application.
        clear(MySharedPreference.class, "uniqInstance");
        DataBaseHelper.mInstance = null;
        clear(DatabaseUtil.class, "dbDatabaseUtil");
        clear(AdsUtils.class, "adsUtils");
        clear(AdsUtils.class, "mInterstitialAd");
        clear(ApiCall.class, "apiCall");
        clear(AppUtils.class, "appUtils");
        // The cached arrays are replaced by new arrays of fixed length with all entries null,
        // rather than set to null.
        FileUtils.appState = new String[16];
        FileUtils.passAndRate = new String[4];
        FileUtils.daytimeState = new String[13];
        // Service flags go back to 0 and its two-slot state is emptied, so a test never sees a
        // running service left by an earlier one.
        CameraDisableService.serviceIsRunning = 0;
        CameraDisableService.cameraStatus = 0;
        CameraDisableService.networkProviderStatus = 0;
        CameraDisableService.serviceState = new String[2];
        // Private statics in BootReceiver and UseCameraNowService are reset by reflection, to
        // false and to a new four-slot array.
        Field boot = BootReceiver.class.getDeclaredField("isBootCompleted");
        boot.setAccessible(true);
        boot.set(null, false);
        Field pass = UseCameraNowService.class.getDeclaredField("pass");
        pass.setAccessible(true);
        pass.set(null, new String[4]);
        // IabHelper's static test-purchase map is emptied in place rather than reassigned.
        Field purchases = IabHelper.class.getDeclaredField("testPurchases");
        purchases.setAccessible(true);
        ((Map<?, ?>) purchases.get(null)).clear();
        // A click switches ButterKnife's clicks off until a posted task runs, which a test's end drops.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Dropping this singleton also drops every receiver the test registered on it.
        clear(LocalBroadcastManager.class, "mInstance");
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
        // All slots are read from the file first, so writing the array back changes only the
        // chosen slot.
        String[] state = state();
        state[slot] = value;
        FileUtils.getInstance().updateStateTxtFile(app, state);
        // The cache gets the very array that was written, not a copy; a later change to it by the
        // test shows up in the app without a file write.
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
        // Checks only this test's admin, on the application context's manager.
        return dpm.getCameraDisabled(admin);
    }

    /**
     * Builds the screen with the admin active and the network provider on in its own managers:
     * both are device-wide on a device, while Robolectric keeps them per context.
     */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Building without setup gives the activity object before onCreate runs, so its own
        // managers can be prepared first.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        shadowOf((DevicePolicyManager) controller.get().getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        T activity = controller.setup().get();
        // Runs whatever creation and resume posted to the main looper before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** ButterKnife takes the next click only after its posted reset, hence the idle. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one scheduled alarm of this type (1 start, 2 end) in the context's AlarmManager. */
    protected static ScheduledAlarm alarm(Context context, int type) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm found = null;
        // Alarms are told apart by the int extra type of the intent each PendingIntent wraps. A
        // missing extra reads as 0, so such an alarm never matches 1 or 2.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("type", 0) == type) {
                // A second match fails the test; when nothing matches, null is returned.
                assertNull(found);
                found = alarm;
            }
        }
        return found;
    }

    /**
     * Today at hour:minute with seconds and ms zeroed, then shifted by days, in the default time
     * zone. For example, at(8, 30, 1) is tomorrow at 08:30:00.000. Hour and minute are set, not
     * added, so a result with days 0 can lie before now.
     */
    protected static long at(int hour, int minute, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    protected static void fire(ScheduledAlarm alarm) {
        try {
            // Sends the wrapped intent as the system would when the alarm goes off; a cancelled
            // PendingIntent becomes a test failure instead of a checked exception.
            alarm.operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Idles so the receiver or service the intent reaches has finished before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Body text of notification id 1. Throws a NullPointerException when no notification with
        // that id was posted.
        return shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    protected static int widgetIcon(ShadowAppWidgetManager widgets, int widget) {
        // Resource id of the drawable behind R.id.button1 in the widget's current views, which
        // lets a test tell which icon is shown.
        return shadowOf(widgets.getViewFor(widget).findViewById(R.id.button1).getBackground()).getCreatedFromResId();
    }

    /** An installed app with a launcher activity that asks for the camera. */
    protected void installCameraApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        // The package alone has no launcher entry; the activity and the MAIN/LAUNCHER filter added
        // next make queries for launcher activities find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    protected Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The latest broadcast sent on the application. Throws when none has been sent.
        return sent.get(sent.size() - 1);
    }
}
