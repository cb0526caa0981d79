/*
 * Checks that the running application set up ACRA: TOAST mode with the app's crash text, a mail
 * recipient for reports, and ACRA's ErrorReporter installed as the default uncaught-exception
 * handler.
 */
package com.telvevan.simplecameradisablf;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** ACRA is started by the application with its annotation's settings. */
public class CrashReportsJobTest extends AppTestBase {

    @Test
    public void acraReportsCrashesWithToastThenMail() {
        ACRAConfiguration config = ACRA.getConfig();
        assertEquals(ReportingInteractionMode.TOAST, config.mode());
        assertEquals(R.string.crash_text, config.resToastText());
        assertEquals("reports@mail.example", config.mailTo());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        // assertSame also shows that the handler is the exact reporter ACRA returns, not a second
        // instance.
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
