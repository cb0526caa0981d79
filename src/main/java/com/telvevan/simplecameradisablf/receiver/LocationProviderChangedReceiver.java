/*
 * Reacts to location provider changes while CameraDisableService reports that it is running,
 * reading StateFile.txt first when present. When the network provider (GPS in emulator mode) turns
 * off, it switches the camera according to the stored password and sets networkProviderStatus to
 * 0. It also posts an alert that opens location settings and tells local listeners the provider is
 * gone. When the provider returns after a recorded outage, it switches the camera again, sets the
 * status to 1, drops old location updates and restarts the service.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import java.io.File;

/**
 * This class is used to listen to the change in providers of the Location Manager. Thus if the user changes the
 * provider, the camera of the device will also be locked/ unlocked according to password configured by the user. This Functionality is only enabled
 * if the user has configured location based camera disable or enable.
 */
public class LocationProviderChangedReceiver extends BroadcastReceiver {

	/**
	 * Switched to GPS_PROVIDER in emulator mode before the provider check.
	 */
	String networkProvider = LocationManager.NETWORK_PROVIDER;
	private LocationManager locationManager;
	private String[] myAppState;
	private int requiredIcon;
	private String textToShow;

	public void onReceive(final Context context, Intent intent) {

		if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {

			if(SimpleCameraDisable.isEmulatorMode){
				networkProvider = LocationManager.GPS_PROVIDER;
			}

			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			File myAppStateFile = context.getFileStreamPath("StateFile.txt");

			if (myAppStateFile.exists()) {
				myAppState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
			}

			// Only the value 1 lets any work run, so provider changes while the service is stopped
			// are ignored.
			if (CameraDisableService.serviceIsRunning == 1) {
				boolean networkEnabled = locationManager.isProviderEnabled(networkProvider);
				if (!networkEnabled) {
					textToShow = (String)context.getText(R.string.notification_no_providers);
					requiredIcon = R.drawable.alert_icon;

					// The password file is reread each time; a first entry equal to the sentinel
					// string passes false to switchCamera, and any other value passes true.
					FileUtils.passAndRate = FileUtils.getInstance().getPasswordFromTxtFile(context, "encFile.txt");
					if (FileUtils.passAndRate[0].equals("NoPasswordForMeToday")) {
						CameraDisableService.switchCamera(context, false);
					} else {
						CameraDisableService.switchCamera(context, true);
					}
					// Status 0 records the outage, so the enabled branch below restores state only
					// once per outage.
					CameraDisableService.networkProviderStatus = 0;
					Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Request code 0 with no flags lets a later call reuse an existing matching
					// PendingIntent.
					PendingIntent intent2 = PendingIntent.getActivity(context, 0, notificationIntent, 0);
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					
					Notification.Builder builder = new Notification.Builder(context);
                    Notification n;
                    builder.setContentIntent(intent2)
	                        .setSmallIcon(requiredIcon)
	                        .setTicker(textToShow)
	                        .setWhen(System.currentTimeMillis())
	                        .setAutoCancel(true)
	                        .setContentTitle(context.getText(R.string.notification_title))
	                        .setContentText(textToShow);
	                    
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	                    	n = builder.getNotification(); // for below API 16
	                    } else {
	                    	n = builder.build(); // for API 16 and above
	                    }
					
					// Posting under the service's ONGOING_NOTIFICATION id replaces that
					// notification rather than adding a second one.
					nm.notify(CameraDisableService.ONGOING_NOTIFICATION, n);
					// Local listeners on camera_update_by_loc receive location_provider set to
					// false.
					Intent broadcastIntent = new Intent("camera_update_by_loc");
	                broadcastIntent.putExtra("location_provider", false);
	                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
								
				} else {
					// Only a return from a recorded outage is handled; repeated enabled broadcasts
					// do nothing.
					if (CameraDisableService.networkProviderStatus == 0) {					
						FileUtils.passAndRate = FileUtils.getInstance().getPasswordFromTxtFile(context, "encFile.txt");
						if (FileUtils.passAndRate[0].equals("NoPasswordForMeToday")) {
							CameraDisableService.switchCamera(context, false);
						} else {
							CameraDisableService.switchCamera(context, true);
						}
						CameraDisableService.networkProviderStatus = 1;
						Intent intent_service = new Intent(context, CameraDisableService.class);
						intent_service.putExtra("screen_state", "on");
						intent_service.putExtra("starterApp", "PROVIDER_CHANGED");
						// Old location updates are removed before the service is started again
						// with starterApp PROVIDER_CHANGED.
						CameraDisableService.removeLocationUpdates();
						context.startService(intent_service);
					}
				}
			}
		}
	}
}
