/*
 * Checks the launcher's shortcut flow. The package manager resolves ACTION_CREATE_SHORTCUT to
 * UseCamNowShortcutActivity, and that activity finishes with RESULT_OK and a result that holds the
 * shortcut's launch intent, name and icon.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's CREATE_SHORTCUT gets the "Take picture" shortcut. */
public class ShortcutJobTest extends AppTestBase {

    @Test
    public void createShortcutAnswersWithTakePicture() {
        // Limiting the intent to this package keeps resolveActivity from picking another app's
        // handler.
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(create, 0);
        assertEquals(UseCamNowShortcutActivity.class.getName(), info.activityInfo.name);

        ShadowActivity activity = shadowOf(Robolectric.buildActivity(UseCamNowShortcutActivity.class, create).setup().get());
        assertEquals(Activity.RESULT_OK, activity.getResultCode());
        Intent result = activity.getResultIntent();
        // The shortcut's own intent names LaunchUseCamServiceActivity, the activity the launcher
        // starts when the shortcut is tapped.
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LaunchUseCamServiceActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("Take picture", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.take_picture), icon.resourceName);
    }
}
