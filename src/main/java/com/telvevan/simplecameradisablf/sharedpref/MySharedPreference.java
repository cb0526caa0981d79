/*
 * Wraps one private SharedPreferences file behind a lazily created singleton that stores the last
 * selected option, an app version string, a time-option flag, a package name, an open count and an
 * ads state. getInstance must run before any other member is used, because it fills the static
 * preferences and editor that every setter and getter relies on. Each setter writes through the
 * one shared editor and commits synchronously, and each getter reads its key with a fixed default.
 */
package com.telvevan.simplecameradisablf.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {

    // Shared Preferences
    private static SharedPreferences mPreferences;

    /**
     * One editor is created on the first getInstance call and reused by every setter, so each
     * commit also writes any edits still pending on it.
     */
    private static SharedPreferences.Editor editor;

    // Shared preferences file name
    private static final String PREF_NAME = "cameraless";

    // Shared preferences mode
    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Holds the context from the first getInstance call only; contexts passed on later calls are
     * ignored.
     */
    private static Context _context;

    private static MySharedPreference uniqInstance;


    private MySharedPreference() {
        // do nothing
    }

    /**
     * Synchronized on the class, so two threads cannot both see a null instance and open the
     * preferences twice.
     */
    public synchronized static MySharedPreference getInstance(Context context) {

        if (uniqInstance == null) {

            _context = context;
            mPreferences = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = mPreferences.edit();

            uniqInstance = new MySharedPreference();
        }

        return uniqInstance;

    }

    /**
     * Returns null until getInstance has run at least once.
     */
    public static SharedPreferences getSharedPref() {
        return mPreferences;
    }


    /**
     * Resets all shared preferences
     */
    public void resetAll() {
        // Clearing and then committing removes every key, so each getter afterwards returns its
        // default, for example 1 from getLastSelectedOption.
        editor.clear();
        editor.commit();
    }

    /**
     * @param getSelectedOption the last option selected in the app
     *
     *                          Stores the last selected option by the user
     */
    public void setLastSelectedOption(int getSelectedOption) {
        editor.putInt("select_option",
                getSelectedOption);
        editor.commit();
    }

    public int getLastSelectedOption() {
        // Returns 1 when no option has been stored yet.
        return mPreferences.getInt("select_option", 1);
    }

    /**
     * @param appVersion
     *
     *                   Stores the app version
     */
    public void setAppVersion(String appVersion) {
        editor.putString("app_version",
                appVersion);
        editor.commit();
    }

    public String getAppVersion() {
        // Returns "old" when no version has been stored yet.
        return mPreferences.getString("app_version", "old");
    }

    public void setTimeOptions(boolean isTimeOption) {
        editor.putBoolean("time_option", isTimeOption);
        editor.commit();
    }

    public boolean getTimeOptions() {
        return mPreferences.getBoolean("time_option", true);
    }

    public void setOpenWhitelistApp(String whitelistAppPackage) {
        editor.putString("white_list_app_package",
                whitelistAppPackage);
        editor.commit();
    }

    public String getWhiteListApp() {
        return mPreferences.getString("white_list_app_package", "");
    }

    /**
     * @param count
     *  Stores count of whitelisted apps open by user
     */
    public void setOpenWhiteListAppCount(int count) {
        editor.putInt("white_list_open_count",
                count);
        editor.commit();
    }

    public int getOpenWhiteListAppCount() {
        return mPreferences.getInt("white_list_open_count", 0);
    }

    public void setAdsState(int addLoadingState) {
        editor.putInt("ads_state", addLoadingState);
        editor.commit();
    }

    public int getAdsState() {
        return mPreferences.getInt("ads_state", 0);
    }


}
