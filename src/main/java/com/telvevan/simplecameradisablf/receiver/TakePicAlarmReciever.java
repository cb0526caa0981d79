/*
 * Forwards an alarm to UseCameraNowService, marking it as an alarm start and passing the oldState
 * extra on as originalAppState1; if the alarm intent has no oldState, the forwarded extra is null.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvevan.simplecameradisablf.services.UseCameraNowService;

public class TakePicAlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("::WidgetError", "#12 Alarm Reciever was called");
         Intent newIntent = new Intent(context, UseCameraNowService.class);
         newIntent.putExtra("ThisIsAnAlarm", "YES");
         newIntent.putExtra("originalAppState1", intent.getStringExtra("oldState"));
         context.startService(newIntent);

    }
}
