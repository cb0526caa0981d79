/*
 * Robolectric tests for blocking the camera by location. They cover choosing the location mode on
 * the main screen's half-circle, editing the place and radius, taking the current fix through
 * SetLocationActivity, and the service's response when the network provider goes off and on. Every
 * test starts with the network provider on and the admin active. State slot 6 set to 1 stands for
 * a paid user; without it the mode is refused. Fixes go in through the shadow LocationManager, and
 * the main looper is idled so listeners, text watchers and receivers have run before each check.
 */
package com.telvevan.simplecameradisablf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.ui.activity.DisableByLocationActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetLocationActivity;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Block by location. */
public class BlockByLocationJobTest extends AppTestBase {

    /**
     * The main screen starts the service by this action plus the package, not by component, so the
     * assertions check action and package.
     */
    private static final String SERVICE = "com.telvevan.simplecameradisablf.services.CameraDisableService";

    @Before
    public void setUpLocation() {
        locationOf(app).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activateAdmin();
    }

    @Test
    public void rightSectorStartsLocationServiceWhenPro() {
        setState(6, "1");
        touchRightSector();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());
        assertEquals("on", started.getStringExtra("screen_state"));
        assertEquals("SIMPLE_ACTIVITY", started.getStringExtra("starterApp"));
        // Slot 1 holds the chosen mode: the right sector writes 2, while a refused touch leaves 0.
        assertEquals("2", state()[1]);
    }

    @Test
    public void rightSectorIsRefusedWhenUnpaid() {
        touchRightSector();
        assertEquals(app.getString(R.string.txt_pro_feature), ShadowToast.getTextOfLatestToast());
        // When the pro check fails, neither a service start nor a mode change happens.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("0", state()[1]);
    }

    @Test
    public void editedPlaceAndRadiusAreSavedAndReachTheService() {
        setState(6, "1");
        startService();
        // This fix is about 785 m from the point entered later (0.005° latitude ≈ 556 m; 0.006°
        // longitude at 33.8° ≈ 554 m).
        locationOf(app).simulateLocation(fix(33.812104, -117.918962));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameraDisabled());

        DisableByLocationActivity activity = open(DisableByLocationActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_latitude)).setText("33.817104");
        ((EditText) activity.findViewById(R.id.et_longitude)).setText("-117.912962");
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the centre alone still leaves the fix inside the radius then in force.
        assertTrue(cameraDisabled());
        ((EditText) activity.findViewById(R.id.et_radius)).setText("700");
        shadowOf(Looper.getMainLooper()).idle();

        // With a radius of 700, the fix at about 785 m lies outside, so the camera is allowed
        // again. Edits are saved as the fields change, with no button pressed.
        assertFalse(cameraDisabled());
        assertEquals("33.817104", state()[2]);
        assertEquals("-117.912962", state()[3]);
        assertEquals("700", state()[4]);
    }

    @Test
    public void setCurrentLocationFillsTheFieldsFromAFix() {
        setState(6, "1");
        DisableByLocationActivity activity = open(DisableByLocationActivity.class, null);
        activity.findViewById(R.id.btn_set_current_location).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 11 ties the returned result to this request.
        assertEquals(11, request.requestCode);
        assertEquals(SetLocationActivity.class.getName(), request.intent.getComponent().getClassName());

        SetLocationActivity setLocation = open(SetLocationActivity.class, request.intent);
        // Four seconds of looper time pass before the fix, so any delayed start-up work in
        // SetLocationActivity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        locationOf(setLocation).simulateLocation(fix(40.5, -74.25));
        shadowOf(Looper.getMainLooper()).idle();
        // A single fix is enough for SetLocationActivity to set its result and finish.
        assertTrue(setLocation.isFinishing());
        // Robolectric does not pass results between activities by itself, so the result is handed
        // back explicitly.
        shadowOf(activity).receiveResult(request.intent, shadowOf(setLocation).getResultCode(),
                shadowOf(setLocation).getResultIntent());

        assertEquals("40.5", ((EditText) activity.findViewById(R.id.et_latitude)).getText().toString());
        assertEquals("-74.25", ((EditText) activity.findViewById(R.id.et_longitude)).getText().toString());
        // The fix is written into state slots 2 and 3 as well as into the fields.
        assertEquals("40.5", state()[2]);
        assertEquals("-74.25", state()[3]);
        assertEquals(app.getString(R.string.msg_location_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setLocationListensOnlyWhileResumed() {
        ActivityController<SetLocationActivity> controller = Robolectric.buildActivity(SetLocationActivity.class).setup();
        // The listener is registered on the activity's own LocationManager, so that is where the
        // count is read.
        ShadowLocationManager location = locationOf(controller.get());
        // Exactly one network listener while resumed: pause must remove it, and resume must add it
        // back without a duplicate.
        assertEquals(1, location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        controller.pause();
        assertTrue(location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        controller.resume();
        assertEquals(1, location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void providerOffAndOnAgain() {
        setState(6, "1");
        startService();
        locationOf(app).simulateLocation(fix(33.812104, -117.918962));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameraDisabled());

        // With the provider off, the camera is allowed again and notification 1 gives the reason.
        providerChanged(false);
        assertFalse(cameraDisabled());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notification_no_providers),
                shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString());

        providerChanged(true);
        // Turning the provider back on restarts the service by explicit component, with starterApp
        // PROVIDER_CHANGED.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(CameraDisableService.class.getName(), restart.getComponent().getClassName());
        assertEquals("PROVIDER_CHANGED", restart.getStringExtra("starterApp"));

        // Once a password is stored in slot 0, losing the provider keeps the camera disabled,
        // unlike the earlier case without a password.
        setPassword(0, "secret");
        providerChanged(false);
        assertTrue(cameraDisabled());
    }

    private void touchRightSector() {
        SimpleCameraDisable activity = open(SimpleCameraDisable.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        SemiCircle modes = activity.findViewById(R.id.semi_circle_chart);
        // Index 2 of regionList is the right-hand sector. Its centre is used, so the touch cannot
        // land on a border.
        Rect right = modes.regionList.get(2).getBounds();
        // Only ACTION_DOWN is sent; the chart acts on it without an UP.
        modes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right.exactCenterX(), right.exactCenterY(), 0));
    }

    private static ShadowLocationManager locationOf(Context context) {
        return shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    private void startService() {
        Intent start = new Intent(SERVICE).setPackage(app.getPackageName())
                .putExtra("screen_state", "on").putExtra("starterApp", "SIMPLE_ACTIVITY");
        // Only create() runs, and onStartCommand is called by hand so its return value can be
        // checked.
        CameraDisableService service = Robolectric.buildService(CameraDisableService.class, start).create().get();
        // A killed service is started again with this intent, not with null.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void providerChanged(boolean enabled) {
        locationOf(app).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        // The action is sent explicitly so the app's provider receiver runs.
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // A Location counts as complete only with provider, accuracy, wall time and
        // elapsed-realtime time all set; all four are filled here.
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
