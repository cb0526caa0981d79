/*
 * Draws every instance of the home-screen widget. It picks button1's background from the state
 * array in StateFile.txt, wires button1 to ToggleWidgetService and wires button2 to
 * LaunchUseCamServiceActivity. The array is cached in the static appState field shared by all
 * calls. The disable icon is set only when slots 6 and 0 are "1" and slot 1 is not "0". Slot 1
 * equal to "2" with CameraDisableService.cameraStatus 1 leaves the layout's own background in
 * place.
 */
package com.telvevan.simplecameradisablf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import java.io.File;

public class CameraWidgetProvider extends AppWidgetProvider {
    /**
     * Starts with 16 empty slots, but each onUpdate replaces it with whatever array the file read
     * returns.
     */
    static String[] appState = new String[16];

    @Override
    public void onReceive(Context context, Intent intent) {
        // Delegating to AppWidgetProvider is what routes update broadcasts to onUpdate below.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Build the widget views
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Resolves the name inside the app's private files directory; with no file yet, the
            // else branch sets the enable icon.
            File f = context.getFileStreamPath("StateFile.txt");

                if (f.exists()) {
                appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
                    // A null slot 6 triggers one more read of the file before its value is
                    // compared.
                    if(appState[6] == null)
                        appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
                    if (appState[6].equals("1") &&
                        appState[0].equals("1") &&
                        !appState[1].equals("0")) {
                    // Example: slots 0="1", 1="2", 6="1" and cameraStatus 1 make no setInt call,
                    // so button1 keeps the layout's default background.
                    if (appState[1].equals("2") && CameraDisableService.cameraStatus == 1) {
                        // leave it as it is
                    } else {
                        views.setInt(R.id.button1, "setBackgroundResource", R.drawable.ic_widget_camera_disable);
                    }
                    } else {
                        views.setInt(R.id.button1, "setBackgroundResource", R.drawable.ic_widget_camera_enable);
                    }
                } else {
                views.setInt(R.id.button1, "setBackgroundResource", R.drawable.ic_widget_camera_enable);
                }


            //Attach an on-click listener of the toggling button
            Intent intent = new Intent(context, ToggleWidgetService.class);
            // Request code 0 and flags 0 give an equal PendingIntent on every pass, so all widget
            // instances share one toggle action.
            PendingIntent toggleOnPendingIntent = PendingIntent.getService(context, 0, intent, 0);


            //Attach an on-click listener to launch the use-camera activity
            Intent i2 = new Intent(context, LaunchUseCamServiceActivity.class);
            // Carries the same "NO" extra that LaunchUseCamServiceActivity passes on to
            // UseCameraNowService.
            i2.putExtra("ThisIsAnAlarm", "NO");
            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because the activity is launched from outside an activity;
            // CLEAR_TASK drops any task already holding it.
            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent useCamActivityPendingIntent = PendingIntent.getActivity(context, 0, i2, 0);


            views.setOnClickPendingIntent(R.id.button1, toggleOnPendingIntent);
            views.setOnClickPendingIntent(R.id.button2, useCamActivityPendingIntent);


                // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }


    }
}
