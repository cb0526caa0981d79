/*
 * Turns the device-policy camera lock off for a while and turns it back on later. Widget and
 * launch requests may turn the camera on, open the still-image camera app and set an alarm. That
 * alarm carries the earlier disable mode. Requests whose "ThisIsAnAlarm" extra is "YES" test
 * whether the camera can be opened. If it is busy they set the alarm again; if it is free they
 * restore the saved mode. The static appState and pass arrays, filled from StateFile.txt and
 * encFile.txt, are shared by every method and survive between requests. For a whitelisted app, a
 * foreground watcher sets the alarm only once another app comes to the front.
 */
package com.telvevan.simplecameradisablf.services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.telvevan.simplecameradisablf.CameraDeviceAdminReceiver;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.receiver.TakePicAlarmReciever;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;
import com.telvevan.simplecameradisablf.utils.appforground.AppChecker;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Requests arrive through IntentService, so each one runs on a single worker thread, one after
 * another. The static fields outlive any single service instance in the process.
 */
public class UseCameraNowService extends IntentService {

    /**
     * Log tag used only when an alarm run finds a state that does not match a temporarily enabled
     * camera.
     */
    protected static final String LOG_ERROR = "::WidgetError";
    /**
     * disableCamera uses these two without fetching them, so the caller must assign them first, as
     * the alarm branch does at its top.
     */
    static DevicePolicyManager devicePolicyManager;
    static ComponentName myDeviceAdmin;
    /**
     * appState[0] "0" means only open the camera and "1" means enable it. appState[1] is "0" while
     * enabled, or the disable mode "1", "2" or "3". All 16 entries are null until the state file
     * is read.
     */
    static String[] appState = new String[16];
    /**
     * pass[0] is the password or "NoPasswordForMeToday" and pass[2] is the timer in minutes. The
     * entries stay null until encFile.txt is read.
     */
    static String pass[] = new String[FileUtils.passAndRate.length];
    /**
     * Static so that a later request can stop the watcher an earlier request started.
     */
    private static AppChecker appChecker;
	/* Camera2API variables*/
    private CameraDevice cameraDevice;
    /**
     * Kept in a field so onDestroy can release it if a request ends while it is held.
     */
    Camera openedCamera;

