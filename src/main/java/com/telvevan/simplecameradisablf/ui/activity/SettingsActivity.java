/*
 * Shows and edits the delay held in slot 2 of the encFile.txt array, stored as minutes "0", "1",
 * "5" or "15" and described with the widget_delay_info text. onCreate maps the stored value to a
 * spinner position and matching text. Every selection maps the position back, updates the text and
 * rewrites the whole array through FileUtils. A button opens the system app-details screen for
 * this package.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class SettingsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.spinner)
    Spinner spinnerTime;
    @BindView(R.id.text_ww_delay)
    TextView tvWWDelay;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Holds the full array read from encFile.txt, not just the delay, because
     * updatePasswordTxtFile writes every slot back.
     */
    String[] delayTime = new String[FileUtils.passAndRate.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        tvHeaderTitle.setText(R.string.configuration_menu);
        delayTime = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.
                createFromResource(this, R.array.delay_array,R.layout.inflate_spinner_title);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerTime.setAdapter(adapter);
        spinnerTime.setOnItemSelectedListener(this);

        // Integer.valueOf throws NumberFormatException if slot 2 is not a number. A number other
        // than 0, 1, 5 or 15 leaves position 0 and the text as laid out. For example, "5" selects
        // position 2 and shows "5 minutes".
        final int time = Integer.valueOf(delayTime[2]);
        int position = 0;
        switch (time) {
            case 0:
                position = 0;
                tvWWDelay.setText(getString(R.string.widget_delay_info, "immediately"));
                break;
            case 1:
                position = 1;
                tvWWDelay.setText(getString(R.string.widget_delay_info, "1 minute"));
                break;
            case 5:
                position = 2;
                tvWWDelay.setText(getString(R.string.widget_delay_info, "5 minutes"));
                break;
            case 15:
                position = 3;
                tvWWDelay.setText(getString(R.string.widget_delay_info, "15 minutes"));
                break;
        }
        spinnerTime.setSelection(position);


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

    @OnClick(R.id.button_allow_notif)
    public void setNotification() {
        Intent setNoti = new Intent();
        setNoti.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is written out here rather than taken from the context, so it must
        // match the app's package.
        Uri uriNoti = Uri.fromParts("package", "com.telvevan.simplecameradisablf", null);
        setNoti.setData(uriNoti);
        startActivity(setNoti);
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Positions follow the order of R.array.delay_array as this switch assumes: 0 maps to "0",
        // 1 to "1", 2 to "5" and 3 to "15". The file is rewritten on every selection, even for a
        // position outside 0 to 3 that changes nothing.
        switch (pos) {
            case 0:
                delayTime[2] = "0";
                tvWWDelay.setText(getString(R.string.widget_delay_info, "immediately"));
                break;
            case 1:
                delayTime[2] = "1";
                tvWWDelay.setText(getString(R.string.widget_delay_info, "1 minute"));
                break;
            case 2:
                delayTime[2] = "5";
                tvWWDelay.setText(getString(R.string.widget_delay_info, "5 minutes"));
                break;
            case 3:
                delayTime[2] = "15";
                tvWWDelay.setText(getString(R.string.widget_delay_info, "15 minutes"));
                break;
        }
        FileUtils.getInstance().updatePasswordTxtFile(this, delayTime);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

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
}
