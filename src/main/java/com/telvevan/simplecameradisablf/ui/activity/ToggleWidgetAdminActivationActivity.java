/*
 * Asks the user to activate the app's device admin receiver and records the outcome in the state
 * text file. Each time the activity resumes it launches the system add-device-admin screen with an
 * explanation string. The answer comes back to onActivityResult under request code 20. On success,
 * state entries 0 and 1 are set to "1", the camera is disabled through DevicePolicyManager and the
 * widget icon is updated; otherwise both entries are set to "0".
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.telvevan.simplecameradisablf.CameraDeviceAdminReceiver;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class ToggleWidgetAdminActivationActivity extends Activity {

    DevicePolicyManager devicePolicyManager;
    ComponentName myDeviceAdmin;
    /**
     * Request code matched in onActivityResult; any other code skips the switch and goes straight
     * to finish.
     */
    static final int ACTIVATION_REQUEST = 20;
    static String[] appState = new String[16];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_widget_admin_activation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both fields are assigned here and kept, so the result callback can use them for
        // setCameraDisabled.
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
        Intent intentToggle = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intentToggle.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, myDeviceAdmin);
        intentToggle.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_message));
        startActivityForResult(intentToggle,ACTIVATION_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {

            case ACTIVATION_REQUEST:
               if(resultCode == Activity.RESULT_OK) {

                   // The state is read, two entries are changed and the whole array is written
                   // back, so the other entries keep their values.
                   appState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
                   appState[0] = "1";
                   appState[1] = "1";
                   FileUtils.getInstance().updateStateTxtFile(this, appState);


                   // setCameraDisabled needs the receiver to be an active admin, which the
                   // RESULT_OK branch stands for.
                   devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
                   ToggleWidgetService.UpdateWidgetIcon(this, true);
               }
               else {

                   appState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
                   appState[0] = "0";
                   appState[1] = "0";
                   FileUtils.getInstance().updateStateTxtFile(this, appState);

               }

                break;
        }

        // Finishes after any result, including an unrelated request code.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toggle_widget_admin_activation, menu);
        return true;
    }
}
