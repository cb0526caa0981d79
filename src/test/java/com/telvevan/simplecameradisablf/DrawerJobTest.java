/*
 * Builds the main screen, clicks rows in its drawer and reads the intent each click starts. It
 * then checks the language picker: choosing the second entry finishes both the picker and the main
 * screen, and the restarted main screen shows its text in the new language. The default locale is
 * saved when the test instance is made and restored after each test, so a language picked in one
 * test cannot carry into the next.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.LanguageActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.SettingsActivity;
import com.telvevan.simplecameradisablf.ui.activity.WhiteListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawer and the language change. */
public class DrawerJobTest extends AppTestBase {

    /**
     * Captured when the test instance is constructed, before the test body runs, so it holds the
     * locale the test started with.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void resetLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Every row lives inside the first child of the drawer list, so each click looks there.
     * getNextStartedActivity consumes the intent it returns, so consecutive calls see each click's
     * intent in turn, or null if a click started none.
     */
    private Intent open(SimpleCameraDisable main, int row) {
        ((ListView) main.findViewById(R.id.navigation_drawer_menu)).getChildAt(0).findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        SimpleCameraDisable main = Robolectric.buildActivity(SimpleCameraDisable.class).setup().get();
        Intent about = open(main, R.id.rl_lm_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About intent is replayed into a real About screen to check the version text it
        // displays.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.rl_lm_setting).getComponent().getClassName());
        // Share starts a chooser; the actual ACTION_SEND intent with the msg_sharing text is
        // nested in the chooser's EXTRA_INTENT extra.
        Intent share = open(main, R.id.rl_lm_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(app.getString(R.string.msg_sharing), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(LanguageActivity.class.getName(), open(main, R.id.rl_lm_language).getComponent().getClassName());
        assertEquals(SetPasswordActivity.class.getName(), open(main, R.id.rl_lm_password).getComponent().getClassName());
        assertEquals(WhiteListActivity.class.getName(), open(main, R.id.rl_lm_whitelist).getComponent().getClassName());
    }

    @Test
    public void pickedLanguageRestartsMainScreenInIt() {
        SimpleCameraDisable main = Robolectric.buildActivity(SimpleCameraDisable.class).setup().get();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = language.findViewById(R.id.lv_language);
        // Clicks position 1, the second row, and idling lets the posted work finish both screens
        // and queue the restart.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(language.isFinishing());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleCameraDisable.class.getName(), restart.getComponent().getClassName());
        SimpleCameraDisable restarted = Robolectric.buildActivity(SimpleCameraDisable.class, restart).setup().get();
        // The status text of the restarted screen is "Desbloqueada", showing it loaded its strings
        // in the language picked at position 1.
        assertEquals("Desbloqueada", ((TextView) restarted.findViewById(R.id.tv_camera_status)).getText().toString());
    }
}
