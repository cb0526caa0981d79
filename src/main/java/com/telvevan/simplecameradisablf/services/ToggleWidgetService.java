/*
 * Handles taps on the camera widget on an IntentService worker thread. It loads the app state and
 * time arrays from private text files, then chooses one outcome. That outcome is the About screen,
 * the password screen, device admin activation, or a toggle of the device policy camera
 * restriction. A toggle stops CameraDisableService, cancels its alarms, applies
 * DevicePolicyManager.setCameraDisabled and writes the new state back to the file, in that order.
 * Last, it clears the notification and redraws every widget through UpdateWidgetIcon.
 */
package com.telvevan.simplecameradisablf.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.telvevan.simplecameradisablf.CameraDeviceAdminReceiver;
import com.telvevan.simplecameradisablf.CameraWidgetProvider;
import com.telvevan.simplecameradisablf.LaunchUseCamServiceActivity;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.ToggleWidgetAdminActivationActivity;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.io.File;

public class ToggleWidgetService extends IntentService {

    /**
     * Looked up again on each toggle right before the policy change, so no value carries over
     * between intents.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName myDeviceAdmin;

    /**
     * Static, so it is shared across intents in the same process and replaced wholesale by each
     * state file read. Index 1 is written "0" when the camera is allowed and "1" when it is
     * disabled.
     */
    static String[] appState = new String[16];
    /**
     * Static and only replaced when encFile.txt exists. Otherwise it keeps what an earlier intent
     * loaded, or all nulls at first load, and a null first entry counts as no password.
     */
    static String[] pass = new String[FileUtils.passAndRate.length];



