/*
 * Checks the three line-per-value files that FileUtils keeps in the app's private storage. It
 * covers the defaults createAndCheckFiles writes on a first run, how a file with missing lines
 * reads back, and the launch counter that createAndCheckFiles bumps and returns. lines() and
 * write() touch the files directly, so the tests see the exact text on disk. The base class's
 * readers are then compared against it.
 */
package com.telvevan.simplecameradisablf;

import android.content.Context;

import com.telvevan.simplecameradisablf.utils.FileUtils;

import org.junit.Test;

import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The line formats of StateFile.txt, encFile.txt and TimeFile.txt kept by FileUtils. */
public class FileFormatsTest extends AppTestBase {

    private String[] lines(String file) throws Exception {
        return Files.readAllLines(app.getFileStreamPath(file).toPath()).toArray(new String[0]);
    }

    private void write(String file, String text) throws Exception {
        // MODE_PRIVATE replaces any existing content, so each call leaves exactly the given text
        // in the file.
        try (OutputStream out = app.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void firstRunCreatesTheDefaults() throws Exception {
        Object[] first = FileUtils.getInstance().createAndCheckFiles(app);
        // On a first run both result slots are null, unlike the Boolean and the count returned on
        // a later launch below.
        assertNull(first[0]);
        assertNull(first[1]);
        assertArrayEquals(new String[]{"0", "0", "33.812104", "-117.918962", "1000", "0", "0", "1000", "500", "1", "1",
                "20", "5000", "30", "30000", "random"}, lines(FileUtils.stateTxtFile));
        assertArrayEquals(new String[]{"NoPasswordForMeToday", "0", "5", "0"}, lines(FileUtils.passwordTxtFile));
        assertArrayEquals(new String[]{"00:00 am", "11:59 pm", "0", "0", "0", "0", "0", "0", "0", "1234567", "7654321",
                "0", "0"}, lines(FileUtils.timeTxtFile));
        assertArrayEquals(lines(FileUtils.stateTxtFile), state());
        assertArrayEquals(lines(FileUtils.timeTxtFile), time());
    }

    @Test
    public void missingLinesReadAsNullAndGetDefaults() throws Exception {
        // Only two lines are written, so index 2 of the parsed state reads as null rather than
        // failing.
        write(FileUtils.stateTxtFile, "1\n0\n");
        assertNull(state()[2]);
        write(FileUtils.passwordTxtFile, "secret\n7\n");
        assertNull(password()[2]);
        Object[] launch = FileUtils.getInstance().createAndCheckFiles(app);
        assertEquals(false, launch[0]);
        // The stored count was "7"; createAndCheckFiles adds one, returns 8 and writes "8" back.
        // It also fills the two missing lines with "5" and "0".
        assertEquals(8, launch[1]);
        assertArrayEquals(new String[]{"secret", "8", "5", "0"}, password());
    }

    @Test
    public void launchCountStopsAtTen() {
        setPassword(1, "9");
        // From "9" the first call returns 10 and the second still returns 10, so the counter stops
        // at ten and is saved as "10".
        assertEquals(10, FileUtils.getInstance().createAndCheckFiles(app)[1]);
        assertEquals(10, FileUtils.getInstance().createAndCheckFiles(app)[1]);
        assertEquals("10", password()[1]);
    }
}
