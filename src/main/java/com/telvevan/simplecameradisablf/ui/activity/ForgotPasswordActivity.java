/*
 * Lets the user ask for a password e-mail. onRequestSend checks the typed address, shows a
 * progress dialog and posts the address through ApiCall with the tag "send_password". The result
 * comes back through onSuccess or onFailure, and both dismiss that dialog before showing a toast.
 * The banner ad is loaded only when entry 6 of the state read from StateFile.txt is "0", and the
 * pause, resume and destroy callbacks pass through to the ad view.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.retrofit.ApiCall;
import com.telvevan.simplecameradisablf.retrofit.IApiCallback;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.NetworkUtils;
import com.telvevan.simplecameradisablf.utils.ProgressDialogUtils;

import java.util.HashMap;

public class ForgotPasswordActivity extends BaseActivity implements IApiCallback {
    @BindView(R.id.et_email_id)
    EditText etEmailId;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    /**
     * Static, so every instance shares it. It is sized from FileUtils.appState, but onCreate
     * replaces the whole array with the one read from the state file, so its initial contents are
     * never read here.
     */
    private static String[] myAppState = new String[FileUtils.appState.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.forgot_password);
        myAppState = FileUtils.getInstance().getStateFromTxtFile(this, "StateFile.txt");
        // Entry 6 of the state is compared as a string: "0" loads a banner request, and any other
        // value removes the ad view from the layout with GONE. PluginActivity decides whether to
        // gate its screen on the same entry and value.
        if (myAppState[6].equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * The ad is paused before the activity's own pause handling and resumed after it, so it runs
     * only while the activity is in the foreground. The null checks guard against the view not
     * being bound.
     */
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
     * The ad view is destroyed before the activity's own teardown, in the same order as the pause
     * above.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @OnClick(R.id.btn_send_request)
    public void onRequestSend(View view) {
        // Whitespace is trimmed, so an address typed with trailing spaces is validated and sent
        // without them, and a field of only spaces counts as empty.
        String sEmailId = etEmailId.getText().toString().trim();
        // Checks run in order: empty field, then address format, then connectivity. The first two
        // failures show a toast and return focus to the field, the offline case only shows a
        // toast, and a request is sent only when all three pass.
        if (TextUtils.isEmpty(sEmailId)) {
            Toast.makeText(this, R.string.txt_enter_email_id, Toast.LENGTH_LONG).show();
            etEmailId.requestFocus();
        } else if (!AppUtils.getInstance().isValidEmail(sEmailId)) {
            Toast.makeText(this, R.string.txt_valid_email_id, Toast.LENGTH_LONG).show();
            etEmailId.requestFocus();
        } else {
            if (NetworkUtils.isInternetOn(this)) {
                // The dialog opened here stays up until onSuccess or onFailure dismisses it.
                ProgressDialogUtils.getInstance().showDialog(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("mode", "1");
                params.put("app_id", "1");
                params.put("email", sEmailId);
                // onSuccess compares requestType against "send_password", so the two must match.
                // This activity is passed as the IApiCallback that receives the result.
                ApiCall.getInstance().setSendPassword(params, "send_password", this);
            } else {
                Toast.makeText(this, R.string.err_internet_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(Object requestType, Object data) {
        ProgressDialogUtils.getInstance().dismissDialog();
        if (requestType.toString().equals("send_password")) {
            // The reply is treated as a status code string. "0" confirms the send and closes the
            // screen, while "1" to "3" each show their own error and keep the screen open. Any
            // other non-empty value shows nothing, and a null or empty reply asks the user to try
            // again.
            if (data != null && !TextUtils.isEmpty(data.toString())) {
                if (data.toString().equals("0")) {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.msg_password_send, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (data.toString().equals("1")) {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.err_email_not_valid, Toast.LENGTH_SHORT).show();
                } else if (data.toString().equals("2")) {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.err_password_not_valid, Toast.LENGTH_SHORT).show();
                } else if (data.toString().equals("3")) {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.err_password_mode_not_valid, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ForgotPasswordActivity.this, R.string.msg_try_again, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onFailure(Object response) {
        ProgressDialogUtils.getInstance().dismissDialog();
        // Every failure gets the same generic toast; the response object is not inspected.
        Toast.makeText(this, R.string.err_server_issue, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }
}
