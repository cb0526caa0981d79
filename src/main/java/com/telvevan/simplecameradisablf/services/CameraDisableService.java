/*
 * Foreground service that turns the camera off or on through device policy, depending on whether a
 * network-provider location fix falls within a saved radius of a chosen place. onStartCommand
 * reads the start reason and screen state from the intent extras. For some start reasons it sets
 * the initial camera state and the foreground notification, and it then requests location updates
 * at an interval chosen by screen state and password. Accepted fixes pass through isBetterLocation
 * into checkLocation, which switches the camera, notification, widget and state files when the
 * device enters or leaves the area. Static fields such as cameraStatus and serviceState are shared
 * with other components, and ScreenReceiver restarts the service on every screen change.
 */
package com.telvevan.simplecameradisablf.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.telvevan.simplecameradisablf.CameraDeviceAdminReceiver;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

@SuppressWarnings("deprecation")
public class CameraDisableService extends Service implements LocationListener{
	protected static final String LOG_TAG = "test", LOG_NOT = "::Notifications", LOG_ERROR = "::WidgetError";
	/**
	 * Holds "on", "off" or "password_off", taken from the screen_state extra; onStartCommand uses
	 * it to decide whether location updates are requested and how often.
	 */
	private String screenState = "on";
	/**
	 * Starts false and is not changed in this class; when true, onCreate switches networkProvider
	 * to GPS.
	 */
	private Boolean isEmulatorMode = false;
    String notiText = "";
	/**
	 * Static so removeLocationUpdates and ScreenReceiver can cancel updates for the listener that
	 * onStartCommand most recently built.
	 */
	private static LocationManager locationManager;
	private static LocationListener listener;
	/**
	 * One minute in milliseconds; a time gap larger than this lets isBetterLocation decide on age
	 * alone.
	 */
	private static final int ONE_MINUTES = 60*1000;
	BroadcastReceiver mReceiver;
	/**
	 * bestLocation is the last fix the listener accepted; mMessageReceiver re-checks it when the
	 * saved place changes.
	 */
	Location location, bestLocation;
	private Boolean isGoodLocation;
	String networkProvider = LocationManager.NETWORK_PROVIDER;
	public static final int ONGOING_NOTIFICATION = 1;
	static DevicePolicyManager devicePolicyManager;
	static ComponentName myDeviceAdmin;
	/**
	 * Local copy of the app state file; checkLocation reads indexes 2, 3 and 4 as latitude,
	 * longitude and radius, and mMessageReceiver overwrites single entries.
	 */
	String[] appStateReplica = new String[FileUtils.appState.length];
	/**
	 * Minimum time in ms and distance in m between updates: 5000 ms and 0 m with the screen on,
	 * 300000 ms and 200 m with the screen off and a password set, or at boot with the screen off.
	 */
	private int minTimeNPBattery = 5000;
	private int minDistanceNPBattery = 0;
	public static final String serviceStateTxtFile = "ServiceStateFile.txt";
	/**
	 * Mirrors the two lines of the service state file: index 0 is cameraStatus as text, and index
	 * 1 is a flag that every write in this class sets to "0".
	 */
	public static String[] serviceState = new String[2];
	/**
	 * Set to 1 in onCreate and back to 0 at the end of onDestroy; onDestroy removes updates and
	 * re-locks the camera only while it reads 1.
	 */
	public static int serviceIsRunning = 0;
    /**
     * 0 means undecided, 1 camera enabled and 2 camera disabled; checkLocation acts only when this
     * value must change.
     */
    public static int cameraStatus;
	/**
	 * 1 if networkProvider was enabled at the last onStartCommand, otherwise 0.
	 */
	public static int networkProviderStatus;


	
	@Override
	public void onCreate() {
		super.onCreate();
		// On first run, writes the default state ("1", then "0") so that a later boot start finds
		// two lines to parse.
		File serviceFile = this.getFileStreamPath(serviceStateTxtFile);
		if(!serviceFile.exists())
			createServiceStateTxtFile(this);
		// Local lat_lon_changed broadcasts carry one changed app-state entry for mMessageReceiver;
		// the receiver is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("lat_lon_changed"));
        serviceIsRunning = 1; //means the service is running
        //Registrar um broadcast que faça o 'mReceiver' ao serviço (a cada modificação da tela)
        //saber e seja possível tratar e desligar a câmera caso certas condições sejam favoráveis
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);
        // Undecided until onStartCommand or checkLocation assigns a real state.
        cameraStatus = 0;

