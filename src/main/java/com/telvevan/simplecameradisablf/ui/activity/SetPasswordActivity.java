/*
 * Lets the user set a password, or remove the current one by typing it, depending on whether slot
 * 0 of the array read from encFile.txt holds the noPassword marker. Setting without an e-mail
 * writes the password straight back to the file. Setting with an e-mail first sends it to the
 * server through ApiCall, and onSuccess stores it only when the reply code is "0". Every change
 * ends with a local "password_update" broadcast before finish. While state slot 1 is "2" and the
 * service flag is 1, storing a password also checks the network provider and, if it is off, calls
 * switchCamera and posts a notification that opens location settings.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.retrofit.ApiCall;
import com.telvevan.simplecameradisablf.retrofit.IApiCallback;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.NetworkUtils;
import com.telvevan.simplecameradisablf.utils.ProgressDialogUtils;

import java.util.HashMap;

public class SetPasswordActivity extends BaseActivity implements IApiCallback {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_retype_password)
    EditText etRetypePassword;
    @BindView(R.id.et_recovery_mail)
    EditText etRecoveryEMail;
    @BindView(R.id.et_unlock_password)
    EditText etUnlockPassword;
    @BindView(R.id.ll_set_password)
    LinearLayout llSetPassword;
    @BindView(R.id.ll_unlock_password)
    LinearLayout llUnlockPasswords;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_send_password)
    TextView tvSendPassword;
    @BindView(R.id.adView)
    AdView mAdView;

    private String textToShow;
    private int requiredIcon;
    private LocationManager locationManager;
    String networkProvider = LocationManager.NETWORK_PROVIDER;
    /**
     * Both arrays are replaced in onCreate by what FileUtils reads; these sized allocations are
     * only starting values.
     */
    private String[] passRate = new String[FileUtils.passAndRate.length];
    private String[] myAppState = new String[FileUtils.appState.length];
    private String user_pass;
    /**
     * Marker kept in password slot 0 when no password is set; unlockPassword writes it back to
     * clear a password.
     */
    final static String noPassword = "NoPasswordForMeToday";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        passRate = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
        myAppState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
        // Slot 0 is the stored password; slot 3 is written "1" when the password was registered
        // with an e-mail and "0" otherwise, and "0" hides the send-password link below.
        user_pass = passRate[0];

        if (user_pass != null && user_pass.equals(noPassword)) {

            llSetPassword.setVisibility(View.VISIBLE);
            llUnlockPasswords.setVisibility(View.GONE);
            tvHeaderTitle.setText(R.string.title_set_password);
        } else {

            llSetPassword.setVisibility(View.GONE);
            llUnlockPasswords.setVisibility(View.VISIBLE);
            if (passRate[3].equals("0")) {
                tvSendPassword.setVisibility(View.GONE);
            }
            tvHeaderTitle.setText(R.string.title_unblock_password);
        }


        // An exception from reading appState or loading the ad only prints a stack trace and does
        // not stop the screen.
        try {
            if (FileUtils.appState[6].equals("0")) {
                //Admob
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and only the first failure is reported: empty password, mismatched
     * retype, then a non-empty but invalid e-mail. With both fields "abc" and no e-mail the
     * password is saved locally at once; with a valid e-mail it is saved only after the server
     * accepts it in onSuccess.
     */
    public void setPasswordButton(View v) {
        String pass = String.valueOf(etPassword.getText()).trim();
        String pass1 = String.valueOf(etRetypePassword.getText()).trim();
        String emailId = etRecoveryEMail.getText().toString().trim();

        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(SetPasswordActivity.this, R.string.txt_insert_password, Toast.LENGTH_LONG).show();
            etPassword.requestFocus();
        } else if (!pass.equals(pass1)) {
            Toast.makeText(SetPasswordActivity.this, R.string.txt_password_not_match, Toast.LENGTH_LONG).show();
            etRetypePassword.requestFocus();
        } else if (!TextUtils.isEmpty(emailId) && !AppUtils.getInstance().isValidEmail(emailId)) {
            Toast.makeText(SetPasswordActivity.this, R.string.txt_valid_email_id, Toast.LENGTH_SHORT).show();
            etRecoveryEMail.requestFocus();
        } else if (TextUtils.isEmpty(emailId)) {
            // Without an e-mail, slot 0 takes the trimmed password and slot 3 is set to "0"; the
            // rest of the array is written back unchanged.
            passRate[0] = etPassword.getText().toString().trim();
            passRate[3] = "0";
            FileUtils.getInstance().updatePasswordTxtFile(SetPasswordActivity.this, passRate);

            // The provider is checked only when state slot 1 is "2" and the service flag is 1. If
            // the provider is disabled, switchCamera is called with true, networkProviderStatus is
            // zeroed and a notification is posted.
            if (myAppState[1].equals("2") && CameraDisableService.serviceIsRunning == 1) {

                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                boolean networkEnabled = locationManager.isProviderEnabled(networkProvider);
                if (!networkEnabled) {
                    textToShow = (String) getText(R.string.notification_no_providers);
                    requiredIcon = R.drawable.alert_icon;
                    CameraDisableService.switchCamera(SetPasswordActivity.this, true);
                    CameraDisableService.networkProviderStatus = 0;
                    Intent notificationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    PendingIntent pendingIntent = PendingIntent.getActivity(SetPasswordActivity.this, 0, notificationIntent, 0);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder builder = new Notification.Builder(SetPasswordActivity.this);
                    builder.setContentIntent(pendingIntent)
                            .setSmallIcon(requiredIcon)
                            .setTicker(getText(R.string.app_name))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle(getText(R.string.notification_title))
                            .setContentText(textToShow);
                    Notification notificationAlert;
                    // Builders before Jelly Bean only offer getNotification(); build() is used
                    // from API 16 on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        notificationAlert = builder.getNotification();
                    } else {
                        notificationAlert = builder.build();
                    }

                    // Posting under CameraDisableService.ONGOING_NOTIFICATION replaces any
                    // notification already shown under that id.
                    mNotificationManager.notify(CameraDisableService.ONGOING_NOTIFICATION, notificationAlert);

                }

            }

            // Receivers registered for "password_update" through LocalBroadcastManager learn that
            // the stored password changed.
            Intent mIntent = new Intent("password_update");
            LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(mIntent);
            finish();
        } else if (NetworkUtils.isInternetOn(this)) {
            ProgressDialogUtils.getInstance().showDialog(SetPasswordActivity.this);
            HashMap<String, String> params = new HashMap<>();
            params.put("mode", "0");
            params.put("app_id", "1");
            params.put("email", emailId);
            params.put("password", pass);
            ApiCall.getInstance().setSendPassword(params, "set_password", this);
        } else {
            Toast.makeText(SetPasswordActivity.this, R.string.err_internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.set_password, menu);
        return true;
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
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
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * The typed text is compared as-is, without trimming, against slot 0. A match writes
     * noPassword back, so the next onCreate shows the set-password form.
     */
    public void unlockPassword(View view) {
        String enteredPassword = etUnlockPassword.getText().toString();
        String user_password = passRate[0];
        if (enteredPassword != null && enteredPassword.equals(user_password)) {

            passRate[0] = noPassword;
            FileUtils.getInstance().updatePasswordTxtFile(this, passRate);

            Intent mIntent = new Intent("password_update");
            LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(mIntent);

            String source = getIntent().getStringExtra("source");
            // When the source extra is "widget", SimpleCameraDisable is launched through
            // launchActivity before this activity finishes; otherwise it only finishes.
            if (source != null && source.equals("widget")) {
                AppUtils.getInstance().launchActivity(this, SimpleCameraDisable.class);
                finish();
            } else {
                finish();
            }

        } else {
            // A wrong password leaves the file untouched and clears the field for another try.
            Toast.makeText(SetPasswordActivity.this, R.string.msg_wrong_password, Toast.LENGTH_LONG).show();
            etUnlockPassword.setText("");
        }
    }

    /**
     * The progress dialog shown before the request is dismissed first on every reply. Reply "0"
     * stores the password field as it reads now, sets slot 3 to "1", then repeats the provider
     * check and the broadcast from setPasswordButton. Replies "1", "2" and "3" report e-mail,
     * password or mode errors and keep the activity open. A null reply asks the user to try again.
     */
    @Override
    public void onSuccess(Object type, Object data) {
        ProgressDialogUtils.getInstance().dismissDialog();
        if (type.toString().equals("set_password")) {
            if (data != null) {
                if (data.toString().equals("0")) {

                    Toast.makeText(SetPasswordActivity.this, R.string.success_password_sent_to_email, Toast.LENGTH_SHORT).show();

                    passRate[0] = etPassword.getText().toString().trim();
                    passRate[3] = "1";
                    FileUtils.getInstance().updatePasswordTxtFile(SetPasswordActivity.this, passRate);

                    if (myAppState[1].equals("2") && CameraDisableService.serviceIsRunning == 1) {

                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                        boolean networkEnabled = locationManager.isProviderEnabled(networkProvider);
                        if (!networkEnabled) {
                            textToShow = (String) getText(R.string.notification_no_providers);
                            requiredIcon = R.drawable.alert_icon;
                            CameraDisableService.switchCamera(SetPasswordActivity.this, true);
                            CameraDisableService.networkProviderStatus = 0;
                            Intent notificationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            PendingIntent pendingIntent = PendingIntent.getActivity(SetPasswordActivity.this, 0, notificationIntent, 0);

                            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            Notification.Builder builder = new Notification.Builder(SetPasswordActivity.this);
                            builder.setContentIntent(pendingIntent)
                                    .setSmallIcon(requiredIcon)
                                    .setTicker(getText(R.string.app_name))
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setContentTitle(getText(R.string.notification_title))
                                    .setContentText(textToShow);
                            Notification notificationAlert;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                notificationAlert = builder.getNotification();
                            } else {
                                notificationAlert = builder.build();
                            }

                            mNotificationManager.notify(CameraDisableService.ONGOING_NOTIFICATION, notificationAlert);

                        }

                    }

                    Intent mIntent = new Intent("password_update");
                    LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(mIntent);
                    finish();
                } else if (data.toString().equals("1")) {
                    Toast.makeText(SetPasswordActivity.this, R.string.err_email_not_valid, Toast.LENGTH_SHORT).show();
                } else if (data.toString().equals("2")) {
                    Toast.makeText(SetPasswordActivity.this, R.string.err_password_not_valid, Toast.LENGTH_SHORT).show();
                } else if (data.toString().equals("3")) {
                    Toast.makeText(SetPasswordActivity.this, R.string.err_password_mode_not_valid, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SetPasswordActivity.this, R.string.msg_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        // Failures also dismiss the dialog so it does not stay on screen after the request ends.
        ProgressDialogUtils.getInstance().dismissDialog();
        Toast.makeText(SetPasswordActivity.this, R.string.err_server_issue, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_forget_password)
    public void onForgotPassword(View v) {
        AppUtils.getInstance().launchActivityForResult(this, ForgotPasswordActivity.class, 1000);
    }
}
