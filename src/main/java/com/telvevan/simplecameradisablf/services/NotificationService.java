/*
 * Receives the system's notification listener callbacks. Most of the callbacks only log the event
 * and then hand off to the base class. A posted notification is read for its package name and, on
 * KitKat and later, for its extras bundle. The service keeps the application context that it
 * obtains once it is created.
 */
package com.telvevan.simplecameradisablf.services;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {
    /**
     * Application context set in onCreate; it stays null until the system has created the service.
     */
    Context context;
 
    @Override
    public void onCreate() {

        super.onCreate();
        context = getApplicationContext();

       
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Both values are local to this call and are not stored on the service.
        String pack = sbn.getPackageName();
        // Notification.extras exists only from API 19 (KitKat), so reading it is guarded by the
        // runtime SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = sbn.getNotification().extras;
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        Log.i("Msg","Notification was removed");

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("MSG", "Bind called");
        // Returning the base class binder is what lets the system connect to the listener and
        // deliver the notification callbacks.
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("MSG", "Configuration Changed");
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onListenerConnected() {
        Log.e("MSG", "onListenerConnected Changed");
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        Log.e("MSG", "onListenerDisconnected Changed");
        super.onListenerDisconnected();
    }
}
