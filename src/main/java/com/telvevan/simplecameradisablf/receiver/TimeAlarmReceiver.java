/*
 * Runs the scheduled camera switch for a time window: alarm type 1 disables the camera, type 2
 * enables it, and any other type does nothing. Each path first reinitialises the device policy
 * manager, then updates the notification and broadcasts camera_state_change on success. It then
 * rereads TimeFile.txt and schedules the next alarm with setStartTimeAlarm or setEndTimeAlarm. The
 * shared state array is loaded from StateFile.txt only while its slot 6 is still null.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

public class TimeAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.e("Alarm Execute................" + intent.getExtras().getInt("type"));

        if (FileUtils.appState[6] == null) {
            FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context,"StateFile.txt");
        }

        int alarmType = intent.getExtras().getInt("type");
        if (alarmType == 1) {
            AppUtils.getInstance().initDevicePolicyManager(context);
            boolean isDisable = AppUtils.getInstance().disableCamera(context,false,"3");
            if (isDisable) {
                AppUtils.getInstance().setNotificationView(context, context.getString(R.string.notification_camera_disabled),true,true);
                Intent brIntent = new Intent("camera_state_change");
                LocalBroadcastManager.getInstance(context).sendBroadcast(brIntent);
            }
            // Reading the time file before scheduling bases the next alarm on the saved times;
            // this runs even when the disable failed, so the cycle continues.
            FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(context,"TimeFile.txt");
            AppUtils.getInstance().setStartTimeAlarm(context, 2);
        } else if (alarmType == 2) {
            AppUtils.getInstance().initDevicePolicyManager(context);
            boolean isEnable = AppUtils.getInstance().enableCamera(context,false);
            if (isEnable){
                AppUtils.getInstance().setNotificationView(context, context.getString(R.string.notification_camera_enabled),false,true);
                Intent brIntent = new Intent("camera_state_change");
                LocalBroadcastManager.getInstance(context).sendBroadcast(brIntent);
            }
            // Likewise refreshed before setEndTimeAlarm, whether or not enabling succeeded.
            FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(context,"TimeFile.txt");
            AppUtils.getInstance().setEndTimeAlarm(context, 2);
        }
    }
}
