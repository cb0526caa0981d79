/*
 * Writes a launch count to the password file before each launch of the main screen, then checks
 * the rating dialog and its three buttons. A stored "3" becomes 4 on launch and shows the dialog,
 * while "2" shows none. The negative button opens the store page, neutral resets the count to "0",
 * and positive dismisses the dialog with the count left at "4".
 */
package com.telvevan.simplecameradisablf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rating dialog on the launch where the count reaches 4. */
public class RatingDialogJobTest extends AppTestBase {

    private SimpleCameraDisable launchWithCount(String count) {
        setPassword(1, count);
        return Robolectric.buildActivity(SimpleCameraDisable.class).setup().get();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted, including any activity it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourthLaunchAsksForRating() {
        launchWithCount("2");
        // From "2" the launch makes the count 3, which shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SimpleCameraDisable main = launchWithCount("3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The negative button opens the app's store listing, addressed by the package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.telvevan.simplecameradisablf", store.getDataString());

        launchWithCount("3");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        // Neutral sets the stored count back to "0".
        assertEquals("0", password()[1]);

        launchWithCount("3");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("4", password()[1]);
    }
}
