/*
 * Runs the password server from stubs/PasswordServer.java in a separate JVM on a free local port
 * for the whole class. RestClient is pointed at it before each test and restored to its original
 * address after. Replies come back asynchronously, so answer() keeps idling the main looper until
 * a toast appears. The server leaves the mail it sends as files in a temporary outbox folder,
 * which the forgot-password test reads to check the recipient and the password. A released port
 * with no listener gives the unreachable-server case.
 */
package com.telvevan.simplecameradisablf;

import android.os.Looper;
import android.view.View;

import com.telvevan.simplecameradisablf.retrofit.RestClient;
import com.telvevan.simplecameradisablf.ui.activity.ForgotPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static com.telvevan.simplecameradisablf.PasswordJobsTest.pressButtons;
import static com.telvevan.simplecameradisablf.PasswordJobsTest.tap;
import static com.telvevan.simplecameradisablf.PasswordJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting a password with a recovery e-mail and mailing a forgotten one, against the password server stand-in, and the server's answers as shown. */
public class PasswordServerTest extends AppTestBase {

    private static Process server;
    private static File outbox;
    private static int port;
    /**
     * An instance field, read when each test instance is created, before pointAtServer changes the
     * static address, so it always holds the address to put back.
     */
    private final String baseUrl = RestClient.BASE_URL;

    /**
     * Binding port 0 lets the operating system pick a free port; the socket is closed on return so
     * the server process can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        port = freePort();
        outbox = Files.createTempDirectory("outbox").toFile();
        // Starts the server source file with the running JVM's own java launcher in single-file
        // source mode, passing the port and outbox path. The path is relative to the working
        // directory, and inheritIO sends the server's output to the test console.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PasswordServer.java",
                "" + port, outbox.getPath()).inheritIO().start();
        // Tries to connect every 100 ms until a connection succeeds. After just over 200 failed
        // attempts, about 20 seconds, the last connection error is rethrown and the class fails.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (i > 200) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() throws Exception {
        // Set before the test builds its screens, so every request in the test goes to the local
        // server; createAndCheckFiles then makes sure the app's files exist.
        RestClient.BASE_URL = "http://localhost:" + port + "/";
        FileUtils.getInstance().createAndCheckFiles(app);
    }

    @After
    public void resetServerAddress() {
        RestClient.BASE_URL = baseUrl;
    }

    private String answer() throws InterruptedException {
        // Waits at most 200 rounds of 50 ms, about 10 seconds, idling the main looper each round
        // so posted callbacks can show their toast. It returns null if no toast appears in time.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private SetPasswordActivity setPassword(String password, String email) {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        type(root, R.id.et_password, password);
        type(root, R.id.et_retype_password, password);
        type(root, R.id.et_recovery_mail, email);
        pressButtons(set.findViewById(R.id.ll_set_password));
        return set;
    }

    @Test
    public void recoveryEmailRegistersAndForgotPasswordMailsIt() throws Exception {
        SetPasswordActivity set = setPassword("1234", "me@example.com");
        assertEquals(app.getString(R.string.success_password_sent_to_email), answer());
        assertEquals("1234", password()[0]);
        assertEquals("1", password()[3]);
        assertTrue(set.isFinishing());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot.getWindow().getDecorView(), R.id.et_email_id, "me@example.com");
        tap(forgot.findViewById(R.id.btn_send_request));
        assertEquals(app.getString(R.string.msg_password_send), answer());
        assertTrue(forgot.isFinishing());
        File[] mails = outbox.listFiles();
        assertEquals(1, mails.length);
        String mail = new String(Files.readAllBytes(mails[0].toPath()));
        // Exactly one mail is in the outbox; it is addressed to the registered address and
        // contains the password.
        assertTrue(mail.contains("To: me@example.com") && mail.contains("1234"));
    }

    @Test
    public void serverRefusalsAreShownAndNothingIsSaved() throws Exception {
        SetPasswordActivity set = setPassword("1234", "me@example.c");
        assertEquals(app.getString(R.string.err_email_not_valid), answer());
        assertEquals(FileUtils.noPassword, password()[0]);
        assertFalse(set.isFinishing());
        // onSuccess is called directly with reply codes "2" and "3" to check the two other refusal
        // messages without a server round trip; neither saves a password.
        set.onSuccess("set_password", "2");
        assertEquals(app.getString(R.string.err_password_not_valid), ShadowToast.getTextOfLatestToast());
        set.onSuccess("set_password", "3");
        assertEquals(app.getString(R.string.err_password_mode_not_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(FileUtils.noPassword, password()[0]);

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot.getWindow().getDecorView(), R.id.et_email_id, "nobody@example.com");
        tap(forgot.findViewById(R.id.btn_send_request));
        // An address that was never registered gets the same e-mail refusal, and the screen stays
        // open.
        assertEquals(app.getString(R.string.err_email_not_valid), answer());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // freePort() gives a port that was just released and has no listener, so the connection
        // fails and err_server_issue is shown without saving.
        RestClient.BASE_URL = "http://localhost:" + freePort() + "/";
        SetPasswordActivity set = setPassword("1234", "me@example.com");
        assertEquals(app.getString(R.string.err_server_issue), answer());
        assertEquals(FileUtils.noPassword, password()[0]);
    }
}