    public UseCameraNowService() {
        super("UseCameraNow");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The extra picks the branch: "YES" is the delayed re-disable check and anything else is a
        // user request to use the camera.
        if (intent.getStringExtra("ThisIsAnAlarm").equals("YES")) {

            devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // scheduleAlarm writes "active" here. When the value is "cancel" the alarm run does
            // nothing at all.
            String name = preferences.getString("Alarm", "");
            Logger.e("UseCameraService:-->"+name);
            if (!(name.equals("cancel"))) {
                appState = FileUtils.getInstance().getStateFromTxtFile(this , "StateFile.txt");
                // Acts only while the policy leaves the camera on, the mode is "0" (temporarily
                // enabled) and enabling is selected; any other mix is logged.
                if (!devicePolicyManager.getCameraDisabled(myDeviceAdmin) && appState[1].equals("0") && appState[0].equals("1")) {

                        // The probe returns null when Camera.open throws, for example because
                        // another app holds the camera. The check is then put off by one more
                        // timer period.
                        openedCamera = getCameraInstance();
                        if (openedCamera == null) {

                            java.io.File file_pas = getFileStreamPath("encFile.txt");
                            if (file_pas.exists()) {
                                pass = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
                            }

                            // pass[2] is the timer in minutes. pass is static and keeps the last
                            // value read; if encFile.txt was never read, its entries are null and
                            // scheduleAlarm takes the default timer.
                            scheduleAlarm(pass[2], intent.getStringExtra("originalAppState1"));
                        }
                        else {
                            // The probe's own hold is released first. Then the saved mode is
                            // written back and applied, and the widget is told the old mode.
                            openedCamera.release();
                            disableCamera(UseCameraNowService.this , intent.getStringExtra("originalAppState1"));
                            sendCameraChangedBroadcast(intent.getStringExtra("originalAppState1"));

                        }

                } else {
                    Log.e(LOG_ERROR, "#Real_ERROR!!!! appState[0]=" + appState[0] + " appState[1]=" + appState[1]);
                }
            }

        } else {

            // Without a state file the app has not been set up, so the user is sent to
            // AboutActivity (the else branch below).
            java.io.File file = getFileStreamPath("StateFile.txt");
            if (file.exists()) {

                appState = FileUtils.getInstance().getStateFromTxtFile(this , "StateFile.txt");
               // A value of "0" in appState[6] also sends the user to AboutActivity, unless the
               // request names a whitelisted app.
               if(appState[6].equals("0") && !intent.hasExtra("whitelist_app_package")){
                   Intent actIntent = new Intent(UseCameraNowService.this, AboutActivity.class);
                   actIntent.putExtra("fromWhere", "UseCameraNowService");
                   actIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                   startActivity(actIntent);
               }else {

                   if (getFileStreamPath("encFile.txt").exists()) {
                       pass = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
                   }

                   // pass[0] is null if encFile.txt has never been read, which counts as having no
                   // password. If a password is set, SetPasswordActivity is opened with source
                   // "widget" and the camera is left as it is.
                   String user_pass = pass[0];
                   if (user_pass != null && !user_pass.equals("NoPasswordForMeToday")) {
                       Intent intent2 = new Intent(UseCameraNowService.this, SetPasswordActivity.class);
                       intent2.putExtra("source", "widget");
                       intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       startActivity(intent2);

                   } else {
                       Logger.e("App State In UseCameraNowService", "appstate[0] Value:- " + appState[0] + "    And appstate[1] Value:- " + appState[1]);
                       if (intent.hasExtra("whitelist_app_package")) {
                           //Check it is only enable option
                           if (appState[0].equals("1")) {
                               if (getFileStreamPath("encFile.txt").exists()) {
                                   pass = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
                               }
                               devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                               myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
                               // The camera is turned on, the original mode is saved, and
                               // appState[1] is set to "0" and saved. startChecker then replaces
                               // scheduleAlarm, so the timer begins when the user leaves the
                               // whitelisted app.
                               devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);
                               ToggleWidgetService.UpdateWidgetIcon(UseCameraNowService.this, false);
                               String originalAppState_1 = appState[1];
                               appState[1] = "0";
                               Logger.e("Update App State from Enable Camera");
                               FileUtils.getInstance().updateStateTxtFile(this, appState);
                               //this will start the timer
                               startChecker(pass[2], originalAppState_1);
                           }

                       } else {
                           /**
                            * appstate[0] equal to 0 just opens the camera.
                            * appstate[1]: 0 means camera is enabled,
                            * any other value is the mode the camera gets disabled in again
                            **/
                           if (appState[0].equals("0")) {
                               // Open-only mode: launches the still-image camera and returns
                               // without touching the policy, the state file or any alarm.
                               Intent in = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                               in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               startActivity(in);
                               return;
                           } else {
                               // A running CameraDisableService is stopped, and this thread blocks
                               // until that service clears serviceIsRunning. Only after that is
                               // the camera turned on below.
                               if (CameraDisableService.serviceIsRunning == 1) {
                                   /**stop the camera disable service if running
                                    * and wait until it has stopped
                                    */
                                   Intent in = new Intent();
                                   in.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                                   in.setPackage(getPackageName());
                                   stopService(in);

                                   while (CameraDisableService.serviceIsRunning == 1) {

                                       // Each pass waits at most 50 ms and then checks the flag
                                       // again.
                                       long endTime = System.currentTimeMillis() + 50;
                                       while (System.currentTimeMillis() < endTime) {
                                           synchronized (this) {
                                               try {
                                                   // Math.max keeps the timeout at 1 ms or more,
                                                   // because wait(0) would wait with no time limit. For
                                                   // example, with 0 ms left the call still passes 1.
                                                   wait(Math.max(1, endTime - System.currentTimeMillis()));
                                               } catch (Exception e) {
                                               }
                                           }
                                       }
                                   }
                               }
                               // In mode "3" the stored times are reloaded first. The notification
                               // is removed and the alarms with ids 1 and 2 are cancelled, using
                               // entries 9 and 10 of TimeFile.txt parsed as integers.
                               if (appState[1].equals("3")) {
                                   FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(UseCameraNowService.this , "TimeFile.txt");

                                   AppUtils.getInstance().removeNotification(UseCameraNowService.this);
                                   AppUtils.getInstance().cancelAlarm(UseCameraNowService.this , Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                                   AppUtils.getInstance().cancelAlarm(UseCameraNowService.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);

                               }
                           }

                           devicePolicyManager = (DevicePolicyManager)
                                   getSystemService(Context.DEVICE_POLICY_SERVICE);
                           myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
                           devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);
                           ToggleWidgetService.UpdateWidgetIcon(UseCameraNowService.this, false);

                           // The earlier mode is kept before appState[1] becomes "0", so the alarm
                           // can bring it back.
                           String originalAppState_1 = appState[1];
                           appState[1] = "0";

                           Logger.e("Update App State from Enable Camera");
                           FileUtils.getInstance().updateStateTxtFile(UseCameraNowService.this,appState);

                           Intent intent1 = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                           intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                           startActivity(intent1);

                           // With pass[2] null the timer falls back to 5 minutes in scheduleAlarm.
                           scheduleAlarm(pass[2], originalAppState_1);
                       }

                   }
               }
            } else {
                Intent intent2 = new Intent(UseCameraNowService.this, AboutActivity.class);
                intent2.putExtra("fromWhere", "UseCameraNowService");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }
        }
    }

    /**
     * Writes oldAppState back into appState[1] and saves it before acting on it. Mode "1" locks
     * the camera through the policy. Mode "2" hands control to CameraDisableService. Mode "3"
     * starts the timed disable.
     */
    public void disableCamera(Context ctx , String oldAppState) {

        appState[1] = oldAppState;
        Logger.e("Update App State from disableCamera Camera");
        FileUtils.getInstance().updateStateTxtFile(ctx, appState);

        if (oldAppState.equals("1")) {

            // The flag is cleared and location updates are removed before stopService, so the flag
            // reads 0 at once.
            if (CameraDisableService.serviceIsRunning == 1) {
                CameraDisableService.serviceIsRunning = 0;
                CameraDisableService.removeLocationUpdates();
                Intent i = new Intent();
                i.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                i.setPackage(ctx.getPackageName());
                ctx.stopService(i);
            }

            // Relies on the static policy manager and admin component already assigned by the
            // caller.
            devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
            ToggleWidgetService.UpdateWidgetIcon(ctx, true);
        }
        if (oldAppState.equals("2")) {
            /* pass the current screen status along to the camera disable service */
            String screenStatus;
            // The current screen state is passed in the start intent as "off" or "on".
            if (isScreenOff()) {
                screenStatus = "off";
            } else {
                screenStatus = "on";
            }
            Intent i = new Intent();
            i.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
            i.setPackage(ctx.getPackageName());
            i.putExtra("screen_state", screenStatus);
            // The service is started with the same "starterApp" value as a boot start.
            i.putExtra("starterApp", "BOOT_RECEIVER");
            ctx.startService(i);
        }
        // Mode "3" always takes the first branch. The else-if runs only for other modes when the
        // last selected option is 0, so mode "1" with option 0 runs both the lock above and that
        // branch.
        if (oldAppState.equals("3") || MySharedPreference.getInstance(this).getLastSelectedOption() == 0) {

            if (oldAppState.equals("3")) {

                AppUtils.getInstance().disableCameraTime(this,1);

            } else if(MySharedPreference.getInstance(this).getLastSelectedOption() == 0) {

                AppUtils.getInstance().enableCamera(this,false);

                AppUtils.getInstance().setNotificationView(this,getString(R.string.notification_camera_enabled), false, true);
                AppUtils.getInstance().disableCameraTime(this,1);

            }

        }
    }

    /**
     * Turns any failure from Camera.open into a null result. Camera.open also returns null on a
     * device with no back-facing camera.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e){

        }
        return c;
    }



    /*Schedule an alarm that restores the old camera state after the given number of minutes
     * (after 2 seconds when the timer is 0, after the default 5 when none was read).
     */
    public void scheduleAlarm(String timerMinutes, String origAppState_1) {
        // A null timer, meaning the password file was never read, becomes 5 minutes.
        if (timerMinutes == null) timerMinutes = "5";

        // Set the alarm here.
        long time = new GregorianCalendar().getTimeInMillis();
        //Add the delay before the alarm goes off
        if (timerMinutes.equals("0")) time += 1000 * 2;
        else time += ((Long.parseLong(timerMinutes)) * 60 * 1000);

        // Create an Intent and set the class that will execute when Alarm triggers.
        // Here we have specified TakePicAlarmReciever in the Intent.
        Intent intentAlarm = new Intent(this, TakePicAlarmReciever.class);
        // The alarm receiver gets the mode to restore under "oldState".
        intentAlarm.putExtra("oldState", origAppState_1);

        // Get the alarm manager service and schedule it to go off
        // at the computed time
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new call replaces
        // any pending alarm instead of adding a second. RTC_WAKEUP lets the alarm fire while the
        // device sleeps.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time,
                PendingIntent.getBroadcast(this, 1, intentAlarm,
                        PendingIntent.FLAG_UPDATE_CURRENT));



        // Mark the alarm as active in the preferences
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Setting "active" lets the next alarm run pass the "cancel" test in onHandleIntent.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Alarm", "active");
        editor.apply();
    }

    /**
     * This part is used locally so that widget icon can be changed,
     * local broadcast receiver updates the widget icon whenever the camera state
     * changes.
     * The camera state is passed along with the broadcast
     *
     * @param actState new appstate of camera, passed simultaneously with the broadcast
     */
    private void sendCameraChangedBroadcast(String actState) {
        // Sent only inside this app's process. The "message" extra carries the mode just restored.
        Intent intent = new Intent("widget-change-camera-state");
        intent.putExtra("message", actState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a probe camera still held if the service is destroyed during a request.
        if (openedCamera != null) {
            openedCamera.release();
        }
        // cameraDevice is only set by the camera2 callbacks, which need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

    }


    /*Check to see whether screen is off or not
    * */
    public Boolean isScreenOff() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        // isInteractive exists from API 20. Older versions use isScreenOn, which gives the same
        // on/off answer for this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // From api 20 on use this function to check screen's status
            isScreenOn = powerManager.isInteractive();
        } else {
            // Below api 20 isInteractive() is not available
            isScreenOn = powerManager.isScreenOn();
        }
        // Returns true when the device is not interactive.
        return !isScreenOn;
    }
    /*Uses the camera 2 api to check whether any third party app is using the camera.
   * As we are using camera.release() while opening camera, we needed a different method to check this*/

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void Camera2API(final Intent intent) {


        // Works like the Camera.open probe but without holding the old API. Opening succeeds when
        // the camera is free. A disconnect or error counts as busy: cameraDevice is cleared and
        // the check moves to camera2ApiValidation.
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {


            // Only the first reported camera is probed. With no cameras the index throws, the
            // catch ends the call, and no callback runs.
            String cameraId = manager.getCameraIdList()[0];


            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                       @Override
                       public void onOpened(CameraDevice camera) {

                           cameraDevice = camera;
                           camera2ApiValidation(intent);
                       }

                       @Override
                       public void onDisconnected(CameraDevice camera) {
                           camera.close();
                           cameraDevice = null;
                           camera2ApiValidation(intent);
                       }

                       @Override
                       public void onError(CameraDevice camera, int error) {
                           camera.close();
                           cameraDevice = null;
                           camera2ApiValidation(intent);
                       }
                   }
                    , null);

        } catch (Exception e) {
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void camera2ApiValidation(Intent intent) {
        Log.e("OnLogginh,.........", "CAmer2API....");
        // Null means the open failed, so the alarm is set again. Otherwise the probe device is
        // closed, the saved mode is restored and the widget is notified.
        if (cameraDevice == null) {

            java.io.File file_pas = getFileStreamPath("encFile.txt");
            if (file_pas.exists()) {
                pass = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
            }
            scheduleAlarm(pass[2], intent.getStringExtra("originalAppState1"));
        } else {

            cameraDevice.close();
            disableCamera(UseCameraNowService.this, intent.getStringExtra("originalAppState1"));

            sendCameraChangedBroadcast(intent.getStringExtra("originalAppState1"));
        }

    }


    /* If the package name is white listed then we will not trigger alarm*/
    private void startChecker(final String timeDuration , final String oldState){

        Logger.e("StartChecker","TimeDuration:->"+timeDuration+"  oldState:->"+oldState);

        // Stopping any earlier watcher keeps only one active, so only one alarm can come from it.
        if (appChecker != null) {
            // Stop the old running appChecker
            appChecker.stop();
            appChecker = null;
        }
        appChecker = new AppChecker();
        appChecker.whenOther(new AppChecker.Listener() {
            @Override
            public void onForeground(ArrayList<String> packageNames) {

                Logger.e("OnForeground All List:-->"+packageNames.size());

                // The watcher acts only when getAdsState returns 3 or 0.
                int lastAdsState = MySharedPreference.getInstance(UseCameraNowService.this).getAdsState();


                if (lastAdsState ==3 || lastAdsState ==0) {

                    // Nothing happens while the whitelisted package is first in the foreground
                    // list.
                    if (!(MySharedPreference.getInstance(UseCameraNowService.this).getWhiteListApp().equals(packageNames.get(0)))) {

                        // With more than two entries, the whitelisted app second and
                        // "com.android.camera" first also count as still inside the whitelisted
                        // app. Any other case stops the watcher, clears the stored open app and
                        // starts the timer with the saved mode.
                        if (packageNames.size() > 2 && (MySharedPreference.getInstance(UseCameraNowService.this).getWhiteListApp().equals(packageNames.get(1))) && ("com.android.camera".equals(packageNames.get(0)))) {
                            //Do Nothing
                        } else {
                            stopChecker();
                            MySharedPreference.getInstance(UseCameraNowService.this).setOpenWhitelistApp("");
                            scheduleAlarm(timeDuration, oldState);
                        }
                    }
                }
            }
        }).timeout(3000)
                .start(this);
    }

    /**
     * Only called from the watcher's listener, after startChecker has set appChecker; the
     * reference is kept so the next startChecker can stop it again.
     */
    private void stopChecker(){
        appChecker.stop();
    }


}
