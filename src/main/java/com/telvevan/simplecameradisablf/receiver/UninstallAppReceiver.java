/*
 * When a package is removed, looks up the app's name in the white list, deletes its shortcut and
 * removes its white-list row.
 */
package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.Logger;

/**
 * This is used to listen to any application uninstall, so that the data of the application can be removed from the database.
 */
public class UninstallAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("Uninstall Application:-->", ""+ intent.getDataString());
        // Data strings have the form package:com.example.app, so stripping the scheme leaves the
        // bare package name.
        String packageName = intent.getDataString().replace("package:", "");
        Logger.e("Uninstall Package:-->", "packageName:-->"+ packageName);
        // The launcher finds the shortcut by the name it was created with.
        String appName = "";
        // package_name is the table key, so at most one row matches; if none does, appName keeps
        // its initial value and the shortcut call still runs.
        for (WhiteListAppBean whiteListApp : DatabaseUtil.getInstance(context).getWhiteAppList()) {
            if (whiteListApp.getPackageName().equals(packageName)) {
                appName = whiteListApp.getName();
            }
        }
        AppUtils.getInstance().deleteShortCut(context,packageName,appName);
        DatabaseUtil.getInstance(context).deleteWhiteListApp(packageName);
    }
}
