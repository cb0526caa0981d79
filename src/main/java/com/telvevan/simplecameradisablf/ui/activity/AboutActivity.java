/*
 * Shows the installed version name and, depending on index 6 of the shared FileUtils.appState
 * array, either loads a banner ad or hides it. The "fromWhere" extra from the launching intent
 * decides whether leaving this screen reopens SimpleCameraDisable. The ad view is paused, resumed
 * and destroyed alongside the activity lifecycle.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.adView)
    AdView mAdView;
    String fromWhere;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.txt_about);

        // Runs before appState is touched, so the version is shown even if the ad setup below
        // fails.
        showAppVersion();

        // load appstate if not loaded
        if (FileUtils.appState == null || FileUtils.appState[6] == null) {
            // Reloads the state from the file when the array is missing or has no value at index
            // 6, since the ad check below reads that index.
            FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
        }

        if (getIntent() != null) {
            // Records which entry point opened this screen; both back handlers compare it against
            // fixed origin names.
            fromWhere = getIntent().getExtras().getString("fromWhere");
        }

        // Ad banner is hidden unless enabled in the app state
        if (FileUtils.appState[6].equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Only these three origins reopen the main screen. If launchActivity throws, a plain
        // startActivity is used instead.
        if (fromWhere.equals("Toggle") || fromWhere.equals("UseCameraNowService") || fromWhere.equals("Plugin")) {
            try {
                AppUtils.getInstance().launchActivity(AboutActivity.this, SimpleCameraDisable.class);
            } catch (Exception e) {
                Intent intent = new Intent(this, SimpleCameraDisable.class);
                startActivity(intent);
            }
        }
        // The activity finishes whatever its origin was.
        finish();
    }


    /**
     * Formats versionName into the txt_version_info string. If the package lookup fails, the
     * version text is left unchanged.
     */
    private void showAppVersion() {

        try {
            //get version of Application
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            String text = String.format(getResources().getString(R.string.txt_version_info), version);
            tvVersion.setText(text);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call, and resumed after it in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }



    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike onBackClick, this handler does not reopen the main screen for the "Plugin"
        // origin, and it has no fallback if launchActivity throws.
        if (fromWhere.equals("Toggle") || fromWhere.equals("UseCameraNowService")) {
            AppUtils.getInstance().launchActivity(AboutActivity.this, SimpleCameraDisable.class);
        }
    }
}
