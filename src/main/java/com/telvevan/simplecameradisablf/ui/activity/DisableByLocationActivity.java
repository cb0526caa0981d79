/*
 * Edits the latitude, longitude and radius stored at indexes 2 to 4 of the shared
 * FileUtils.appState array, which is loaded from StateFile.txt, and fills the fields from it. The
 * current-location button starts SetLocationActivity when the network provider is enabled, and
 * otherwise offers the system location settings. A returned fix is written to appState and to the
 * file only when its accuracy is below 3000. A layout listener hides the banner ad while the
 * keyboard is open. A local "finish_view" broadcast closes the screen after it forwards
 * "finish_main_view"; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.ui.views.GenericTextWatcher;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class DisableByLocationActivity extends BaseActivity {

    @BindView(R.id.et_latitude)
    EditText etLatitude;
    @BindView(R.id.et_longitude)
    EditText etLongitude;
    @BindView(R.id.et_radius)
    EditText etRadius;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rl_latitude)
    View vLatitude;
    @BindView(R.id.rl_longitude)
    View vLongitude;
    @BindView(R.id.rl_radius)
    View vRadius;

    /**
     * Kept so that onDestroy unregisters the same receiver instance that onCreate registered.
     */
    private FinishBroadcastReceiver finishBroadcastReceiver;
    /**
     * Becomes true the first time admin rights are found missing, after which onResume stops
     * checking.
     */
    private boolean isAdminShow;
    private LocationManager locationManager;
    private String networkProvider = LocationManager.NETWORK_PROVIDER;
    /**
     * Request code that onActivityResult matches to recognise the SetLocationActivity result.
     */
    static final int SET_LOCATION_REQUEST = 11;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disable_by_location);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.txt_block_by_location);

        // Reloads the state only when index 2 is empty; the fields below read indexes 2 to 4, and
        // the ad check reads index 6.
        if (FileUtils.appState[2] == null) {
            FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(getApplicationContext(),
                    "StateFile.txt");
        }
        etLatitude.setText(FileUtils.appState[2]);
        etLongitude.setText(FileUtils.appState[3]);
        etRadius.setText(FileUtils.appState[4]);

        // Each field gets its own watcher instance, which is bound to that field.
        etLatitude.addTextChangedListener(new GenericTextWatcher(etLatitude));
        etLongitude.addTextChangedListener(new GenericTextWatcher(etLongitude));
        etRadius.addTextChangedListener(new GenericTextWatcher(etRadius));

        etLatitude.requestFocus();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Ad banner is hidden unless enabled in the app state
        if (FileUtils.appState[6].equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        //If keyboard is shown google ad should be hidden
        final View activityRootView = findViewById(R.id.rl_root);
        // Runs on every layout pass, so the ad visibility follows the keyboard as it opens and
        // closes.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The difference is the root height minus the visible frame height. For example, a
                // root of 1920 with a visible frame of 1100 gives 820, which is above 100, so the
                // ad is hidden. With no keyboard the difference is near 0 and the ad is shown.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

                if (heightDiff > 100) {
                    mAdView.setVisibility(View.GONE);
                } else {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        // register finish broadcast
        finishBroadcastReceiver = new FinishBroadcastReceiver();
        // Registered with the local broadcast manager, so only broadcasts sent within this app
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadcastReceiver,
                new IntentFilter("finish_view"));
    }


    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnFocusChange({R.id.et_latitude, R.id.et_longitude, R.id.et_radius})
    public void onFocusChange(View v, boolean hasFocus) {
        // Selects exactly the row of the field that triggered the callback. hasFocus is not
        // checked, so whichever focus callback fires last decides which row is highlighted.
        switch (v.getId()) {
            case R.id.et_latitude:
                vLatitude.setSelected(true);
                vLongitude.setSelected(false);
                vRadius.setSelected(false);
                break;
            case R.id.et_longitude:
                vLatitude.setSelected(false);
                vLongitude.setSelected(true);
                vRadius.setSelected(false);
                break;
            case R.id.et_radius:
                vLatitude.setSelected(false);
                vLongitude.setSelected(false);
                vRadius.setSelected(true);
                break;
        }
    }

    @OnClick(R.id.btn_set_current_location)
    public void onSetCurrentLocation() {
        // Only the network provider is checked; GPS being enabled does not count here.
        boolean networkIsEnabled = locationManager.isProviderEnabled(networkProvider);
        if (networkIsEnabled) {
            Intent setLocationIntent = new Intent(this, SetLocationActivity.class);
            startActivityForResult(setLocationIntent, SET_LOCATION_REQUEST);
        } else {
            showEnableProviderDialog();
        }
    }


    private void showEnableProviderDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DisableByLocationActivity.this);

        builder.setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Display location settings screen of android
                enableLocationSettings();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.location_providers_not_active);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void enableLocationSettings() {
        // Opens the system location settings without waiting for a result, so the user must tap
        // the button again after enabling the provider.
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(settingsIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case SET_LOCATION_REQUEST:
                // Reloads the array from the file for every result of this request, including
                // cancelled ones, which replaces any in-memory copy before it is updated below.
                FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(this,
                        "StateFile.txt");
                if (resultCode == RESULT_OK) {

                    if (data.getStringExtra("locationResult").equals("dataReceived")) {
                        // A missing accuracy extra defaults to 0 and so passes the check. For
                        // example, an accuracy of 2500 is accepted and 3000 is rejected.
                        if (data.getFloatExtra("setLocationAccuracy", 0) < 3000) {
                            // Stored as text. For example, 12.5 becomes "12.5", and a missing
                            // extra becomes "0.0".
                            FileUtils.appState[2] = String.valueOf(data.getDoubleExtra("setLocationLat", 0));
                            FileUtils.appState[3] = String.valueOf(data.getDoubleExtra("setLocationLon", 0));
                            // Writes the whole array back, so every index, not only 2 and 3, is
                            // persisted.
                            FileUtils.getInstance().updateStateTxtFile(this, FileUtils.appState);
                            etLatitude.setText(String.valueOf(data.getDoubleExtra("setLocationLat", 0)));
                            etLongitude.setText(String.valueOf(data.getDoubleExtra("setLocationLon", 0)));
                            Toast.makeText(getApplicationContext(), R.string.msg_location_updated, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.msg_location_not_accurate, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.msg_location_not_available, Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }

    }


    @Override
    public void onPause() {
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
        // Admin rights are checked on each resume until they are first found missing; this method
        // only sets the flag in that case.
        if (!isAdminShow) {
            boolean isAdminRights = AppUtils.getInstance().isAdminRights(DisableByLocationActivity.this);
            if (!isAdminRights) {
                isAdminShow = true;
            }
        }
    }


    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        // Must match the registration in onCreate; otherwise the receiver would keep a reference
        // to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Broadcast receiver that finishes this activity.
     */
    private class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards "finish_main_view" before finishing, so a listening screen can close as
            // well.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_main_view"));
            finish();
        }
    }

}
