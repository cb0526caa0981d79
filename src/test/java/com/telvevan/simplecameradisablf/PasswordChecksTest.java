/*
 * Feeds bad input into the set-password and forgot-password screens. Each must be turned away with
 * the right toast, nothing may be saved, and the screen must stay open. It then calls
 * AppUtils.isValidEmail directly. The typing and clicking helpers come from PasswordJobsTest; they
 * clear the toast record before each click, so a toast read afterwards comes from the last click.
 */
package com.telvevan.simplecameradisablf;

import android.view.View;

import com.telvevan.simplecameradisablf.ui.activity.ForgotPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.telvevan.simplecameradisablf.PasswordJobsTest.pressButtons;
import static com.telvevan.simplecameradisablf.PasswordJobsTest.tap;
import static com.telvevan.simplecameradisablf.PasswordJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The password and e-mail checks the password screens make before saving or asking the server. */
public class PasswordChecksTest extends AppTestBase {

    /**
     * Fills all three fields and clicks every Button in the set-password form. It returns the
     * resulting toast text, or null if the last click raised none.
     */
    private String refusal(View screen, String password, String retyped, String email) {
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_retype_password, retyped);
        type(screen, R.id.et_recovery_mail, email);
        pressButtons(screen.findViewById(R.id.ll_set_password));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setPasswordRefusesEmptyMismatchedAndBadEmail() {
        FileUtils.getInstance().createAndCheckFiles(app);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        View screen = set.getWindow().getDecorView();
        // A single space in both password fields is refused as no password at all, so whitespace
        // alone does not count.
        assertEquals(app.getString(R.string.txt_insert_password), refusal(screen, " ", " ", ""));
        assertEquals(app.getString(R.string.txt_password_not_match), refusal(screen, "1234", "1235", ""));
        // The two passwords match here, so only the address is at fault; it is the same one
        // isValidEmail rejects below.
        assertEquals(app.getString(R.string.txt_valid_email_id), refusal(screen, "1234", "1234", "me@example"));
        // After all three refusals the file still holds FileUtils.noPassword.
        assertEquals(FileUtils.noPassword, password()[0]);
        assertFalse(set.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesMissingAndBadEmail() throws Exception {
        FileUtils.getInstance().createAndCheckFiles(app);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View send = forgot.findViewById(R.id.btn_send_request);
        // tap() idles the main looper after each click, so a second tap on the same button is
        // accepted. An empty address gets its own message, distinct from the one for a malformed
        // address.
        tap(send);
        assertEquals(app.getString(R.string.txt_enter_email_id), ShadowToast.getTextOfLatestToast());
        type(forgot.getWindow().getDecorView(), R.id.et_email_id, "me at example.com");
        tap(send);
        assertEquals(app.getString(R.string.txt_valid_email_id), ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void emailCheck() {
        AppUtils utils = AppUtils.getInstance();
        assertTrue(utils.isValidEmail("first.last+tag@mail.example.com"));
        assertFalse(utils.isValidEmail("me@example"));
        assertFalse(utils.isValidEmail("me@@example.com"));
        assertFalse(utils.isValidEmail(""));
        // null is rejected with false rather than causing an exception.
        assertFalse(utils.isValidEmail(null));
    }
}
