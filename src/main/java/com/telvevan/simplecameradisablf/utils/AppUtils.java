/*
 * Shared helper around the device admin API and the app's saved state. Camera changes go through
 * setCameraState, which requires the CameraDeviceAdminReceiver admin to be active, then writes the
 * mode into appState and the state file and updates the widget icon. The schedule path loads
 * daytimeState through FileUtils, works out the next trigger for the start and end alarms, and
 * registers RTC wakeups that reach TimeAlarmReceiver with a type extra of 1 or 2. The remaining
 * helpers post the status notification, start or stop the location service, check usage access and
 * send launcher shortcut broadcasts.
 */
package com.telvevan.simplecameradisablf.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import com.telvevan.simplecameradisablf.CameraDeviceAdminReceiver;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.receiver.TimeAlarmReceiver;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.ui.activity.WhitelistAppControllerActivity;

import java.util.Calendar;

/**
 * Device admin, camera policy, schedule alarms, notification and shortcut helpers. The camera mode
 * is kept in FileUtils.appState[1]: "0" none, "1" static, "2" location, "3" time.
 */
public class AppUtils {

    /**
     * Created lazily by getInstance and then shared. The two fields below are overwritten on every
     * initDevicePolicyManager call.
     */
    private static AppUtils appUtils;
    /**
     * Callers compare the request code against this in onActivityResult to pick up the admin
     * prompt's answer.
     */
    public static final int ADMIN_REQUEST = 10;

    /**
     * Both fields stay null until initDevicePolicyManager has run, so the two getters return null
     * before any admin-related call.
     */
    private DevicePolicyManager devicePolicyManager;
    private ComponentName componentName;

    private AppUtils() {

    }

    public static AppUtils getInstance() {
        if (appUtils == null) {
            appUtils = new AppUtils();
        }
        return appUtils;
    }

    /**
     * Every admin-related method calls this first, so the manager and component always come from
     * the most recent context passed in.
     */
    public void initDevicePolicyManager(Context context) {
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(context, CameraDeviceAdminReceiver.class);
    }

