/*
 * Restores camera blocking after a reboot or a clock change, using the last selected option in
 * preferences to choose the action. A time change with option 0 or 3 re-runs disableCameraTime
 * with 3. A boot or locked-boot broadcast runs setCameraState once per process. There, options 2
 * and 5 restart the service, 0 and 3 re-arm the timed disable, and 1 and 4 disable the camera only
 * when the second entry of StateFile.txt is "1"; nothing happens on boot if the file is missing.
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

/**
 * This class is used to listen to the system boot so that proper values or calls can be made according to
 * the stored data in files or shared preferences
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Static, so only the first of the locked-boot and normal boot broadcasts is handled in a
     * process; it resets only when the process restarts.
     */
    private static boolean isBootCompleted = false;
    public void onReceive(Context context, Intent intent) {

        Logger.e("simplecameradisable:-> isBootCompleted "+isBootCompleted + "   intentAction:-->"+intent.getAction());
        // Checked independently of the boot test below, so a clock change alone never reaches
        // setCameraState.
        if(intent.getAction().equals(Intent.ACTION_TIME_CHANGED)){
            if(MySharedPreference.getInstance(context).getLastSelectedOption() == 0 ||
                    MySharedPreference.getInstance(context).getLastSelectedOption() == 3){
                AppUtils.getInstance().disableCameraTime(context, 3);
            }
        }

        if ((intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)) && !isBootCompleted) {
            isBootCompleted = true;

            setCameraState(context,intent);

        }
    }
    /**
     * Method to handle camera state when device reboot completed
     * @param context, the application context in which the service is running.
     * @param intent, {@link android.content.Intent} notification. An abstract description of an operation to be performed.
     */
    private void setCameraState(Context context, Intent intent) {
        // The file check comes before the option switch, so even options that never read the file
        // are skipped when it is absent.
        File file = context.getFileStreamPath("StateFile.txt");
        if (file.exists()) {
            FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
            String[] appStateOnBoot = FileUtils.appState;
            if(appStateOnBoot[0] == null){
                FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context,"StateFile.txt");
            }
            Logger.e("appStateOnBoot:-->"+FileUtils.appState[1]);
            // Options are tested in order; for example, option 5 matches only this first branch
            // and starts the service with screen_state on.
            if (MySharedPreference.getInstance(context).getLastSelectedOption() == 2 ||
                    MySharedPreference.getInstance(context).getLastSelectedOption() == 5) {
                Intent service = new Intent();
                service.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                service.setPackage(context.getPackageName());
                service.putExtra("screen_state", "on");
                service.putExtra("starterApp", "BOOT_RECEIVER");
                context.startService(service);
            }

            else if (MySharedPreference.getInstance(context).getLastSelectedOption() == 0 ||
                    MySharedPreference.getInstance(context).getLastSelectedOption() == 3) {
                AppUtils.getInstance().disableCameraTime(context, 3);
            }
            else if (MySharedPreference.getInstance(context).getLastSelectedOption() == 1 ||
                    MySharedPreference.getInstance(context).getLastSelectedOption() == 4) {
                // Option 1 or 4 alone does not disable the camera; the file's second entry must
                // also be "1".
                if(FileUtils.appState[1].equals("1")) {
                    AppUtils.getInstance().disableCamera(context, false, "1");
                }
            }
        }
    }
}
