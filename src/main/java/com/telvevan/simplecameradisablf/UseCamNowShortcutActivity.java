/*
 * Answers a launcher's create-shortcut request. It returns, as the activity result, an intent
 * describing a "Take picture" shortcut that opens LaunchUseCamServiceActivity with the
 * take_picture icon. It then finishes without showing any UI.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UseCamNowShortcutActivity  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent shortcutIntent = new Intent();

        Intent shortcut = new Intent(this, LaunchUseCamServiceActivity.class);
        // Uses the same flags as the widget's button2 intent, so tapping the shortcut starts
        // LaunchUseCamServiceActivity in a fresh task.
        shortcut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Take picture");

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.take_picture));

        // The launcher builds the shortcut from this RESULT_OK intent's extras.
        setResult(RESULT_OK, shortcutIntent);
        finish();
    }
}
