/*
 * Decides on each white list launch whether to show an interstitial ad, then hands off to
 * setCameraEnabledForApplication. That method cancels the scheduler alarms or stops the disable
 * service, depending on the chosen option, and then opens the target app. Ads are considered only
 * when shared state entry 6 is "0", and even then only on every second launch, counted in
 * MySharedPreference. The ads state preference moves through the values 0 to 3. Each close, load
 * failure or leave-application callback ends in the same launch call. FileUtils.appState and
 * FileUtils.daytimeState are static arrays shared with other code and are loaded from their text
 * files when empty.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.telvevan.simplecameradisablf.services.UseCameraNowService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AdsUtils;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

/**
 * <strong>WhitelistAppControllerActivity</strong> receives the package name and name
 * of a white list app, optionally shows an interstitial ad, then lifts the camera block
 * and launches that app.
 * If the app can no longer be launched, its shortcut and white list entry are removed.
 */
public class WhitelistAppControllerActivity extends Activity {

    /**
     * Kept as fields so the ad callbacks, which run after onCreate returns, can pass them on.
     */
    private String packageName;
    private String appName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Expects the launching intent to carry both the "package_name" and "name" extras.
        Bundle mBundle = getIntent().getExtras();
        packageName = mBundle.getString("package_name");
        appName = mBundle.getString("name");

        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage(packageName);

