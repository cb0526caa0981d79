/*
 * Wraps the application's DataBaseHelper for the white_list_app table. It inserts one row per app,
 * lists all rows as WhiteListAppBean objects, counts rows for a package, updates the selection
 * flag and deletes rows by package name. A single static instance is built only from the
 * SimpleCameraDisableApp application object. The insert, update and delete methods log any
 * exception instead of throwing it.
 */
package com.telvevan.simplecameradisablf.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.telvevan.simplecameradisablf.application.SimpleCameraDisableApp;
import com.telvevan.simplecameradisablf.database.DataBaseHelper;
import com.telvevan.simplecameradisablf.model.WhiteListAppBean;

import java.util.ArrayList;
import java.util.List;

import org.chalup.microorm.MicroOrm;

public class DatabaseUtil {

    private static DatabaseUtil dbDatabaseUtil;
    /**
     * Static and set by the constructor, so every caller shares the helper taken from the
     * application object.
     */
    private static DataBaseHelper dataBaseHelper;

    private DatabaseUtil(Context context) {
        dataBaseHelper = ((SimpleCameraDisableApp) context).getDatabaseHelper();
    }

    /**
     * Returns null until a call passes the SimpleCameraDisableApp instance itself; any other
     * Context, such as an Activity, is skipped. Once built, the instance is returned whatever
     * context is passed later.
     */
    public static DatabaseUtil getInstance(Context context) {
        if (dbDatabaseUtil == null) {
            if (context instanceof SimpleCameraDisableApp) {
                dbDatabaseUtil = new DatabaseUtil(context);
            }
        }
        return dbDatabaseUtil;
    }

    public DataBaseHelper getDataBaseHelper() {
        return dataBaseHelper;
    }


    public long addWhiteListApp(WhiteListAppBean whiteListApp) {
        // Stays -1 when building or running the insert throws; otherwise it holds the helper's
        // result unchanged.
        long insertQuery = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("app_name", whiteListApp.getName());
            cv.put("package_name", whiteListApp.getPackageName());
            cv.put("selection", whiteListApp.getIsSel());
            // Stores the insert moment as a decimal string of epoch milliseconds.
            cv.put("time", "" + System.currentTimeMillis());
            insertQuery = this.dataBaseHelper.insertQuery("white_list_app", cv);
            Logger.e("Value Of Insert Result:-" + insertQuery);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
        return insertQuery;
    }

    public List<WhiteListAppBean> getWhiteAppList() {
        String query = "select * from white_list_app";
        Cursor data = this.dataBaseHelper.execRawSQL(query);
        List<WhiteListAppBean> entityItemList = new ArrayList<>();
        // With no rows, the empty list is returned without a MicroOrm mapping; in both cases the
        // cursor is closed before returning.
        if (data.getCount() > 0) {
            MicroOrm uOrm = new MicroOrm();
            entityItemList = uOrm.listFromCursor(data, WhiteListAppBean.class);
        }
        data.close();
        return entityItemList;
    }



    //Getting white list row count for a package
    public int getEntityDeviceListCount(String packageName) {
        // sqlEscapeString wraps the name in single quotes and doubles any quote inside it, e.g.
        // com.a'b becomes 'com.a''b'.
        String query = "select * from white_list_app where package_name = " + DatabaseUtils.sqlEscapeString(packageName);
        Cursor data = this.dataBaseHelper.execRawSQL(query);
        // Counts every matching row, so 0 means the package is not listed and duplicate inserts
        // give more than 1.
        int count = data.getCount();
        data.close();
        return count;
    }

    //Updating white list item
    public void updateWhiteListApp(WhiteListAppBean whiteListAppBean) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("selection", whiteListAppBean.getIsSel());
            // Only the selection column changes, and it changes on every row whose package_name
            // matches.
            long value = this.dataBaseHelper.updateQuery("white_list_app", cv, "package_name = ?", new String[]{whiteListAppBean.getPackageName()});
            Logger.e("Upate Row Id:-->" + value);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }

    }

    public void deleteWhiteListApp(String packageName) {
        try {
            // Removes every row with this package name; the logged value is the helper's result.
            long value = this.dataBaseHelper.deleteQuery("white_list_app", "package_name = ?", new String[]{packageName});
            Logger.e("Upate Row Id:-->" + value);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }

    }
}
