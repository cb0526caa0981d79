/*
 * Re-applies the saved camera mode after an app update by reading StateFile.txt into the shared
 * FileUtils.appState array and branching on its second entry. "2" records option 2 and restarts
 * the service through a package-bound intent, "3" calls disableCameraTime with 1, and "1" calls
 * disableCamera. Any other value, or a missing file, leaves everything unchanged.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.io.File;

public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        try {
            Logger.e("AppUpdateReceiver", "AppUpdateReceiver");
            File stateFileOnAppUpdate = context.getFileStreamPath("StateFile.txt");
            if (stateFileOnAppUpdate.exists()) {
                // Storing the result in FileUtils.appState also refreshes the copy that other
                // receivers read.
                FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
                String[] appStateOnAppUpdate = FileUtils.appState;
                Logger.e("appStateOnAppUpdate>->" + FileUtils.appState[1]);
                if (appStateOnAppUpdate[1].equals("2")) {
                    MySharedPreference.getInstance(context).setLastSelectedOption(2);
                    Intent intent = new Intent();
                    intent.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("screen_state", "on");
                    intent.putExtra("starterApp", "BOOT_RECEIVER");
                    context.startService(intent);
                } else if (appStateOnAppUpdate[1].equals("3")) {
                    AppUtils.getInstance().disableCameraTime(context, 1);
                } else if (appStateOnAppUpdate[1].equals("1")) {
                    AppUtils.getInstance().disableCamera(context, false, "1");
                }
            }
        }catch (NullPointerException nn){
            // A null entry in the state array lands here, so the broadcast is only logged.
            nn.printStackTrace();
            Logger.e(nn.getLocalizedMessage());
        }
    }
}