    public ToggleWidgetService() {
        // IntentService needs a name for its background worker thread.
        super("ToggleWidgetService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Any failure is printed and swallowed, so a bad tap leaves state, policy and widget
        // untouched. Examples are a short state array, a missing time file or a non-numeric alarm
        // id.
        try {
            final File stateFile = getFileStreamPath("StateFile.txt");
            if (stateFile.exists()){
                appState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
                // Loaded here so the alarm ids at indexes 9 and 10 are available to both toggle
                // branches below.
                FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(this, "TimeFile.txt");

                // A "0" at state index 6 sends the user to AboutActivity instead of toggling.
                if (appState[6].equals("0")){
                    Intent goToBuy = new Intent(this, AboutActivity.class);
                    goToBuy.putExtra("ButtonType", "Toggle");
                    goToBuy.putExtra("fromWhere", "Toggle");
                    goToBuy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goToBuy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(goToBuy);
                }else{
                    final File encFile = getFileStreamPath("encFile.txt");
                    if(encFile.exists()) {
                        pass = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
                    }
                    String user_pass = pass[0];
                    // Toggling goes ahead without a prompt only when no password was loaded or the
                    // stored value is the no-password sentinel. Otherwise the else branch opens
                    // SetPasswordActivity.
                    if (user_pass==null || user_pass.equals("NoPasswordForMeToday")){

                        String from = null;
                        if (intent.getExtras()!=null && intent.getExtras().containsKey("from")) {
                            from = intent.getExtras().getString("from");
                        }
                        // A "0" at state index 0 opens the admin activation screen first, because
                        // setCameraDisabled below needs an active device admin.
                        if (appState[0].equals("0")) {
                            Intent adminIntent = new Intent(this, ToggleWidgetAdminActivationActivity.class);
                            adminIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            adminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(adminIntent);
                        }else if(!appState[1].equals("0") && (!appState[1].equals("2") || CameraDisableService.cameraStatus!=1)) {
                            // When the service is running, the widget state broadcast goes out
                            // before the service is stopped. The code then waits for the service
                            // to finish before the policy is changed.
                            if (CameraDisableService.serviceIsRunning ==1) {
                                MySharedPreference.getInstance(getApplicationContext()).setLastSelectedOption(1);
                                Intent i = new Intent("camera_widget_state_change");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(i);

                                CameraDisableService.removeLocationUpdates();

                                Intent i1 = new Intent();
                                i1.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                                i1.setPackage(getPackageName());
                                stopService(i1);
                                //Pause until service is fully destroyed
                                while(CameraDisableService.serviceIsRunning ==1){
                                    long delay = 50;
                                    long timeoutTimestamp = System.currentTimeMillis() + delay;
                                    while (System.currentTimeMillis() < timeoutTimestamp){
                                        synchronized (this){
                                            try {
                                                // The timeout is clamped to at least 1 ms, because
                                                // wait(0) would block with no timeout.
                                                wait(Math.max(1, timeoutTimestamp - System.currentTimeMillis()));
                                            }catch (Exception e){

                                            }
                                        }
                                    }
                                }
                            }else {
                                CameraDisableService.removeLocationUpdates();

                                Intent i1 = new Intent();
                                i1.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                                i1.setPackage(getPackageName());
                                stopService(i1);

                                // The time file is re-read before its alarm ids are parsed. A
                                // non-numeric entry throws, and the outer catch stops the toggle
                                // before the policy is changed.
                                FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(this, "TimeFile.txt");
                                AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                                AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[10]), 1, false);

                                MySharedPreference.getInstance(getApplicationContext()).setLastSelectedOption(1);
                                Intent i = new Intent("camera_widget_state_change");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                            }


                            devicePolicyManager = (DevicePolicyManager)
                                    getSystemService(Context.DEVICE_POLICY_SERVICE);
                            myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
                            // Lifts the camera restriction for this admin component.
                            devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);

                            // The state is written only after the policy call returns, so a
                            // failure there leaves the saved state unchanged.
                            appState[1] = "0";
                            Logger.e("Update App State from ToggleWidgetService else");
                            FileUtils.getInstance().updateStateTxtFile(this, appState);

                            AppUtils.getInstance().removeNotification(this);
                            // The application context is passed because the RemoteViews and
                            // PendingIntents are built from it.
                            UpdateWidgetIcon(getApplicationContext(), false);
                        }else{
                            if (CameraDisableService.serviceIsRunning ==1) {
                                // The running flag is cleared directly here, and the code does not
                                // wait for the service to shut down.
                                CameraDisableService.serviceIsRunning=0;
                                CameraDisableService.removeLocationUpdates();

                                Intent i = new Intent();
                                i.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                                i.setPackage(getPackageName());
                                stopService(i);
                            }

                            // Cancels the two alarms whose ids are parsed from time entries 9 and
                            // 10.
                            AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                            AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);

                            MySharedPreference.getInstance(getApplicationContext()).setLastSelectedOption(1);
                            // Sends "finish_view" over the local broadcast manager, which reaches
                            // only receivers in this app's process.
                            Intent i = new Intent("finish_view");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(i);

                            devicePolicyManager = (DevicePolicyManager)
                                    getSystemService(Context.DEVICE_POLICY_SERVICE);
                            myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
                            // Disables the camera through device policy for this admin component.
                            devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
                            appState[1] = "1";
                            Logger.e("Update App State from ToggleWidgetService");
                            FileUtils.getInstance().updateStateTxtFile(this, appState);

                            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            // Records "cancel" under the "Alarm" key in the default shared
                            // preferences when the camera is disabled from the widget.
                            editor.putString("Alarm", "cancel");
                            editor.apply();

                            AppUtils.getInstance().removeNotification(this);
                            UpdateWidgetIcon(getApplicationContext(), true);
                        }
                    }else {
                        // A real password is set, so the password screen opens with source
                        // "widget" instead of toggling here.
                        Intent dialogIntent = new Intent(this, SetPasswordActivity.class);
                        dialogIntent.putExtra("source", "widget");
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(dialogIntent);

                    }
                }
            }else{
                // With no state file yet, the tap leads to the same About screen as the index 6
                // check.
                Intent goToBuy = new Intent(this, AboutActivity.class);
                goToBuy.putExtra("ButtonType", "Toggle");
                goToBuy.putExtra("fromWhere", "Toggle");
                goToBuy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToBuy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToBuy);
            }
        }  catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds one RemoteViews with the background chosen by isCameraDisabled and binds both button
     * clicks again. It then pushes that view to every widget instance. The click intents must be
     * bound again because updateAppWidget replaces the whole view.
     */
    public static void UpdateWidgetIcon(Context context, boolean isCameraDisabled) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        if (isCameraDisabled){
            remoteViews.setInt(R.id.button1,"setBackgroundResource", R.drawable.ic_widget_camera_disable);
        }else {
            remoteViews.setInt(R.id.button1,"setBackgroundResource", R.drawable.ic_widget_camera_enable);
        }

        // Set-up widget touch listener
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cN = new ComponentName(context, CameraWidgetProvider.class);
        // With no widgets placed the array is empty and the update loop does nothing.
        int[] allWidgetIds = mgr.getAppWidgetIds(cN);

        int N = allWidgetIds.length;

        Intent intent = new Intent(context, ToggleWidgetService.class);
        intent.putExtra("from", "click");
        // Request code 0 and flags 0 mean an existing matching PendingIntent is reused as is, with
        // its extras left unchanged.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        // The second button launches LaunchUseCamServiceActivity with "ThisIsAnAlarm" set to "NO".
        Intent intentS = new Intent(context, LaunchUseCamServiceActivity.class);
        intentS.putExtra("ThisIsAnAlarm", "NO");
        intentS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentS = PendingIntent.getActivity(context, 0, intentS, 0);

        remoteViews.setOnClickPendingIntent(R.id.button1, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.button2, pendingIntentS);
        for (int i = 0; i < N; ++i) {
            int appWidgetId = allWidgetIds[i];
            mgr.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
