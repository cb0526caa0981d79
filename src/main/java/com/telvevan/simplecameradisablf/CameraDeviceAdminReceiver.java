/*
 * Reacts to the app gaining or losing device administrator rights by showing a toast and rewriting
 * the state array kept in StateFile.txt. Each callback reads the current state through FileUtils,
 * overwrites slots 0 and 1, and writes the whole array back. onDisabled also stops
 * CameraDisableService when its static running flag is 1, and calls
 * ToggleWidgetService.UpdateWidgetIcon with false. Exceptions are caught and printed, so a failed
 * read or write does not leave the callback.
 */
package com.telvevan.simplecameradisablf;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

public class CameraDeviceAdminReceiver extends DeviceAdminReceiver{
    static final String TAG = "CameraDeviceAdminReceiver";
    String[] state;

    public CameraDeviceAdminReceiver(){
        // Sized like FileUtils.appState, but each callback replaces it with the array read from
        // the file, so this initial array only survives if that read throws.
        this.state = new String[FileUtils.appState.length];
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
        try{
            Toast.makeText(context, R.string.device_admin_enabled, Toast.LENGTH_LONG).show();
            // Updating state
            this.state = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
            // Enabling sets slot 0 to "1" and resets slot 1 to "0"; CameraWidgetProvider shows the
            // disable icon only when slot 1 is not "0", so the widget keeps the enable icon until
            // slot 1 changes.
            this.state[0] = "1";
            this.state[1] = "0";
            Logger.e("Update App State from onEnabled");
            FileUtils.getInstance().updateStateTxtFile(context, this.state);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        try{
            Toast.makeText(context, R.string.device_admin_disabled, Toast.LENGTH_LONG).show();

            if (CameraDisableService.serviceIsRunning == 1) {
                // The flag is cleared before the shutdown calls, so a repeated onDisabled skips
                // this block instead of stopping the service twice.
                CameraDisableService.serviceIsRunning = 0;
                CameraDisableService.removeLocationUpdates();

                Intent stopIntent = new Intent();
                stopIntent.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                // Restricting the action-based intent to this package makes it explicit, which the
                // platform requires for intents passed to stopService.
                stopIntent.setPackage(context.getPackageName());
                context.stopService(stopIntent);
            }

            // Updating state
            this.state = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
            // Both slots become "0", which makes the widget's next onUpdate pick the enable icon.
            this.state[0] = "0";
            this.state[1] = "0";
            Logger.e("Update App State from onDisabled");
            FileUtils.getInstance().updateStateTxtFile(context, this.state);
            // Update the widget icon
            ToggleWidgetService.UpdateWidgetIcon(context, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
