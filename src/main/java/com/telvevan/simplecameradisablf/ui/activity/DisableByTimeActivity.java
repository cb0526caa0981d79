/*
 * Lets the user pick weekdays and a start and end time during which the camera is blocked, and
 * saves each change through FileUtils into the shared daytimeState array and a time text file.
 * onCreate loads the file state, fills the day toggles and time labels, and then does one of two
 * things. When appState[6] is "1" it unlocks the time controls; otherwise it loads an ad and
 * leaves the time rows unclickable. Every edit to days, times or the checkbox writes the array
 * back, returns the camera to enabled and asks AppUtils to reschedule through disableCameraTime. A
 * local "finish_view" broadcast closes the screen.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DisableByTimeActivity extends BaseActivity {


    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.tv_day4)
    TextView tvDay4;
    @BindView(R.id.tv_day5)
    TextView tvDay5;
    @BindView(R.id.tv_day6)
    TextView tvDay6;
    @BindView(R.id.tv_day7)
    TextView tvDay7;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.ll_pro_feature)
    LinearLayout llProFeature;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;



    @BindView(R.id.rl_check_box)
    RelativeLayout rlCheckBox;
    @BindView(R.id.cb_act_deact_time)
    CheckBox cbActDeactivate;

    /**
     * Becomes true the first time onResume finds no admin rights, and then stays true, so later
     * resumes skip the check.
     */
    boolean isAdminShow;

    /**
     * Captured once in onCreate; showTimePicker uses its hour and minute only as defaults when a
     * time label is empty.
     */
    private Calendar myCalendar;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private FinishBroadcastReceiver finishBroadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_by_time);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.txt_block_by_time);
        myCalendar = Calendar.getInstance();
        // The three FileUtils calls run in this order before initDayViews reads the time file, so
        // the files exist and the shared daytimeState and appState arrays are filled before any
        // index is read.
        FileUtils.getInstance().createAndCheckFiles(this);
        FileUtils.getInstance().initDayTime(this);
        FileUtils.getInstance().initState(this);

        // Posted so it runs after the first layout pass, when tvDay1 has a measured width. The
        // seven day views then share one LayoutParams that makes each a square of that width with
        // 10 px side margins.
        tvDay1.post(new Runnable() {
            @Override
            public void run() {
                int width = tvDay1.getWidth();
                LinearLayout.LayoutParams llPar = new LinearLayout.LayoutParams(width, width);
                llPar.setMargins(10, 0, 10, 0);
                tvDay1.setLayoutParams(llPar);
                tvDay2.setLayoutParams(llPar);
                tvDay3.setLayoutParams(llPar);
                tvDay4.setLayoutParams(llPar);
                tvDay5.setLayoutParams(llPar);
                tvDay6.setLayoutParams(llPar);
                tvDay7.setLayoutParams(llPar);

            }
        });

        // Must run before the appState branch below, because initDayViews clears llProFeature's
        // selection and that branch sets it again.
        initDayViews();

        if (FileUtils.appState[6].equals("1")) {
            tvPro.setVisibility(View.INVISIBLE);
            llProFeature.setSelected(true);
            mAdView.setVisibility(View.GONE);
            rlCheckBox.setVisibility(View.VISIBLE);
            cbActDeactivate.setChecked(MySharedPreference.getInstance(getApplicationContext()).getTimeOptions());

            // The time rows become clickable only when the saved time option is on;
            // setTimeBackground takes the inverse flag.
            if (MySharedPreference.getInstance(getApplicationContext()).getTimeOptions()) {
                setTimeBackground(false);
            } else {
                setTimeBackground(true);
            }

        } else {
            rlCheckBox.setVisibility(View.GONE);
            // In this branch the time rows stay unclickable, so the time picker cannot be opened.
            rlEndTime.setClickable(false);
            rlStartTime.setClickable(false);
            mAdView.loadAd(new AdRequest.Builder().build());
        }


        finishBroadcastReceiver = new FinishBroadcastReceiver();
        // Listens only on the in-process LocalBroadcastManager, not system-wide.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadcastReceiver,
                new IntentFilter("finish_view"));

    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.rl_end_time)
    public void onEndTimeClick(View v) {
        showTimePicker(tvEndTime);
    }

    @OnClick(R.id.rl_start_time)
    public void onStartTimeClick(View v) {
        showTimePicker(tvStartTime);
    }

    @OnClick(R.id.cb_act_deact_time)
    public void onCheckBoxClick(View v) {
        // The checkbox has already toggled when the click arrives, so isChecked gives the new
        // value that is saved.
        CheckBox cb = (CheckBox) v;
        MySharedPreference.getInstance(getApplicationContext()).setTimeOptions(cb.isChecked());
        // Any change first returns the camera to enabled, then disableCameraTime with 1 rebuilds
        // the schedule from the saved state.
        AppUtils.getInstance().setNotificationView(this, getString(R.string.notification_camera_enabled), false, true);
        AppUtils.getInstance().enableCamera(this, false);
        AppUtils.getInstance().disableCameraTime(this, 1);

        if (MySharedPreference.getInstance(getApplicationContext()).getTimeOptions()) {
            setTimeBackground(false);
        } else {
            setTimeBackground(true);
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

        if (!isAdminShow) {
            boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
            if (!isAdminRights) {
                isAdminShow = true;
            }
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadcastReceiver);
        super.onDestroy();
    }


    private void initDayViews() {
        // Read back in the same index order that the day and time handlers write: 0 is the start
        // time, 1 the end time, and 2 to 8 are the flags for tvDay1 to tvDay7.
        String[] data = FileUtils.getInstance().getTimeFromTxtFile(this, "TimeFile.txt");

        // Only an exact "1" selects a day; any other value leaves the view unselected.
        if (data[2].equals("1")) {

            tvDay1.setSelected(true);
        }

        if (data[3].equals("1")) {

            tvDay2.setSelected(true);
        }

        if (data[4].equals("1")) {

            tvDay3.setSelected(true);
        }

        if (data[5].equals("1")) {

            tvDay4.setSelected(true);
        }

        if (data[6].equals("1")) {

            tvDay5.setSelected(true);
        }

        if (data[7].equals("1")) {
            tvDay6.setSelected(true);

        }

        if (data[8].equals("1")) {
            tvDay7.setSelected(true);

        }

        tvStartTime.setText(data[0]);
        tvEndTime.setText(data[1]);
        llProFeature.setSelected(false);


    }

    @OnClick({R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6, R.id.tv_day7})
    public void onDayClick(View view) {
        // Selection is flipped before the switch, so each case writes the new state: selected
        // gives 1, unselected gives 0.
        view.setSelected(!view.isSelected());

        switch (view.getId()) {

            case R.id.tv_day1:

                // The file index is the day number plus one: tvDay1 writes index 2 and tvDay7
                // writes index 8.
                updateDayStateInFile(2, !view.isSelected() ? 0 : 1);
                break;

            case R.id.tv_day2:
                updateDayStateInFile(3, !view.isSelected() ? 0 : 1);
                break;


            case R.id.tv_day3:
                updateDayStateInFile(4, !view.isSelected() ? 0 : 1);
                break;

            case R.id.tv_day4:
                updateDayStateInFile(5, !view.isSelected() ? 0 : 1);
                break;

            case R.id.tv_day5:
                updateDayStateInFile(6, !view.isSelected() ? 0 : 1);
                break;

            case R.id.tv_day6:
                updateDayStateInFile(7, !view.isSelected() ? 0 : 1);
                break;

            case R.id.tv_day7:
                updateDayStateInFile(8, !view.isSelected() ? 0 : 1);
                break;
        }
    }

    private void updateDayStateInFile(int pos, int value) {
        // Writes into the static array shared through FileUtils, then saves the whole array, so
        // other readers of daytimeState see the change at once.
        FileUtils.daytimeState[pos] = "" + value;
        FileUtils.getInstance().updateTimeTxtFile(this, FileUtils.daytimeState);

        // When hasRecurrence is false, the alarms keyed by the integers at indices 9 and 10 are
        // cancelled and the camera is left enabled. Those entries must parse as integers, or
        // parseInt throws.
        if (!AppUtils.getInstance().hasRecurrence(this)) {
            AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
            AppUtils.getInstance().cancelAlarm(this, Integer.parseInt(FileUtils.daytimeState[10]), 1, false);
            AppUtils.getInstance().setNotificationView(this, getString(R.string.notification_camera_enabled), false, true);
            AppUtils.getInstance().enableCamera(this, false);

            Logger.e("No day Selected...................");

        } else {
            Calendar c = new GregorianCalendar();
            //1 = Sunday, 2 = Monday ... 7 = Saturday
            int weekdayToday = c.get(Calendar.DAY_OF_WEEK);
            // Index pos maps to Calendar weekday pos - 1, so tvDay1 (index 2) is Sunday (1) and
            // tvDay7 (index 8) is Saturday (7). Only switching off today's day enables the camera
            // right away.
            if ((pos - 1) == weekdayToday) {
                if (value == 0) {
                    AppUtils.getInstance().setNotificationView(this, getString(R.string.notification_camera_enabled), false, true);
                    AppUtils.getInstance().enableCamera(this, false);
                }

            }
            // Reschedules from the updated state whenever hasRecurrence holds.
            AppUtils.getInstance().disableCameraTime(this, 1);
        }
    }

    /**
     * Writes a fixed start time of "11:35 am", schedules the start alarm from index 9, then after
     * 2000 ms calls cancelAlarm with third argument 2.
     */
    private void testingCode() {
        FileUtils.daytimeState[0] = "11:35 am";
        FileUtils.getInstance().updateTimeTxtFile(this, FileUtils.daytimeState);
        AppUtils.getInstance().setStartTimeAlarm(this, Integer.parseInt(FileUtils.daytimeState[9]));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.getInstance().cancelAlarm(DisableByTimeActivity.this, Integer.parseInt(FileUtils.daytimeState[9]), 2, false);
            }
        }, 2000);

    }


    private void showTimePicker(final TextView tvView) {

        int hh = myCalendar.get(Calendar.HOUR_OF_DAY);
        int mm = myCalendar.get(Calendar.MINUTE);

        // A non-empty label in "hh:mm am" form seeds the picker. For example, "02:05 pm" splits
        // into "02" and "05 pm", giving hour 2 + 12 = 14 and minute 5.
        if (tvView.getText().toString().trim().length() > 0) {

            String[] hm = tvView.getText().toString().split(":");
            String[] ma = hm[1].split(" ");
            hh = Integer.parseInt(hm[0]);

            // Matches lowercase "pm" only, which is the form the listener below writes.
            if (ma[1].equals("pm")) {
                hh = hh + 12;
            }

            mm = Integer.parseInt(ma[0]);
        }


        TimePickerDialog mTimePicker = new TimePickerDialog(DisableByTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String time;
                Logger.e("Time Settt:--->    " + selectedHour + "   :   " + selectedMinute);

                // Hours 0 to 11 keep their value and get "am"; hours 12 to 23 lose 12 and get
                // "pm". So noon becomes "00:00 pm" and 14:05 becomes "02:05 pm".
                if (selectedHour < 12) {
                    time = pad(selectedHour) + ":" + pad(selectedMinute) + " am";
                } else {
                    time = pad(selectedHour - 12) + ":" + pad(selectedMinute) + " pm";
                }

                // A new start is checked against the current end label, and a new end against the
                // current start. The label and the array change only if start is before end;
                // otherwise a toast is shown.
                if (tvView.getId() == R.id.tv_start_time) {
                    boolean isValid = validateTime(time, tvEndTime.getText().toString());
                    if (isValid) {
                        tvView.setText(time);
                        FileUtils.daytimeState[0] = time;
                        // Index 0 holds the start time and index 1 the end time in the saved
                        // array.
                        FileUtils.getInstance().updateTimeTxtFile(DisableByTimeActivity.this, FileUtils.daytimeState);
                        // Same reset-then-reschedule sequence as the checkbox handler.
                        AppUtils.getInstance().enableCamera(DisableByTimeActivity.this, false);
                        AppUtils.getInstance().setNotificationView(DisableByTimeActivity.this, getString(R.string.notification_camera_enabled), false, true);
                        AppUtils.getInstance().disableCameraTime(DisableByTimeActivity.this, 1);
                    } else {
                        Toast.makeText(DisableByTimeActivity.this, R.string.msg_invalid_start_time, Toast.LENGTH_SHORT).show();
                    }
                } else if (tvView.getId() == R.id.tv_end_time) {
                    boolean isValid = validateTime(tvStartTime.getText().toString(), time);
                    if (isValid) {
                        FileUtils.daytimeState[1] = time;
                        FileUtils.getInstance().updateTimeTxtFile(DisableByTimeActivity.this, FileUtils.daytimeState);
                        tvView.setText(time);
                        AppUtils.getInstance().enableCamera(DisableByTimeActivity.this, false);
                        AppUtils.getInstance().setNotificationView(DisableByTimeActivity.this, getString(R.string.notification_camera_enabled), false, true);
                        AppUtils.getInstance().disableCameraTime(DisableByTimeActivity.this, 1);

                    } else {
                        Toast.makeText(DisableByTimeActivity.this, R.string.msg_invalid_end_time, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, hh, mm, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    private String pad(int value) {
        // Zero-pads single digits: 5 gives "05" and 12 gives "12".
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Both times are placed on today's date with seconds and milliseconds zeroed, then compared.
     * Equal times return false, as does a window past midnight such as "10:00 pm" to "02:00 am"
     * (22 vs 2).
     */
    private boolean validateTime(String startTime, String endTime) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour(startTime));
        calendar.set(Calendar.MINUTE, minutes(startTime));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long baseStartTime = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, hour(endTime));
        calendar.set(Calendar.MINUTE, minutes(endTime));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long baseEndTime = calendar.getTimeInMillis();

        return baseStartTime < baseEndTime;
    }

    private int hour(String time) {
        String[] value = time.split(" ");

        // Converts the 12-hour label back to 0–23: "00:30 pm" gives 0 + 12 = 12, and "11:15 am"
        // gives 11.
        return Integer.parseInt(value[0].split(":")[0]) + (value[1].equalsIgnoreCase("pm") ? 12 : 0);
    }

    private int minutes(String mins) {
        String[] m = mins.split(" ");
        // Takes the digits after the colon in the part before the space: "02:05 pm" gives 5.
        return Integer.parseInt(m[0].split(":")[1]);
    }



    /**
     * true makes the time rows unclickable and shows the rounded background with llProFeature
     * unselected. false clears the background, makes the rows clickable and selects llProFeature.
     */
    private void setTimeBackground(boolean isShow) {

        if (isShow) {
            // setBackground needs API 16 and Context.getDrawable(int) needs API 21, so older
            // devices use Resources.getDrawable and setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    llProFeature.setBackground(getDrawable(R.drawable.btn_pro_time_bg_round));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llProFeature.setBackground(getResources().getDrawable(R.drawable.btn_pro_time_bg_round));
                }
            } else {
                llProFeature.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pro_time_bg_round));
            }
            rlEndTime.setClickable(false);
            rlStartTime.setClickable(false);
            llProFeature.setSelected(false);
        } else {
            llProFeature.setBackgroundColor(Color.TRANSPARENT);
            rlEndTime.setClickable(true);
            rlStartTime.setClickable(true);

            llProFeature.setSelected(true);
        }
    }


    /**
     * On "finish_view", relays the request as "finish_main_view" on the same local broadcast
     * manager, then finishes this activity.
     */
    private class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_main_view"));
            finish();
        }
    }
}
