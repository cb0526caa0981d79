package com.telvevan.simplecameradisablf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        String packageName = intent.getDataString().replace("package:", "");
        Logger.e("Uninstall Package:-->", "packageName:-->"+ packageName);
        AppUtils.getInstance().deleteShortCut(context,packageName,"Aaaaaaaa");
        DatabaseUtil.getInstance(context).deleteWhiteListApp(packageName);
    }
}
