/*
 * Shows the usage-access hint layout and closes itself when the user taps rl_view;
 * ButterKnife.bind in onCreate attaches that click to onViewClick.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevan.simplecameradisablf.R;

public class HintUsageAccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_usage_access);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_view)
    public void onViewClick(View view) {
        finish();
    }
}
