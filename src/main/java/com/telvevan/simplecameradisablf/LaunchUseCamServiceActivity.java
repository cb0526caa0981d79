/*
 * A trampoline activity that starts UseCameraNowService with ThisIsAnAlarm set to "NO" and
 * finishes at once. This lets the widget button and the launcher shortcut reach the service
 * through an activity intent.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvevan.simplecameradisablf.services.UseCameraNowService;

public class LaunchUseCamServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_use_cam_service);

        Intent i = new Intent(this, UseCameraNowService.class);
        i.putExtra("ThisIsAnAlarm", "NO");
        startService(i);
        finish();
    }

}
