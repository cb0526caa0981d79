/*
 * Screen that lets a caller choose whether the camera should be disabled. Each of the two buttons
 * returns RESULT_OK with a bundle holding the boolean CAMERA_DISABLE extra plus a short blurb,
 * then finishes. Before showing anything, onCreate checks the state flag at index 6 and, when the
 * device is not an emulator, may send the user to AboutActivity instead.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class PluginActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two calls come before FileUtils.appState[6] is read, so the flag reflects the
        // state files.
        FileUtils.getInstance().createAndCheckFiles(this);
        FileUtils.getInstance().initState(this);
        // The redirect runs only when the flag is "0" and the device is not an emulator, so an
        // emulator always gets this screen. On this path the layout is never set, so no views are
        // bound.
        if (FileUtils.appState[6].equals("0") && (!AppUtils.getInstance().isEmulator())) {
            Toast.makeText(this, "PRO Feature", Toast.LENGTH_SHORT).show();
            Intent purchaseIntent = new Intent(this, AboutActivity.class);
            purchaseIntent.putExtra("ButtonType", "Plugin");
            purchaseIntent.putExtra("fromWhere", "Plugin");
            // setFlags replaces any existing flags and addFlags then ORs in the rest, leaving
            // CLEAR_TOP, NEW_TASK and CLEAR_TASK all set. Both extras carry "Plugin".
            purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            purchaseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(purchaseIntent);
            finish();
        } else {
            setContentView(R.layout.activity_plugin);
            ButterKnife.bind(this);
            tvHeaderTitle.setText(R.string.title_cameraless_plugin);
        }
    }

    @OnClick(R.id.btn_block_camera)
    public void onBlockClick(View view) {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        // The inner bundle goes under the BUNDLE key, and the BLURB extra is a short label for the
        // choice. The unblock handler below differs only in false and "Enable Camera".
        resultBundle.putBoolean("com.telvevan.simplecameradisablf.extra.CAMERA_DISABLE", true);
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "Disable Camera");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @OnClick(R.id.btn_unblock_camera)
    public void onUnBlockClick(View view) {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean("com.telvevan.simplecameradisablf.extra.CAMERA_DISABLE", false);
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "Enable Camera");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }
}