    public DevicePolicyManager getDevicePolicyManager() {
        return devicePolicyManager;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    /**
     * True when the admin is active. From an activity a missing admin is asked for at once.
     */
    public boolean isAdminRights(Context context) {
        // From an activity this may start the system admin prompt as a side effect, and it returns
        // false before the user answers.
        if (context instanceof Activity) {
            return openCameraManagerSetting((Activity) context);
        }
        initDevicePolicyManager(context);
        // From a non-activity context only the state is read, and no prompt is shown.
        return devicePolicyManager.isAdminActive(componentName);
    }

    /**
     * Asks for device admin when it is not active. The answer comes back to the activity under
     * ADMIN_REQUEST.
     */
    public boolean openCameraManagerSetting(Activity activity) {
        initDevicePolicyManager(activity);
        // If the admin is already active, no prompt is shown and the caller can go on at once.
        if (devicePolicyManager.isAdminActive(componentName)) {
            return true;
        }
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_message));
        // false here means only that the prompt was shown; the real answer comes later.
        activity.startActivityForResult(intent, ADMIN_REQUEST);
        return false;
    }

    /**
     * Blocks the camera and saves mode in appState[1]. A restore or a schedule (isFromUser false)
     * reads the state file first, since the arrays in memory may be stale there.
     */
    public boolean disableCamera(Context context, boolean isFromUser, String mode) {
        return setCameraState(context, isFromUser, true, mode);
    }

    public boolean enableCamera(Context context, boolean isFromUser) {
        // Enabling always stores mode "0", so any static, location or time mode saved in
        // appState[1] is cleared.
        return setCameraState(context, isFromUser, false, "0");
    }

    private boolean setCameraState(Context context, boolean isFromUser, boolean isDisabled, String mode) {
        initDevicePolicyManager(context);
        // Without an active admin nothing changes: there is no policy call, no state write and no
        // widget update, and false is returned.
        if (!devicePolicyManager.isAdminActive(componentName)) {
            return false;
        }
        // The policy is applied first, and the stored mode and widget icon follow it.
        devicePolicyManager.setCameraDisabled(componentName, isDisabled);
        if (!isFromUser) {
            FileUtils.getInstance().initState(context);
        }
        FileUtils.appState[1] = mode;
        FileUtils.getInstance().updateStateTxtFile(context, FileUtils.appState);
        // The widget icon follows isDisabled, so it shows blocked after disableCamera and open
        // after enableCamera.
        ToggleWidgetService.UpdateWidgetIcon(context, isDisabled);
        return true;
    }

    /**
     * True only on an Android emulator, so that a real device or a test host keeps the purchase
     * check.
     */
    public boolean isEmulator() {
        // Any one of the four build markers is enough for this to return true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.MODEL.contains("Android SDK built for");
    }

    /**
     * At least one day is on in TimeFile.txt, slots 2 (Sunday) to 8 (Saturday).
     */
    public boolean hasRecurrence(Context context) {
        // Only slots 2 to 8 are read, so the returned array must have at least 9 entries or the
        // loop throws.
        String[] days = FileUtils.getInstance().getTimeFromTxtFile(context, FileUtils.timeTxtFile);
        for (int i = 2; i <= 8; i++) {
            // Calling equals on the literal means a null slot reads as off instead of throwing.
            if ("1".equals(days[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the start and end alarms of the schedule, or cancels both when no day is on.
     */
    public void disableCameraTime(Context context, int type) {
        // daytimeState is loaded first because the alarm setters read its times (slots 0 and 1),
        // its day flags (2 to 8) and its request codes (9 and 10).
        FileUtils.getInstance().initDayTime(context);
        if (hasRecurrence(context)) {
            setStartTimeAlarm(context, type);
            setEndTimeAlarm(context, type);
        } else {
            // Cancellation finds each alarm by its request code and receiver component; the type
            // extra takes no part in matching a PendingIntent.
            cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
            cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
        }
    }

    /**
     * type 2 (after the alarm went off) sets it on the next day that is on after today; any other
     * type also takes today when today is on.
     */
    public void setStartTimeAlarm(Context context, int type) {
        // When getTimeOptions is false the saved times are ignored, and the window runs from
        // "00:00 am" to "11:59 pm".
        String time = MySharedPreference.getInstance(context).getTimeOptions() ? FileUtils.daytimeState[0] : "00:00 am";
        // Slot 9 supplies the start alarm's request code, and type 1 travels to the receiver as
        // the extra.
        setTimeAlarm(context, Integer.parseInt(FileUtils.daytimeState[9]), 1, nextAlarmTime(time, type));
    }

    public void setEndTimeAlarm(Context context, int type) {
        String time = MySharedPreference.getInstance(context).getTimeOptions() ? FileUtils.daytimeState[1] : "11:59 pm";
        // Works the same as the start alarm, but with slot 1's time, slot 10's request code and
        // type 2.
        setTimeAlarm(context, Integer.parseInt(FileUtils.daytimeState[10]), 2, nextAlarmTime(time, type));
    }

    /**
     * "hh:mm am|pm" on the first day that is on, from today (or from tomorrow for type 2). A time
     * already past today is returned as it is, so the alarm goes off at once. -1 when no day is
     * on.
     */
    private long nextAlarmTime(String time, int type) {
        // The time must have one space before am/pm and a colon between hour and minute; any other
        // shape throws from the indexing or from parseInt.
        String[] value = time.split(" ");
        String[] hm = value[0].split(":");
        Calendar calendar = Calendar.getInstance();
        // pm adds 12 to the hour, so "07:30 pm" becomes 19:30 and "11:59 pm" becomes 23:59.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]) + (value[1].equalsIgnoreCase("pm") ? 12 : 0));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        // Seconds and milliseconds are zeroed so the trigger falls exactly on the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //1 = Sunday ... 7 = Saturday, kept in daytimeState[day + 1]
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // Up to eight offsets are tried, from 0 to 7, so today's weekday is looked at again one
        // week later. For example, with only Friday on, type 2 on a Friday gives an offset of 7.
        for (int ahead = (type == 2 ? 1 : 0); ahead <= 7; ahead++) {
            // This wraps the weekday. Today 7 (Saturday) with ahead 1 gives (6+1)%7+1 = 1, Sunday,
            // which is read from daytimeState[2].
            int day = (today - 1 + ahead) % 7 + 1;
            if ("1".equals(FileUtils.daytimeState[day + 1])) {
                // Only the date moves; add rolls the month and year over as needed, and the hour
                // and minute set above stay.
                calendar.add(Calendar.DAY_OF_YEAR, ahead);
                return calendar.getTimeInMillis();
            }
        }
        return -1;
    }

    private void setTimeAlarm(Context context, int requestCode, int type, long time) {
        // -1 from nextAlarmTime means no day is on, so nothing is set and any alarm registered
        // earlier is left as it was.
        if (time < 0) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(context, requestCode, type);
        // From KitKat on, plain set may be delayed or batched by the system, so setExact is used
        // to keep the trigger on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    public void cancelAlarm(Context context, int requestCode, int type, boolean isRepeat) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(context, requestCode, type);
        alarmManager.cancel(pendingIntent);
        // The PendingIntent itself is cancelled as well; getAlarmIntent creates a fresh one the
        // next time it is asked.
        pendingIntent.cancel();
    }

    private PendingIntent getAlarmIntent(Context context, int requestCode, int type) {
        Intent intent = new Intent(context, TimeAlarmReceiver.class);
        intent.putExtra("type", type);
        // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same request code and replaces its
        // extras, so the type extra always matches the latest call.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The camera state notification, under CameraDisableService's ONGOING_NOTIFICATION id.
     */
    public void setNotificationView(Context context, String text, boolean isBlocked, boolean isOngoing) {
        Intent intent = new Intent(context, SimpleCameraDisable.class);
        // Request code 0 with no flags; tapping the notification opens SimpleCameraDisable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(isBlocked ? R.drawable.off_icon : R.drawable.on_icon)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setOngoing(isOngoing)
                .setContentTitle(context.getText(R.string.notification_title))
                .setContentText(text);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id is used every time, so a new call replaces the shown notification instead of
        // adding another.
        notificationManager.notify(CameraDisableService.ONGOING_NOTIFICATION, builder.build());
    }

    public void removeNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(CameraDisableService.ONGOING_NOTIFICATION);
    }

    /**
     * Saves the location mode and starts CameraDisableService, which blocks the camera inside the
     * radius. With the provider off, the user is asked to turn it on instead.
     */
    public void disableCameraByLocation(Context context, LocationManager locationManager, String provider) {
        // With the provider off, an activity gets a dialog that leads to the location settings,
        // and any other context just returns. Either way the mode and the service are left
        // untouched.
        if (!locationManager.isProviderEnabled(provider)) {
            if (context instanceof Activity) {
                showEnableProviderDialog((Activity) context);
            }
            return;
        }
        // The location mode is saved before the service starts, so the service finds appState[1]
        // already set to "2".
        FileUtils.appState[1] = "2";
        FileUtils.getInstance().updateStateTxtFile(context, FileUtils.appState);
        Intent intent = new Intent();
        // The implicit action is limited to this package by setPackage, and the extras tell the
        // service that the screen is on and which caller started it.
        intent.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("screen_state", "on");
        intent.putExtra("starterApp", "SIMPLE_ACTIVITY");
        context.startService(intent);
    }

    public void removeLocationUpdates(Context context) {
        // Location updates are removed through the static call before the service itself is
        // stopped.
        CameraDisableService.removeLocationUpdates();
        Intent intent = new Intent();
        intent.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }

    public boolean isLocationProviderOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked, so having only GPS on still gives false.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void showEnableProviderDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_providers_not_active)
                .setMessage(R.string.dialog_message)
                .setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public void launchActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void launchActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // putExtras copies the bundle's entries into the intent that starts the activity.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True while usage access is not granted to this app.
     */
    public boolean needsUsageStatsPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing, and any mode other than MODE_ALLOWED,
        // MODE_DEFAULT included, counts as not granted.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Launcher shortcut that opens the whitelisted app through WhitelistAppControllerActivity.
     */
    public void createShortCut(Context context, String packageName, String name) {
        // The install and uninstall intents are built by the same helper, so the launcher can
        // match a shortcut by its name and inner intent.
        Intent addIntent = getShortcutIntent(context, "com.android.launcher.action.INSTALL_SHORTCUT", packageName, name);
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, toBitmap(icon));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getLocalizedMessage());
        }
        // duplicate set to false asks the launcher not to add a second shortcut with the same
        // name.
        addIntent.putExtra("duplicate", false);
        context.sendBroadcast(addIntent);
    }

    public void deleteShortCut(Context context, String packageName, String name) {
        context.sendBroadcast(getShortcutIntent(context, "com.android.launcher.action.UNINSTALL_SHORTCUT", packageName, name));
    }

    private Intent getShortcutIntent(Context context, String action, String packageName, String name) {
        Intent shortcutIntent = new Intent(context, WhitelistAppControllerActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // The package and name extras travel inside the inner intent that the shortcut fires when
        // tapped.
        shortcutIntent.putExtra("package_name", packageName);
        shortcutIntent.putExtra("name", name);

        Intent intent = new Intent(action);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        return intent;
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable's bitmap is used as it is, and any other drawable is drawn into a new
        // square bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The side is the larger intrinsic dimension, and at least 1 because some drawables report
        // -1. For example, 96x72 gives a 96x96 bitmap.
        int size = Math.max(1, Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
