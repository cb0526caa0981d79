/*
 * Builds MainActivity and MainActivityTest in turn. Each must have a drawer list backed by
 * LeftMenuAdapter with a single item, and a SemiCircle chart split into three regions.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.widget.ListView;

import com.telvevan.simplecameradisablf.adapter.LeftMenuAdapter;
import com.telvevan.simplecameradisablf.ui.activity.MainActivity;
import com.telvevan.simplecameradisablf.ui.activity.MainActivityTest;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The prototype screens open with their drawer menu and mode chart. */
public class PrototypeScreensJobTest extends AppTestBase {

    @Test
    public void prototypeScreensOpenWithDrawerAndChart() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, MainActivityTest.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ListView menu = activity.findViewById(R.id.navigation_drawer_menu);
            assertTrue(menu.getAdapter() instanceof LeftMenuAdapter);
            // A single adapter item, matching how DrawerJobTest finds every drawer row inside the
            // list's first child.
            assertEquals(1, menu.getAdapter().getCount());
            // regionList is read straight off the view, so it must already be filled when setup()
            // returns.
            assertEquals(3, ((SemiCircle) activity.findViewById(R.id.semi_circle_chart)).regionList.size());
        }
    }
}
