/*
 * Shows installed apps that request the camera permission, each with its saved selection from the
 * database. onCreate starts a background thread that reads the stored white list, scans installed
 * packages and adds new camera apps to the database. The thread sends its sorted result through
 * mHandler to the UI thread, where it fills the adapter's list. onCreate may also open the usage
 * access settings and a hint screen; on a later resume the activity finishes if that permission is
 * still missing. A banner ad loads only when shared state entry 6 is "0".
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.adapter.WhiteListAppListAdapter;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;
import com.telvevan.simplecameradisablf.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WhiteListActivity extends BaseActivity implements IASCommon{

    @BindView(R.id.rv_app_list)
    RecyclerView rvAppList;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    private WhiteListAppListAdapter whiteListAppListAdapter;

    /**
     * Starts empty on screen; after the adapter is built only mHandler adds to it.
     */
    private List<WhiteListAppBean> mList = new ArrayList<>();

    /**
     * Built without a Looper argument, so it uses the creating thread's looper. That is the UI
     * thread here, which lets the background scan hand its list to the adapter safely.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the scan thread's scannedList; its items are appended to the adapter's
            // list.
            mList.addAll((List<WhiteListAppBean>) msg.obj);
            whiteListAppListAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);

        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.txt_whitelist);

        // The scan runs on its own thread and fills a list of its own. The adapter below is given
        // mList, which mHandler fills from the scan's message on the UI thread.
        getInstalledApplication();

        whiteListAppListAdapter = new WhiteListAppListAdapter(WhiteListActivity.this, mList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAppList.setLayoutManager(layoutManager);
        rvAppList.setAdapter(whiteListAppListAdapter);
        // On return from settings, onResume finds isCheckPermission already true and finishes if
        // access was not granted.
        if (AppUtils.getInstance().needsUsageStatsPermission(this)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (canPerformIntent(this, intent)) {
               startActivity(intent);
               // Started after the settings intent, so the hint screen is placed above the
               // settings screen.
               Intent hintIntent = new Intent(WhiteListActivity.this,HintUsageAccessActivity.class);
               startActivity(hintIntent);

            }
        }

        try {
            // If reading entry 6 throws, for example on a null entry, the catch below runs: no ad
            // is loaded and the view is not hidden.
            if (FileUtils.appState[6].equals("0")) {
                mAdView.loadAd(new AdRequest.Builder()
                    .build());
            } else {
                mAdView.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true when at least one activity resolves the intent with MATCH_DEFAULT_ONLY. It
     * guards against starting the settings intent when nothing handles it.
     */
    public static boolean canPerformIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * False on the first resume after onCreate, so the permission check only applies to later
     * resumes, such as coming back from settings.
     */
    private boolean isCheckPermission;

    @Override
    protected void onResume() {
        super.onResume();
        if(isCheckPermission) {
            if (AppUtils.getInstance().needsUsageStatsPermission(this)) {
                finish();
            }
        }
        isCheckPermission = true;
    }

    /**
     * Adapter callback; no response is acted on here.
     */
    @Override
    public void onResponse(Object type, Object data) {

    }

    @OnClick(R.id.ll_back)
    public void onBackPress(){
        finish();
    }

    private void getInstalledApplication(){

        new Thread(){
            @Override
            public void run() {

                // The package names of the saved apps go into appPackageList at the same indices,
                // so indexOf below maps back to the stored bean.
                List<WhiteListAppBean> whiteListsApp = DatabaseUtil.getInstance(WhiteListActivity.this).getWhiteAppList();
                List<String> appPackageList = new ArrayList<>();
                List<WhiteListAppBean> scannedList = new ArrayList<>();

                if (whiteListsApp != null){
                    for (int r = 0; r<whiteListsApp.size(); r++){
                        appPackageList.add(whiteListsApp.get(r).getPackageName());
                    }
                }

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            try {

                // GET_PERMISSIONS fills requestedPermissions. A NameNotFoundException here only
                // skips that package.
                PackageInfo packageInfoObj = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS);

                String[] permissions = packageInfoObj.requestedPermissions;

                if (permissions != null) {

                    for (int i = 0; i < permissions.length; i++){
                        // The break after a match adds each app once, even if it lists both
                        // strings.
                        if (permissions[i].equals("android.permission.CAMERA") || permissions[i].equals("android.hardware.camera2")) {

                            WhiteListAppBean appBean = new WhiteListAppBean();
                            appBean.setName(packageInfo.loadLabel(pm).toString());
                            appBean.setPackageName(packageInfo.packageName);
                            String packageName = packageInfo.packageName;

                            // A known app keeps its saved selection. A new app is inserted into
                            // the database as built here, with no selection set.
                            if (appPackageList.contains(packageName)){

                                appBean.setIsSel(whiteListsApp.get(appPackageList.indexOf(packageName)).getIsSel());

                            } else {

                                DatabaseUtil.getInstance(WhiteListActivity.this).addWhiteListApp(appBean);
                            }

                            scannedList.add(appBean);
                            break;
                        }
                    }
                }
                // Sorting by label after each package keeps scannedList ordered by name when the
                // handler fires.
                Collections.sort(scannedList, new Comparator<WhiteListAppBean>() {
                    @Override
                    public int compare(WhiteListAppBean lhs, WhiteListAppBean rhs) {
                        // String.compareTo is case-sensitive, so a label "Zoom" sorts before
                        // "camera" because 'Z' (90) is less than 'c' (99).
                        return   lhs.getName().compareTo(rhs.getName());
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
                // Sent once, after all packages are processed, to show the list on the UI
                // thread.
                mHandler.obtainMessage(0, scannedList).sendToTarget();
            }
        }.start();
    }
}