		//**use or not the network provider for emulator mode tests ** and not to create errors in Service calls for devices without network providers
		if(isEmulatorMode)
			networkProvider = LocationManager.GPS_PROVIDER;
		//**use or not the network provider**

        //----------------------Devices Policy Feature **---------------------------//
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        //Ative device admin para certos serviços no smartphone
		myDeviceAdmin = new ComponentName(this, CameraDeviceAdminReceiver.class);
		//----------------------End Devices Policy Feature----------------------------//


	}

	/**
	 * Updates go to the anonymous listener built in onStartCommand, so these callbacks on the
	 * service itself do nothing.
	 */
	@Override//----------------onLocationChanged
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	//at this intent update the desired command and state of camera
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override//----------------onStartCommand(Intent, int)

	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);


		// Without a screen_state extra, or with an unknown value, screenState keeps its previous
		// value.
		if (intent != null){
			if (intent.hasExtra("screen_state")){
				String screenMode = intent.getStringExtra("screen_state");
				if(screenMode.equals("on"))
					screenState = "on";
				else if(screenMode.equals("off"))
					screenState = "off";
				else if(screenMode.equals("off_with_password"))
					screenState = "password_off";
			}

		}


		// Rebuilt on each start; a fix is kept only if isBetterLocation prefers it over
		// bestLocation, and it is then passed to checkLocation.
		listener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {

                // Reference comparison: the very same object as bestLocation is accepted without
                // any quality check.
                if (location != bestLocation) {
                    isGoodLocation = isBetterLocation(location, bestLocation);
                }
                else {
                    isGoodLocation = true;
                }



                if(isGoodLocation) {
                    bestLocation = location;
                    checkLocation(location); //update on widget

                }

            }

			@Override
			public void onProviderDisabled(String provider) {

			}


			@Override
			public void onProviderEnabled(String provider) {


			}


			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {


			}


		};


		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


		// The enabled state of the provider chooses the notification branch below and is published
		// in networkProviderStatus.
		boolean networkIsEnabled = locationManager.isProviderEnabled(networkProvider);
        if (networkIsEnabled) {
            networkProviderStatus = 1;
        }
        else{
            networkProviderStatus = 0;
        }
        // Reloads the place data from the app state file on each start, replacing any entries that
        // mMessageReceiver set.
        appStateReplica = FileUtils.getInstance().getStateFromTxtFile(getApplicationContext(), "StateFile.txt");

        // Only starts from the activity, from boot or from a provider change rebuild the
        // foreground notification and set the camera; screen-triggered restarts go straight to the
        // location request.
        if ((intent.getStringExtra("starterApp").equals("SIMPLE_ACTIVITY") || intent.getStringExtra("starterApp").equals("BOOT_RECEIVER") || (intent.getStringExtra("starterApp").equals("PROVIDER_CHANGED")))){


            //For notifications contents (state)
            PendingIntent pendingIntent;
            Intent notificationIntent;
            int notiIcon;

            // At boot, the status comes from the first line of the service state file, so "2"
            // restores a disabled camera. Activity starts force status 1, and provider-change
            // starts keep the current value.
            if (intent.getStringExtra("starterApp").equals("BOOT_RECEIVER")) {
                CameraDisableService.serviceState = getServiceStateFromTxtFile(getApplicationContext(), serviceStateTxtFile);
                CameraDisableService.cameraStatus = Integer.parseInt(CameraDisableService.serviceState[0]);
            }
            else if (intent.getStringExtra("starterApp").equals("SIMPLE_ACTIVITY")) {
                CameraDisableService.cameraStatus = 1;
            }
            // Without a network provider, the password setting decides: the camera is enabled when
            // no password is stored and disabled otherwise. The notification then opens the
            // location settings.
            if(!networkIsEnabled) {
                notiText = (String)this.getText(R.string.notification_no_providers);
                notiIcon = R.drawable.alert_icon;
                notificationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                FileUtils.passAndRate = FileUtils.getInstance().getPasswordFromTxtFile(getApplicationContext(), "encFile.txt");
                // This value in the first entry marks that no password has been saved.
                if (FileUtils.passAndRate[0].equals("NoPasswordForMeToday")) {
                    devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);
                    ToggleWidgetService.UpdateWidgetIcon(this, false);
                    CameraDisableService.cameraStatus = 1;
                } else {
                    devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
                    ToggleWidgetService.UpdateWidgetIcon(this, true);
                    CameraDisableService.cameraStatus = 2;
                }


                // Widget update
                Intent intent1 = new Intent("camera_update_by_loc");
                // Tells the widget that the provider is off, instead of sending a camera state.
                intent1.putExtra("location_provider", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
            }
            else if(CameraDisableService.cameraStatus == 2) {
                notiText = (String)this.getText(R.string.notification_camera_disabled);
                notiIcon = R.drawable.off_icon;
                notificationIntent = new Intent(this, SimpleCameraDisable.class);
                devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
                ToggleWidgetService.UpdateWidgetIcon(this, true);

                // Widget update
                Intent intent1 = new Intent("camera_update_by_loc");
                // Sends "2" for a disabled camera here, while checkLocation sends "1" for the same
                // camera state.
                intent1.putExtra("state", "2");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
            }
            else{
                notiText = (String)this.getText(R.string.notification_camera_enabled);
                notiIcon = R.drawable.on_icon;
                notificationIntent = new Intent(this, SimpleCameraDisable.class);
                devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);
                ToggleWidgetService.UpdateWidgetIcon(this, false);

                // Widget update
                Intent intent1 = new Intent("camera_update_by_loc");
                intent1.putExtra("state", "0");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
            }



            // Uses request code 0 and flags 0, so every start reuses the same PendingIntent slot.
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            Notification.Builder builder = new Notification.Builder(this);

            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(notiIcon)
                    .setTicker(getText(R.string.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setContentTitle(getText(R.string.notification_title))
                    .setContentText(notiText);
            Notification notification;
            // getNotification is how a Notification is obtained before Jelly Bean; build() is used
            // from Jelly Bean on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                notification = builder.getNotification();
            else
                notification = builder.build();

            // Puts the service in the foreground under ONGOING_NOTIFICATION, the same id that
            // checkLocation reuses to replace the text.
            startForeground(ONGOING_NOTIFICATION, notification);


		}


        if(!screenState.equals("off")) { //even for screen_off_with password feature, no update occurs when the service is disabled using then SimpleCameraDisable
            if (screenState.equals("on")) {
                // At boot, the current screen decides the interval: a dark screen gets 300000 ms
                // and 200 m, a lit one 5000 ms and 0 m.
                if (intent.getStringExtra("starterApp").equals("BOOT_RECEIVER")) {
                    PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
                    boolean isScreenOn = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        isScreenOn = pm.isInteractive();
                    } else {
                        isScreenOn = pm.isScreenOn();
                    }
                    if (isScreenOn) {
                        minDistanceNPBattery = 0;
                        minTimeNPBattery = 5000;
                    }
                    else {
                        minTimeNPBattery = 300000;
                        minDistanceNPBattery = 200;
                    }
                }
                else {
                    minDistanceNPBattery = 0;
                    minTimeNPBattery = 5000;
                }
            }
            else if (screenState.equals("password_off")) {
                minTimeNPBattery = 300000;
                minDistanceNPBattery = 200;
            }
            // Checks the last known fix at once, so the camera state is set before the first
            // update arrives.
            location = locationManager.getLastKnownLocation(networkProvider);
            if (location != null)
                checkLocation(location);
            // Registers the newest listener. When screenState is "off", this block is skipped and
            // no request is made, because ScreenReceiver has already removed the updates.
            locationManager.requestLocationUpdates(networkProvider, minTimeNPBattery, minDistanceNPBattery, listener);


        }


		// If the system kills the service, it restarts it with the last intent, so the starterApp
		// extra is present again.
		return Service.START_REDELIVER_INTENT;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override//----------------onDestroy()
	public void onDestroy() {
		
		super.onDestroy();

        // Only while marked running: stops updates and, when a password is set, leaves the camera
        // disabled after the service ends.
        if(serviceIsRunning == 1){
            locationManager.removeUpdates(listener);
            FileUtils.passAndRate = FileUtils.getInstance().getPasswordFromTxtFile(getApplicationContext(), "encFile.txt");
            if (!FileUtils.passAndRate[0].equals("NoPasswordForMeToday")) {
                devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
                ToggleWidgetService.UpdateWidgetIcon(this, true);
                CameraDisableService.cameraStatus = 2;
            }

        }
        // Saves the final camera status with flag "0", so a later boot start restores it.
        CameraDisableService.serviceState[0] = String.valueOf(CameraDisableService.cameraStatus);
        CameraDisableService.serviceState[1] = "0";
        updateServiceStateTxtFile(getApplicationContext(), CameraDisableService.serviceState);
		
		stopForeground(true);


		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		
		unregisterReceiver(mReceiver);

        serviceIsRunning = 0;

	}

	/**
	 * The new fix wins if it is more than one minute newer and loses if it is more than one minute
	 * older. Otherwise it wins if it is more accurate, if it is newer and not less accurate, or if
	 * it is newer, no more than 200 m less accurate and from the same provider.
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {

		if (currentBestLocation == null){

			// A new location is always better than no location
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > ONE_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -ONE_MINUTES;
		boolean isNewer = timeDelta > 0;

		// If it's been more than one minute since the current location, use the new location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than one minute older, it must be worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = false;
		boolean isMoreAccurate = false;
		// A fix that reports accuracy 0 is neither more nor less accurate but counts as
		// significantly less accurate, so it wins only when it is newer. For example, a fix 30 s
		// newer with accuracy 250 against 20 gives a delta of 230 and is rejected.
		boolean isSignificantlyLessAccurate = true;
		if(location.getAccuracy() != 0) {
			isLessAccurate = accuracyDelta > 0;
			isMoreAccurate = accuracyDelta < 0;
			isSignificantlyLessAccurate = accuracyDelta > 200;

		}


		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());


		// Determine location quality using a combination of timeliness and accuracy
		if (isMoreAccurate) {
			return true;
		}
		else if (isNewer && !isLessAccurate){
			return true;
		}else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}


	@SuppressWarnings("deprecation")
	private void checkLocation(Location location){

		boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);

		if (isAdminRights){

			PendingIntent pendingIntent;
			Intent notificationIntent = new Intent(this, SimpleCameraDisable.class);
			pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builderOn = new Notification.Builder(this); // cameraStatus = 1

			builderOn.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.on_icon)
					.setTicker(getText(R.string.notification_camera_enabled))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentTitle(getText(R.string.notification_title))
					.setContentText(getText(R.string.notification_camera_enabled));

			Notification.Builder builderOff = new Notification.Builder(this); // cameraStatus = 2
			builderOff.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.off_icon)
					.setTicker(getText(R.string.notification_camera_disabled))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentTitle(getText(R.string.notification_title))
					.setContentText(getText(R.string.notification_camera_disabled));


			// indexes 2, 3 and 4 hold the latitude, longitude and radius of the selected place
			if( ((appStateReplica[2] != null) && (appStateReplica[3] != null) && (appStateReplica[4] != null)) &&
					(!appStateReplica[2].equals("") && !appStateReplica[3].equals("") && !appStateReplica[4].equals("")) &&
					
					(!appStateReplica[2].equals(".") && !appStateReplica[3].equals(".")) &&
					
					(!appStateReplica[2].equals("-") && !appStateReplica[3].equals("-")) && 
					
					(!appStateReplica[2].equals("-.") && !appStateReplica[3].equals("-."))){



				// Reaching here means the guard above skipped empty latitude, longitude or radius
				// text, and partial latitude or longitude text such as ".", "-" or "-.", which
				// parseDouble cannot read.
				if (location != null){
				//Distance between the selected place and the current location
				float[] results = new float[1];
				// Writes the distance in metres into results[0]; a fix 150 m from the place, with
				// radius "200", counts as inside.
				Location.distanceBetween(Double.parseDouble(appStateReplica[2]), Double.parseDouble(appStateReplica[3]), location.getLatitude(), location.getLongitude(), results);



				Notification notification;

				if (results[0] <=  Float.parseFloat(appStateReplica[4])){
					// Acts only on a change of state, so repeated fixes inside the area neither
					// notify again nor rewrite the files.
					if (cameraStatus == 1 || cameraStatus == 0){
						cameraStatus = 2;
						devicePolicyManager.setCameraDisabled(myDeviceAdmin, true);
						ToggleWidgetService.UpdateWidgetIcon(this, true);

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
							notification = builderOff.getNotification();
						else
							notification = builderOff.build();

						// Uses ONGOING_NOTIFICATION, so this replaces the foreground notification's
						// text instead of adding a second one.
						mNotificationManager.notify(ONGOING_NOTIFICATION, notification);
						CameraDisableService.serviceState[0] = String.valueOf(cameraStatus);
                        CameraDisableService.serviceState[1] = "0";
                        updateServiceStateTxtFile(getApplicationContext(), CameraDisableService.serviceState);

						// Widget update
						Intent intent = new Intent("camera_update_by_loc");
						// Sends "1" to the widget for the disabled camera.
						intent.putExtra("state", "1");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
						// Rereads the app state file and sets only index 1 to "2", so its other
						// entries are written back as stored.
						String[] fileVal = FileUtils.getInstance().getStateFromTxtFile(getApplicationContext(), "StateFile.txt");
						fileVal[1] = "2";
						Logger.e("Update App State from checkLocation");
						FileUtils.getInstance().updateStateTxtFile(getApplicationContext(), fileVal);

					}
				}else {
					// Outside the radius, status 2 or 0 becomes 1 and the camera is enabled.
					if (cameraStatus == 2 || cameraStatus == 0){
						cameraStatus = 1;
						devicePolicyManager.setCameraDisabled(myDeviceAdmin, false);
						ToggleWidgetService.UpdateWidgetIcon(this, false);

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
							notification = builderOn.getNotification();
						else
							notification = builderOn.build();

						mNotificationManager.notify(ONGOING_NOTIFICATION, notification);
						CameraDisableService.serviceState[0] = String.valueOf(cameraStatus);
                        CameraDisableService.serviceState[1] = "0";
                        updateServiceStateTxtFile(getApplicationContext(), CameraDisableService.serviceState);

                        // Widget update
						Intent intent = new Intent("camera_update_by_loc");
						intent.putExtra("state", "0");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
						String[] fileVal = FileUtils.getInstance().getStateFromTxtFile(getApplicationContext(), "StateFile.txt");
						fileVal[1] = "2";
						Logger.e("Update App State from checkLocation else");
						FileUtils.getInstance().updateStateTxtFile(getApplicationContext(), fileVal);

					}
				}
				}
			}
		}
	}

	/**
	 * Applies one changed app-state entry sent as [index, value]; for example, ["4", "500"] sets
	 * the radius to 500 m. It then re-checks the last accepted fix if the provider is enabled.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

            String[] appStateParam = intent.getStringArrayExtra("appStateChanged");
                appStateReplica[Integer.valueOf(appStateParam[0])] = appStateParam[1];
            boolean networkIsEnabled = locationManager.isProviderEnabled(networkProvider);
            if (bestLocation != null && networkIsEnabled)
                checkLocation(bestLocation);
		}
	};

	/**
	 * Lets other components set the camera directly: true disables it and sets status 2, false
	 * enables it and sets status 1. The notification and state files are not touched here.
	 */
	public static void switchCamera(Context context, Boolean isOff){
		devicePolicyManager.setCameraDisabled(myDeviceAdmin, isOff);
		ToggleWidgetService.UpdateWidgetIcon(context, isOff);
		if(isOff)
			cameraStatus = 2;
		else
			cameraStatus = 1;
	}

	/**
	 * Skips the call if the service has not yet built the manager and the listener.
	 */
	public static void removeLocationUpdates(){
		if(locationManager != null && listener != null)
			locationManager.removeUpdates(listener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Writes the default two lines, status "1" and flag "0". Write errors are caught without being
	 * reported, and the stream is closed in finally.
	 */
	public static void createServiceStateTxtFile(Context ctx) {
		FileOutputStream fos = null;

		try {
			fos = ctx.openFileOutput(serviceStateTxtFile, Context.MODE_PRIVATE);
			OutputStreamWriter out = new OutputStreamWriter(fos);

			out.write("1");
            out.write("\n");
            out.write("0");
			out.flush();
			out.close();
		}catch(IOException e) {
			if(fos!=null) {
				try {
					fos.flush();
					fos.close();
				}
				catch(IOException e1) {
				}
			}
		} finally {
			if(fos!=null) {
				try {
					fos.flush();
					fos.close();
				}
				catch(IOException e) {
				}
			}
		}
	}
    /**
     * Replaces the file contents, since MODE_PRIVATE does not append, with one line per array
     * entry, each ending in a newline.
     */
    public static void updateServiceStateTxtFile(Context ctx, String[] arrayToUpdate) {
		FileOutputStream fos = null;

		try {
			fos = ctx.openFileOutput(serviceStateTxtFile, Context.MODE_PRIVATE);
			OutputStreamWriter out = new OutputStreamWriter(fos);

		for (int i = 0; i < arrayToUpdate.length; i++) {
			out.write(arrayToUpdate[i]);
				out.write("\n");
			}
			out.flush();
			out.close();
		}catch(IOException e) {
			if(fos!=null) {
				try {
					fos.flush();
					fos.close();
				}
				catch(IOException e1) {
				}
			}
		} finally {
			if(fos!=null) {
				try {
					fos.flush();
					fos.close();
				}
				catch(IOException e) {
				}
			}
		}
	}

	/**
	 * Reads as many lines as serviceState has entries, which is two. Lines missing from the file
	 * come back as null, and any I/O failure, such as a missing file, makes the method return
	 * null.
	 */
	public static String[] getServiceStateFromTxtFile(Context context, String fileName) {
		try {

			String inputLine;
			String[] states = new String[serviceState.length];
			FileInputStream fIn = context.openFileInput(fileName);
			InputStreamReader isr = new InputStreamReader(fIn);
			BufferedReader inBuff = new BufferedReader(isr);
			for (int iLine = 0; iLine < serviceState.length; iLine++) {
				inputLine = inBuff.readLine();
				states[iLine] = inputLine;
			}
			inBuff.close();
			return states;
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Restarts the service with a screen_state extra on every screen change. Without a password,
	 * screen off removes updates and sends "off", so no new request follows. With a password, both
	 * events remove updates, and the restart requests them again at the matching interval.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		private String screenNow;

		@Override
		public void onReceive(Context context, Intent intent) {
			FileUtils.passAndRate = FileUtils.getInstance().getPasswordFromTxtFile(getApplicationContext(), "encFile.txt");
			if (FileUtils.passAndRate[0].equals("NoPasswordForMeToday")) {

			// ---when the screen is about to turn off---
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					screenNow = "off";
                    locationManager.removeUpdates(listener);

					// ---when the screen is on---
				} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					screenNow = "on";

				}
			}	else { //a password is set
				if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					//the restarted service requests updates again with the screen-on interval
					locationManager.removeUpdates(listener);
					screenNow = "on";

				} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					//the restarted service requests updates again with the longer screen-off interval
					locationManager.removeUpdates(listener);
					screenNow = "off_with_password";


				}
			}

				Intent i = new Intent(context, CameraDisableService.class);
				i.putExtra("screen_state", screenNow); // ON/OFF/OFF_WITH_PASSWORD FEATURE
				i.putExtra("starterApp", "SCREEN_ONOF");
				// Starting a service that is already running delivers these extras to
				// onStartCommand; starterApp "SCREEN_ONOF" skips the notification block there.
				context.startService(i);
		}
	}
}
