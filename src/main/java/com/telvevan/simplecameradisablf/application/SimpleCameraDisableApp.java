/*
 * Runs once per process to restore camera-blocking state after an update, then sets up fonts, the
 * database singleton, the service state file and ad loading. When the stored app version is "old"
 * and the second entry of StateFile.txt is "2", it records option 2 in preferences and restarts
 * the service with a package-bound intent. It then replaces the version marker with the current
 * versionCode, or with "new" if the lookup throws. attachBaseContext runs before onCreate, so
 * locale wrapping and crash reporting are in place before any of this.
 */
package com.telvevan.simplecameradisablf.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.database.DataBaseHelper;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AdsUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.LocaleHelper;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.io.File;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application class that acts as a global pool for initializing objects only
 * once so that same can be used throughout the application.
 */
@ReportsCrashes(
        formKey = "",

        mailTo = "reports@mail.example", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_text

)
public class SimpleCameraDisableApp extends Application {

    /**
     * Opened once in onCreate and handed out through getDatabaseHelper; it is the same object as
     * the DataBaseHelper singleton.
     */
    private DataBaseHelper dbHelper;

    public void onCreate() {
        super.onCreate();
        Logger.e("Application", "OnCreate Application......");

        String appVersion = MySharedPreference.getInstance(this).getAppVersion();
        if (appVersion.equals("old")){
            File stateFileOnAppUpdate = getFileStreamPath("StateFile.txt");
            if(stateFileOnAppUpdate.exists()) {
                String[] appStateOnAppUpdate = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
                // A missing second entry makes createStateTxtFile regenerate the file, which is
                // then read again before the comparison.
                if (appStateOnAppUpdate[1] == null) {
                    FileUtils.getInstance().createStateTxtFile(this);
                    appStateOnAppUpdate = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
                }
                if (appStateOnAppUpdate[1].equals("2")) {
                    MySharedPreference.getInstance(this).setLastSelectedOption(2);
                    Intent intent = new Intent();
                    // setPackage restricts the action-based intent to this app; the extras mark it
                    // as a boot-style start with the screen on.
                    intent.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                    intent.setPackage(getPackageName());
                    intent.putExtra("screen_state", "on");
                    intent.putExtra("starterApp", "BOOT_RECEIVER");
                    startService(intent);

                    PackageInfo pinfo = null;
                    try {
                        pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // Overwriting the "old" marker stops this migration branch from running on
                        // later launches; with versionCode 12 the stored value becomes "12".
                        MySharedPreference.getInstance(this).setAppVersion("" + pinfo.versionCode);
                    } catch (Exception ee) {
                        MySharedPreference.getInstance(this).setAppVersion("new");
                    }
                }
            }
        }

        // init global font faces
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        // getDataBaseHelper returns any existing instance, so the name matters only on the first
        // call. open() must follow before any query because the helper's connection field stays
        // null until then.
        dbHelper = DataBaseHelper.getDataBaseHelper(getApplicationContext(),"simple_camera_disable_db.db");
        dbHelper.open();

        DatabaseUtil.getInstance(this);

        // The service state file is created only when absent, so existing contents survive
        // restarts.
        File serviceFile = getFileStreamPath("ServiceStateFile.txt");
        if (!serviceFile.exists()) {
            CameraDisableService.createServiceStateTxtFile(this);
        }

        AdsUtils.getInstance(this);
        AdsUtils.initAdsLoading(this);
    }

    public DataBaseHelper getDatabaseHelper() {
        return dbHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
        // ACRA is initialised here, after the locale-wrapped base context is attached and before
        // onCreate runs.
        ACRA.init(this);
    }
}
