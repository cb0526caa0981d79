/*
 * Acquires one location fix within a 60-second window and returns it to the caller as result
 * extras, using the network provider, or GPS in emulator mode. onCreate starts a worker thread
 * that advances the progress bar once a second, and a MyCountDownTimer that counts ticks. onResume
 * registers a listener that filters fixes by accuracy and keeps the best one in goodLocation.
 * Whichever comes first, an accepted fix after the third tick or the timer's onFinish, removes the
 * updates, calls setResult(RESULT_OK) and then finish(), and the caller reads "locationResult" to
 * tell "dataReceived" from "noData".
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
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
import com.telvevan.simplecameradisablf.utils.Logger;

public class SetLocationActivity extends BaseActivity implements LocationListener {

    @BindView(R.id.progressbar_horizontal)
    ProgressBar myProgressBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    int myProgress = 0;
    private CountDownTimer countDownTimer;

    private LocationManager setMyLocationManager;
    private LocationListener setMyListener;
    private final String LOG_TAG = "::CameraDisableService";
    private final long startTime = 60000; // 60 sec
    private final long interval = 1000; // 1 sec
    String networkProvider = LocationManager.NETWORK_PROVIDER;
    /**
     * An accuracy value that is always refused: 0 normally and 1 in emulator mode, so a fix
     * reporting exactly that accuracy is never stored.
     */
    private int rejectedAccuracy = 0;
    /**
     * Timer ticks seen so far; the listener only finishes the activity once this exceeds 2, so
     * fixes from the first ticks are collected but not returned.
     */
    private int wait3Sec = 0;
    Location goodLocation;

    private boolean isAdminShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The provider and the refused accuracy are set here, before onResume registers the
        // listener that reads both.
        if (SimpleCameraDisable.isEmulatorMode) {
            networkProvider = LocationManager.GPS_PROVIDER;
            rejectedAccuracy = 1;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_location);
        ButterKnife.bind(this);
        tvHeaderTitle.setText("Acquiring Location");

        // myThread() builds its Handler during this call on the UI thread, so the progress updates
        // posted from the worker run on the UI thread.
        Thread myThread = new Thread(myThread());
        myThread.start();

        //call the countDown class
        countDownTimer = new MyCountDownTimer(startTime, interval);
        //start the countDowntime
        countDownTimer.start();

        // Ads load only while appState slot 6 is "0"; otherwise the banner is hidden.
        if (FileUtils.appState[6].equals("0")) {
            //Admob
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // A new listener is created on every resume and removed in onPause, so fixes arrive only
        // in the foreground while the timer keeps counting.
        setMyListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (wait3Sec > 2) {
                    // A fix qualifies when it is non-null, its accuracy is under 7000 metres and
                    // the accuracy is not rejectedAccuracy.
                    if ((location != null) && (location.getAccuracy() < 7000) && (location.getAccuracy() != rejectedAccuracy)) {
                        if (goodLocation != null) {
                            // The stored fix is replaced only by an equal or better one, yet the
                            // activity finishes either way: with 20 m stored during warm-up and a
                            // new 50 m fix, it returns the 20 m fix.
                            if (location.getAccuracy() <= goodLocation.getAccuracy()) {
                                goodLocation = location;
                            }
                        } else {
                            goodLocation = location;
                        }

                        // Removing updates and cancelling the timer before finish keeps onFinish
                        // and later fixes from setting a second result.
                        setMyLocationManager.removeUpdates(setMyListener);
                        countDownTimer.cancel();
                        Logger.e("Location update");
                        // The launching intent is reused as the result intent, so its original
                        // extras go back along with these.
                        Intent i = getIntent();
                        i.putExtra("locationResult", "dataReceived");
                        i.putExtra("setLocationLat", goodLocation.getLatitude());
                        i.putExtra("setLocationLon", goodLocation.getLongitude());
                        i.putExtra("setLocationAccuracy", goodLocation.getAccuracy());
                        setResult(RESULT_OK, i);
                        finish();
                    }
                } else {
                    // During warm-up any qualifying fix overwrites goodLocation, with no accuracy
                    // comparison.
                    if ((location != null) && (location.getAccuracy() < 7000) && (location.getAccuracy() != rejectedAccuracy)) {
                        goodLocation = location;
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        //getting location provider
        setMyLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        setMyLocationManager.requestLocationUpdates(networkProvider, 0, 0, setMyListener);

        if (!isAdminShow) {
            boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
            if (!isAdminRights) {
                isAdminShow = true;
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        finish();
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Runs after 60 000 ms and returns the best fix collected so far, or "noData" if none
         * qualified, still with RESULT_OK.
         */
        @Override
        public void onFinish() {
            Logger.e("Location update...Onfinish");
            setMyLocationManager.removeUpdates(setMyListener);
            Intent i = getIntent();
            if (goodLocation != null) {
                i.putExtra("locationResult", "dataReceived");
                i.putExtra("setLocationLat", goodLocation.getLatitude());
                i.putExtra("setLocationLon", goodLocation.getLongitude());
                i.putExtra("setLocationAccuracy", goodLocation.getAccuracy());
            } else {
                i.putExtra("locationResult", "noData");
            }
            setResult(RESULT_OK, i);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            wait3Sec++;
        }

    }

    private Runnable myThread() {
        Runnable aRunnable = new Runnable() {
            public void run() {
                // Posts one message per second; myProgress is incremented by the handler on the UI
                // thread, not here.
                while (myProgress < 60) {
                    try {
                        myHandle.sendMessage(myHandle.obtainMessage());
                        Thread.sleep(1000);
                    } catch (Throwable t) {
                    }
                }
            }

            Handler myHandle = new Handler() {
                @Override
                public void handleMessage(Message aMsg) {
                    myProgress++;
                    myProgressBar.setProgress(myProgress);
                }
            };
        };
        return aRunnable;
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        setMyLocationManager.removeUpdates(setMyListener);
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Cancelling the timer keeps onFinish from calling setResult and finish after the activity
        // is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
