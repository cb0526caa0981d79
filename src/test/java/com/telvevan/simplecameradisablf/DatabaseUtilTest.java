/*
 * Drives one white-list row through the DatabaseUtil singleton from insert to delete. Each step is
 * checked with a fresh list query or per-package count, not against the bean in hand. The label
 * and package name both contain an apostrophe, and must read back exactly as stored.
 */
package com.telvevan.simplecameradisablf;

import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The white_list_app round trip, a quote in the package name included. */
public class DatabaseUtilTest extends AppTestBase {

    @Test
    public void whiteListRowRoundTrip() {
        DatabaseUtil db = DatabaseUtil.getInstance(app);
        String pkg = "com.example.o'cam";
        WhiteListAppBean bean = new WhiteListAppBean();
        bean.setName("O'Cam");
        bean.setPackageName(pkg);
        assertTrue(db.addWhiteListApp(bean) > 0);
        // Adding the same bean again returns -1, so a duplicate package name is refused rather
        // than stored twice.
        assertEquals(-1, db.addWhiteListApp(bean));

        List<WhiteListAppBean> rows = db.getWhiteAppList();
        assertEquals(1, rows.size());
        assertEquals("O'Cam", rows.get(0).getName());
        assertEquals(pkg, rows.get(0).getPackageName());
        // A freshly added row reads back with isSel 0.
        assertEquals(0, rows.get(0).getIsSel());

        bean.setIsSel(1);
        db.updateWhiteListApp(bean);
        assertEquals(1, db.getWhiteAppList().get(0).getIsSel());
        // getEntityDeviceListCount counts rows by package name; 1 here shows the update changed
        // the existing row in place instead of adding one.
        assertEquals(1, db.getEntityDeviceListCount(pkg));

        db.deleteWhiteListApp(pkg);
        assertEquals(0, db.getEntityDeviceListCount(pkg));
        assertTrue(db.getWhiteAppList().isEmpty());
    }
}
