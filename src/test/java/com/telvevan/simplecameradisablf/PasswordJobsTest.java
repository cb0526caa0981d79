/*
 * Sets a password through SetPasswordActivity, then checks the lock it places on the main screen
 * and the three ways it is removed. These are the unlock form, the reset screen, and the
 * uninstall-code extra, which is honoured only when this app itself is the caller. The class also
 * holds the static helpers the other password tests import. The first line of the password file
 * holds the password, and FileUtils.noPassword marks that none is set.
 */
package com.telvevan.simplecameradisablf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telvevan.simplecameradisablf.ui.activity.ResetPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password lock, unlock and removal. */
public class PasswordJobsTest extends AppTestBase {

    /**
     * Only direct children of the group are checked, so a Button nested in an inner layout is
     * never clicked. The toast record is cleared before each click, so the latest toast comes from
     * the last button clicked, or is null if it raised none.
     */
    static void pressButtons(View group) {
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            if (((ViewGroup) group).getChildAt(i) instanceof Button) {
                ShadowToast.reset();
                ((ViewGroup) group).getChildAt(i).performClick();
            }
        }
    }

    /** ButterKnife takes the next click only after its posted reset, hence the idle. */
    static void tap(View view) {
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view at the id must be an EditText, or the cast fails.
     */
    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String toast(int res) {
        return app.getString(res);
    }

    @Test
    public void passwordLocksMainScreenUntilUnlocked() {
        FileUtils.getInstance().createAndCheckFiles(app);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        type(root, R.id.et_password, "1234");
        type(root, R.id.et_retype_password, "1234");
        pressButtons(set.findViewById(R.id.ll_set_password));
        assertEquals("1234", password()[0]);
        assertEquals("0", password()[3]);
        assertTrue(set.isFinishing());

        SimpleCameraDisable main = Robolectric.buildActivity(SimpleCameraDisable.class).setup().get();
        View chart = main.findViewById(R.id.semi_circle_chart);
        ShadowToast.reset();
        // The touch lands at x 1, one pixel above the bottom edge of the chart; while a password
        // is set it is refused with the block toast.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, chart.getHeight() - 1, 0));
        assertEquals(toast(R.string.msg_password_block), ShadowToast.getTextOfLatestToast());
        View menu = ((ListView) main.findViewById(R.id.navigation_drawer_menu)).getChildAt(0);
        // The settings, language and white-list rows are each refused with the same toast, and
        // none of them starts a screen.
        for (int row : new int[]{R.id.rl_lm_setting, R.id.rl_lm_language, R.id.rl_lm_whitelist}) {
            ShadowToast.reset();
            menu.findViewById(row).performClick();
            assertEquals(toast(R.string.msg_password_block), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // The uninstall button is disabled while a password is set.
        assertFalse(main.findViewById(R.id.iv_uninstall).isEnabled());

        // Opening SetPasswordActivity while a password exists shows the unlock form instead of the
        // set form.
        SetPasswordActivity unlock = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        View form = unlock.findViewById(R.id.ll_unlock_password);
        assertEquals(View.VISIBLE, form.getVisibility());
        type(form, R.id.et_unlock_password, "4321");
        pressButtons(form);
        // A wrong password leaves the stored one in place; the right one clears it to noPassword
        // and closes the screen.
        assertEquals(toast(R.string.msg_wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", password()[0]);
        type(form, R.id.et_unlock_password, "1234");
        pressButtons(form);
        assertEquals(FileUtils.noPassword, password()[0]);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void resetScreenRemovesPasswordOnlyWithTheRightOne() {
        setPassword(0, "1234");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The form is taken as the parent of the password field, because pressButtons needs the
        // group that directly holds the buttons.
        View form = (View) reset.findViewById(R.id.my_password).getParent();
        type(form, R.id.my_password, "4321");
        pressButtons(form);
        assertEquals(toast(R.string.msg_wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", password()[0]);
        type(form, R.id.my_password, "1234");
        pressButtons(form);
        assertEquals(FileUtils.noPassword, password()[0]);
        // A correct reset sends the user back to the main screen.
        assertEquals(SimpleCameraDisable.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uninstallCodeRemovesPasswordOnlyFromThisApp() {
        setPassword(0, "1234");
        // The same intent with the uninstall-code extra is used twice. With no calling package
        // set, the password stays and the screen keeps running. With the calling package set to
        // this app's own, the password is cleared, a reset toast shows and the screen finishes.
        Intent intent = new Intent(app, SimpleCameraDisable.class).putExtra("unInstallCode", "Please UnInstallNow");
        SimpleCameraDisable other = Robolectric.buildActivity(SimpleCameraDisable.class, intent).setup().get();
        assertEquals("1234", password()[0]);
        assertFalse(other.isFinishing());

        ActivityController<SimpleCameraDisable> controller = Robolectric.buildActivity(SimpleCameraDisable.class, intent);
        // The calling package must be set before setup() runs the screen's startup, which is where
        // the password is cleared.
        shadowOf(controller.get()).setCallingPackage(app.getPackageName());
        SimpleCameraDisable main = controller.setup().get();
        assertEquals(FileUtils.noPassword, password()[0]);
        assertEquals(toast(R.string.msg_password_reset), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
