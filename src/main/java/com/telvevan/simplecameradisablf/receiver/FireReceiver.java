/*
 * Handles the plug-in fire-setting broadcast by turning the bundle's CAMERA_DISABLE flag into a
 * camera disable or enable. The state and time arrays are loaded from StateFile.txt and
 * TimeFile.txt only when their checked slots are still null. Without device admin rights nothing
 * happens. After a successful switch it removes the notification and location updates, cancels
 * both time alarms using values from the time file, and stores option 1.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.util.Locale;

public final class FireReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "tasker." + FireReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is logged and dropped, so only the fire action triggers a camera
        // change.
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {

            Logger.e(String.format(Locale.US, "Received unexpected Intent action %s", intent.getAction()));

            return;
        }
        Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        // A missing bundle or a missing key counts as false, which leads to the enable branch.
        boolean isCameraDisable = bundle != null && bundle.getBoolean("com.telvevan.simplecameradisablf.extra.CAMERA_DISABLE", false);
        // Slot 6 is null until the shared array has been filled, so the file is read at most once
        // while the array stays populated.
        if (FileUtils.appState[6] == null) {
            FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
        }
        if (FileUtils.daytimeState[9] == null) {
            FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(context, "TimeFile.txt");
        }
        if (AppUtils.getInstance().isAdminRights(context)) {
            if (isCameraDisable) {
                boolean isDisabled = AppUtils.getInstance().disableCamera(context, true, "1");
                if (isDisabled) {
                    AppUtils.getInstance().removeNotification(context);
                    AppUtils.getInstance().removeLocationUpdates(context);
                    // Entries 9 and 10 of daytimeState are parsed as integers and passed to
                    // cancelAlarm with types 1 and 2.
                    AppUtils.getInstance().cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                    AppUtils.getInstance().cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                    // Option 1 is stored whether the camera was disabled or enabled, so on the
                    // next boot the camera is disabled again only if the second entry of
                    // StateFile.txt is "1".
                    MySharedPreference.getInstance(context).setLastSelectedOption(1);
                    Logger.e("New State:->" + MySharedPreference.getInstance(context).getLastSelectedOption());
                }
            } else {
                boolean isEnabled = AppUtils.getInstance().enableCamera(context, true);
                if(isEnabled) {
                    AppUtils.getInstance().removeNotification(context);
                    AppUtils.getInstance().removeLocationUpdates(context);
                    AppUtils.getInstance().cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                    AppUtils.getInstance().cancelAlarm(context, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                    MySharedPreference.getInstance(context).setLastSelectedOption(1);
                    Logger.e("New State:->" + MySharedPreference.getInstance(context).getLastSelectedOption());
                }
            }
        }

    }
}
