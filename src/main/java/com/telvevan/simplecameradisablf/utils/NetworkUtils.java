/*
 * Reports whether the device currently has a connected active network, using ConnectivityManager.
 */
package com.telvevan.simplecameradisablf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that is present but not
        // yet connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
