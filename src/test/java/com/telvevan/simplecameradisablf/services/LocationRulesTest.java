/*
 * Feeds network fixes into CameraDisableService with the stored radius set to the first fix's
 * exact distance. That fix must block the camera, post notification 1 with the disabled text, and
 * set state()[1] to "2". A fix about 1.1 m farther north must lift the block and leave "1" first
 * in the service state file. The second test pins how isBetterLocation ranks a new fix against the
 * current best.
 */
package com.telvevan.simplecameradisablf.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telvevan.simplecameradisablf.AppTestBase;
import com.telvevan.simplecameradisablf.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service blocks inside the radius (a distance equal to it counts as inside), unblocks outside; isBetterLocation. */
public class LocationRulesTest extends AppTestBase {

    @Test
    public void blocksAtTheRadiusAndUnblocksJustOutside() {
        activateAdmin();
        setState(6, "1");
        float[] d = new float[1];
        // d[0] is the distance from 33.812104, -117.918962 to the first fix. Float.toString
        // round-trips a float exactly, so that fix lands right on the boundary.
        Location.distanceBetween(33.812104, -117.918962, 33.815, -117.918962, d);
        setState(4, Float.toString(d[0]));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent start = new Intent("com.telvevan.simplecameradisablf.services.CameraDisableService")
                .setPackage(app.getPackageName()).putExtra("screen_state", "on").putExtra("starterApp", "SIMPLE_ACTIVITY");
        Robolectric.buildService(CameraDisableService.class, start).create().startCommand(0, 1);

        shadowOf(lm).simulateLocation(fix(33.815, 60000, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameraDisabled());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notification_camera_disabled),
                shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString());
        assertEquals("2", state()[1]);

        // 0.00001° of latitude is about 1.1 m. This fix is also 60 s newer at equal accuracy, and
        // newer fixes at equal accuracy win in the rules test below.
        shadowOf(lm).simulateLocation(fix(33.81501, 120000, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cameraDisabled());
        assertEquals("1", CameraDisableService.getServiceStateFromTxtFile(app, CameraDisableService.serviceStateTxtFile)[0]);
    }

    @Test
    public void betterLocationRules() {
        CameraDisableService service = Robolectric.buildService(CameraDisableService.class).create().get();
        Location best = fix(0, 600000, 50);
        // Against best (600 s old stamp, 50 m): a fix 60001 ms newer wins even at 500 m, and one
        // 60001 ms older loses even at 5 m.
        assertTrue(service.isBetterLocation(fix(0, 600000 + 60001, 500), best));
        assertFalse(service.isBetterLocation(fix(0, 600000 - 60001, 5), best));
        // Within a minute, better accuracy wins even when older, and a newer fix wins at equal
        // accuracy or 100 m worse.
        assertTrue(service.isBetterLocation(fix(0, 600000 - 1000, 40), best));
        assertTrue(service.isBetterLocation(fix(0, 600000 + 1000, 50), best));
        assertTrue(service.isBetterLocation(fix(0, 600000 + 1000, 150), best));
        // Same age as the line above, but 201 m worse and from GPS, so either difference may be
        // what makes it lose.
        Location gps = fix(0, 600000 + 1000, 251);
        gps.setProvider(LocationManager.GPS_PROVIDER);
        assertFalse(service.isBetterLocation(gps, best));
    }

    /**
     * Wall time and elapsed nanos come from the same ms value (60000 ms gives 60 000 000 000 ns),
     * so age reads the same on either clock. Longitude is fixed, so fixes differ only in latitude.
     */
    private static Location fix(double lat, long time, float accuracy) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-117.918962);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000);
        location.setAccuracy(accuracy);
        return location;
    }
}