        // A null launch intent means the package is not installed or has no launcher activity. Its
        // shortcut and white list row are then removed instead of launching it.
        if (LaunchIntent == null) {
            AppUtils.getInstance().deleteShortCut(WhitelistAppControllerActivity.this, packageName, appName);
            DatabaseUtil.getInstance(WhitelistAppControllerActivity.this).deleteWhiteListApp(packageName);
            finish();
        } else {

            // A null entry 0 is taken to mean the array is not loaded yet in this process. Loading
            // it first lets the entry 6 check below read file data.
            if (FileUtils.appState[0] == null) {
                FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(WhitelistAppControllerActivity.this, "StateFile.txt");
            }

            Logger.e("PackageName:->" + packageName);
            Logger.e("AppName:->" + appName);
            Logger.e("openWhiteListApp", "VAlue:-->" + MySharedPreference.getInstance(WhitelistAppControllerActivity.this).getOpenWhiteListAppCount());

            if (FileUtils.appState[6].equals("0")) { //Show ads

                // The counter alternates. With a count of 0 the app launches directly and the
                // count becomes 1. The next launch sees 1, resets it to 0 and goes through an ad,
                // so ads come on every second launch.
                if (MySharedPreference.getInstance(WhitelistAppControllerActivity.this).getOpenWhiteListAppCount() == 1) {

                    MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setOpenWhiteListAppCount(0);

                    // load white list app ads
                    MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(1);

                    // If the shared interstitial is already loaded it is shown at once, and this
                    // listener handles how it ends. Otherwise the listener in the else branch
                    // waits for onAdLoaded to show it.
                    if (AdsUtils.getInstance(WhitelistAppControllerActivity.this).getInterstitialAd().isLoaded()) {

                        // State 2 marks an ad being shown; each ending callback sets state 3.
                        MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(2);
                        AdsUtils.getInstance(WhitelistAppControllerActivity.this).getInterstitialAd().show();
                        AdsUtils.getInstance(WhitelistAppControllerActivity.this).onSetListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                // Resets the ad and restarts loading before launching the app.
                                // Every ending callback repeats these same steps.
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                setCameraEnabledForApplication(packageName, appName);
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Logger.e("Ads", ":onAdFailedToLoad");
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                setCameraEnabledForApplication(packageName, appName);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                Logger.e("Ads", ":onAdLeftApplication");
                                setCameraEnabledForApplication(packageName, appName);
                            }
                        });
                    } else {

                        // wait for the interstitial ad to load, then show it
                        AdsUtils.getInstance(WhitelistAppControllerActivity.this).onSetListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Logger.e("Ads", ":onAdClosed");
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                setCameraEnabledForApplication(packageName, appName);
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // Even when no ad can be loaded, this path still goes on to
                                // setCameraEnabledForApplication, so the launch does not depend on
                                // the ad.
                                super.onAdFailedToLoad(i);
                                Logger.e("Ads", ":onAdFailedToLoad");
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                setCameraEnabledForApplication(packageName, appName);

                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(3);
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).resetAds();
                                AdsUtils.initAdsLoading(WhitelistAppControllerActivity.this);
                                Logger.e("Ads", ":onAdLeftApplication");
                                setCameraEnabledForApplication(packageName, appName);
                            }

                            // Only logs; the launch waits for the ad to close or for the user to
                            // leave through it.
                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Logger.e("Ads", ":onAdOpened");

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Logger.e("Ads", ":onAdLoaded");
                                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(2);
                                // Shows the ad as soon as it loads; how it ends is handled by
                                // onAdClosed or onAdLeftApplication above.
                                AdsUtils.getInstance(WhitelistAppControllerActivity.this).getInterstitialAd().show();
                            }
                        });
                    }

                } else {
                    // increment
                    MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setOpenWhiteListAppCount(MySharedPreference.getInstance(WhitelistAppControllerActivity.this).getOpenWhiteListAppCount() + 1);
                    // State 0 records that this launch skipped the ad.
                    MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(0);
                    setCameraEnabledForApplication(packageName, appName);
                }


            } else {
                // not show ad
                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setOpenWhiteListAppCount(0);
                // With ads off the counter is reset to 0, so once ads are on again the first
                // launch goes without an ad.
                MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setAdsState(0);
                setCameraEnabledForApplication(packageName, appName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * @param packageName package name of whitelist app.
     * @param appName     name of white list app.
     */
    private void setCameraEnabledForApplication(String packageName, String appName) {

        // Saved as the open white list app before anything else, even when the launch intent below
        // turns out null.
        MySharedPreference.getInstance(WhitelistAppControllerActivity.this).setOpenWhitelistApp(packageName);

        // Looked up again because this may run later from an ad callback, by which time the
        // package could have been removed.
        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage(packageName);

        if (LaunchIntent != null) {
            AppUtils.getInstance().removeNotification(WhitelistAppControllerActivity.this);

            // The alarm branch is checked first. Option 2 or state "2" is tried only if it does
            // not match, so lastSelectedOption 2 with appState[1] equal to "3" still takes the
            // alarm branch.
            if (MySharedPreference.getInstance(WhitelistAppControllerActivity.this).getLastSelectedOption() == 0 || FileUtils.appState[1].equals("3")) {

                // A null entry 9 means the time file is not loaded yet. Entries 9 and 10 must hold
                // integer text, because Integer.parseInt throws otherwise.
                if (FileUtils.daytimeState[9] == null) {
                    FileUtils.daytimeState = FileUtils.getInstance().getTimeFromTxtFile(WhitelistAppControllerActivity.this, "TimeFile.txt");
                }

                // cancel scheduler alarm
                AppUtils.getInstance().cancelAlarm(WhitelistAppControllerActivity.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                AppUtils.getInstance().cancelAlarm(WhitelistAppControllerActivity.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);

            } else if (MySharedPreference.getInstance(WhitelistAppControllerActivity.this).getLastSelectedOption() == 2 || FileUtils.appState[1].equals("2")) {

                AppUtils.getInstance().removeNotification(WhitelistAppControllerActivity.this);

                //stop camera disable service
                Intent i = new Intent();
                // The action plus setPackage restricts the intent to this app, which stopService
                // needs for a service intent.
                i.setAction("com.telvevan.simplecameradisablf.services.CameraDisableService");
                i.setPackage(getPackageName());
                stopService(i);

            }

            // The target app starts first. UseCameraNowService is then given its package and told
            // that this start does not come from an alarm.
            startActivity(LaunchIntent);
            Intent intent = new Intent(WhitelistAppControllerActivity.this, UseCameraNowService.class);
            intent.putExtra("whitelist_app_package", packageName);
            intent.putExtra("ThisIsAnAlarm", "NO");
            startService(intent);

        } else {
            AppUtils.getInstance().deleteShortCut(WhitelistAppControllerActivity.this, packageName, appName);
            DatabaseUtil.getInstance(WhitelistAppControllerActivity.this).deleteWhiteListApp(packageName);
        }
        // Finishes whether or not the app could be launched. On the ad paths this happens only
        // once an ending callback arrives.
        finish();
    }
}
