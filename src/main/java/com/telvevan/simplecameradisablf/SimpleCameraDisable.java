/*
 * Main screen for blocking and unblocking the device camera. A three-sector semicircle selects one
 * of three modes: time (0), manual (1) or location (2). All persistent state lives in static
 * arrays on FileUtils (appState, passAndRate, daytimeState), which are loaded from text files and
 * written back. onCreate binds the views, builds the drawer, starts billing setup and registers
 * local broadcast receivers. onResume reloads the state files and repaints. A touch on the
 * semicircle picks a mode through rotateCircleView, and a tap on the circle acts on that mode in
 * onCircleClicked. Mode changes, settings and uninstall are gated by passRate[0] holding the
 * noPassword sentinel.
 */
package com.telvevan.simplecameradisablf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Region;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.adapter.LeftMenuAdapter;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.services.CameraDisableService;
import com.telvevan.simplecameradisablf.services.ToggleWidgetService;
import com.telvevan.simplecameradisablf.sharedpref.MySharedPreference;
import com.telvevan.simplecameradisablf.ui.activity.AboutActivity;
import com.telvevan.simplecameradisablf.ui.activity.BaseActivity;
import com.telvevan.simplecameradisablf.ui.activity.DisableByLocationActivity;
import com.telvevan.simplecameradisablf.ui.activity.DisableByTimeActivity;
import com.telvevan.simplecameradisablf.ui.activity.LanguageActivity;
import com.telvevan.simplecameradisablf.ui.activity.SetPasswordActivity;
import com.telvevan.simplecameradisablf.ui.activity.SettingsActivity;
import com.telvevan.simplecameradisablf.ui.activity.WhiteListActivity;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.ChartData;
import com.telvevan.simplecameradisablf.utils.FileUtils;
import com.telvevan.simplecameradisablf.utils.Logger;
import com.telvevan.simplecameradisablf.utils.inapp.IabHelper;
import com.telvevan.simplecameradisablf.utils.inapp.IabResult;
import com.telvevan.simplecameradisablf.utils.inapp.Inventory;
import com.telvevan.simplecameradisablf.utils.inapp.Purchase;

import java.io.File;
import java.util.UUID;

public class SimpleCameraDisable extends BaseActivity implements View.OnClickListener, IASCommon {
    public static final String LOG_ERROR = "::WidgetError";
    /**
     * Sentinel kept in passAndRate[0] and passRate[0] meaning no password is set; any other value
     * blocks mode changes, settings, language, whitelist and the uninstall button on this screen.
     */
    public static final String noPassword = "NoPasswordForMeToday";
    static final String TAG = "Camera Disable";
    static final String LOG_BILLING = "::inAppBilling";
    static final String LOG_TAG = "::CameraDisableService";
    /**
     * Request code handled in onActivityResult; the result carries lat/lon/accuracy extras that
     * are stored into appState[2] and appState[3].
     */
    static final int SET_LOCATION_REQUEST = 11;
    /**
     * OR'd with AppUtils.isEmulator() only to switch the location provider to GPS; it does not
     * change isInAppMode or the pro flag.
     */
    public static Boolean isEmulatorMode = false;
    /**
     * Static copy of the password file, sized like FileUtils.passAndRate. It is replaced in
     * onCreate and by BlockAndUnBlockPassBR. Index 0 is compared with noPassword before every mode
     * change.
     */
    static String[] passRate = new String[FileUtils.passAndRate.length];
    static boolean mBound = false;
    @BindView(R.id.iv_camera_block)
    ImageView ivCameraDisable;
    @BindView(R.id.tv_camera_status)
    TextView tvCameraStatus;
    @BindView(R.id.iv_bbl_pro)
    ImageView ivCircleProImage;
    @BindView(R.id.semi_circle_chart)
    SemiCircle semiCircle;
    @BindView(R.id.iv_circle_state)
    ImageView ivCircleState;
    @BindView(R.id.rl_circle_bg)
    RelativeLayout rlCircleBg;
    @BindView(R.id.tv_circle_status)
    TextView tvCircleStatus;
    @BindView(R.id.ic_icon)
    ImageView icCircleIcon;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @BindView(R.id.iv_uninstall)
    ImageView ivUninstall;
    @BindView(R.id.rl_icon_text_circle)
    RelativeLayout rlIconTextCircle;
    @BindView(R.id.tv_camera_is)
    TextView tvCameraIs;
    @BindView(R.id.tv_uninstall_text)
    TextView tvUninstallText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_drawer_menu)
    ListView mDrawerMenu;
    @BindView(R.id.navigation_drawer)
    FrameLayout mDrawerView;
    @BindView(R.id.navigation_drawer_scrim)
    View mDrawerScrim;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Second element returned by createAndCheckFiles; onResume shows the voting dialog when it
     * equals 4 and then bumps it to 5, so the dialog appears at most once per activity instance.
     */
    int launchNum;
    /**
     * Fresh random developer payload for each purchase attempt; the purchase listener accepts a
     * result only when the payload matches, and the value is also stored in appState[15].
     */
    String uuid;
    /**
     * Pro version purchase.
     */
    Purchase byLocationObject;
    Intent setLocationIntent;
    /**
     * Selected mode. rotateCircleView normalizes it to 0 (time), 1 (manual) or 2 (location), but
     * the touch handler briefly stores raw region indices 3 to 5. It is restored from shared
     * preferences in onCreate and saved back after every rotation.
     */
    private int currentMenuSelected = 1;
    /**
     * Request codes for the location and time settings screens; their results reach the default
     * branch of onActivityResult, which resets the semicircle angle.
     */
    private final int BLOCK_LOC_REQ = 1234;
    private final int BLOCK_TIME_REQ = 1235;
    private LocationManager locationManager;
    private MenuItem cart;
    private BlockAndUnBlockPassBR blockAndUnBlockPassBR;
    private CameraStateUpdate cameraStateUpdateBroadcast;
    private UpdateCameraStatus updateCameraStatusBR;
    private int arrowHeight;
    private int arrowWidth;
    private LanguageUpdateBroadcast languageUpdateBroadcast;
    private FinishBroadcastReceiver finishBroadcastReceiver;
    /**
     * 1 means billing is used. Emulator detection sets it to 0, which skips IabHelper creation and
     * leaves mHelper null, so every billing call is guarded by this flag or by an emulator check.
     */
    private int isInAppMode = 1;
    /**
     * Provider passed to location blocking; switched to GPS on emulators or when isEmulatorMode is
     * set.
     */
    private String networkProvider = LocationManager.NETWORK_PROVIDER;
    private LeftMenuAdapter leftMenuAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * In-app Billing methods & variables.
     */
    IabHelper mHelper;
    final String SKU_BYLOCATION = "by_location";
    boolean mIsByLocationPurchased;
    /**
     * Kept separately from appState[6] because onResume reloads appState from file; when this flag
     * is set, onResume writes "1" back into appState[6] after the reload.
     */
    private boolean byLocationIsPurchased = false;
    private boolean isIABSupported;
    /**
     * Taken from the first element of createAndCheckFiles; onResume consumes it once by clearing
     * it before opening AboutActivity.
     */
    private boolean showPurchaseInstructionActivity = false;
    /**
     * Runs after an async inventory query. A failed query leaves every flag unchanged. On success,
     * ownership of the SKU is mirrored into appState[6] ("1" owned, "0" not), and when owned the
     * ad, cart item and pro badge are hidden. cart is null-checked because the options menu may
     * not be prepared yet.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                mIsByLocationPurchased = inventory.hasPurchase(SKU_BYLOCATION);
                if (mIsByLocationPurchased) {
                    FileUtils.appState[6] = "1";
                    byLocationObject = inventory.getPurchase(SKU_BYLOCATION);
                    byLocationIsPurchased = true;
                    if (cart != null)
                        cart.setVisible(false);
                    mAdView.setVisibility(View.GONE);
                    ivCircleProImage.setVisibility(View.GONE);
                } else {
                    FileUtils.appState[6] = "0";
                    byLocationIsPurchased = false;
                }
            }
        }
    };
    /**
     * The failure check comes first, so a failed result never dereferences purchase. A success
     * counts only when the SKU matches and the developer payload equals the uuid made in
     * buyProVersion. It then sets the pro flag and purchase, records the payload in appState[15],
     * and hides ads, cart and pro badge.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (!result.isFailure() && purchase.getSku().equals(SKU_BYLOCATION) &&
                    purchase.getDeveloperPayload().equals(uuid)) {
                FileUtils.appState[6] = "1";
                FileUtils.appState[15] = uuid;
                byLocationIsPurchased = true;
                byLocationObject = purchase;
                mAdView.setVisibility(View.GONE);
                if (cart != null)
                    cart.setVisible(false);
                ivCircleProImage.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Registered in onResume and unregistered in onPause, so it fires only while the screen is in
     * the foreground. It re-reads the state file, and its message extra must parse as a decimal
     * integer.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String app_state = intent.getStringExtra("message");
            FileUtils.getInstance().getStateFromTxtFile(SimpleCameraDisable.this, "StateFile.txt");
            switch (Integer.valueOf(app_state)) {
                case 0:
                    break;
            }
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must run before anything below, because every bound
        // view field is null until bind.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_simple_camera_disable);
        ButterKnife.bind(this);

        // All setup shares one try block. An exception is only printed, and every later step,
        // including receiver registration, is skipped for that creation.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.ic_menu_new_1);

            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        // Layout passes with an all-zero rectangle are ignored, so the drawer is
                        // resized only once the toolbar has real bounds.
                        if (left == 0 && top == 0 && right == 0 && bottom == 0) return;
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mDrawerView.getLayoutParams();
                        // The drawer takes five sixths of the screen width; for example, 1080 px
                        // wide gives (int)(2.5 * 1080 / 3.0) = 900 px.
                        final int newWidth = (int) (2.5 * metrics.widthPixels / 3.0);
                        params.width = newWidth;
                        mDrawerView.setLayoutParams(params);
                    }
                });
            }
            leftMenuAdapter = new LeftMenuAdapter(SimpleCameraDisable.this, this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                mDrawerView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        // The scrim view is resized to the top system window inset, so it covers
                        // exactly the status bar strip above the drawer contents.
                        mDrawerScrim.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, insets.getSystemWindowInsetTop()));
                        return insets;
                    }
                });
            }

            mDrawerMenu.setAdapter(leftMenuAdapter);
            // Used by onOptionsItemSelected; the navigation icon click below opens and closes the
            // drawer directly.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(mDrawerView))
                        mDrawerLayout.closeDrawer(mDrawerView);
                    else
                        mDrawerLayout.openDrawer(mDrawerView);
                }
            });
            // Sectors must be added to the semicircle before rotateCircleView later calls
            // resetColorValues on them.
            drawBottomView();
            // Must run before any getDevicePolicyManager or admin check below.
            AppUtils.getInstance().initDevicePolicyManager(SimpleCameraDisable.this);
            if (AppUtils.getInstance().isEmulator() || isEmulatorMode) {
                networkProvider = LocationManager.GPS_PROVIDER;
            }

            // Only a two-element result is read: element 0 as Boolean for the purchase-instruction
            // flag and element 1 as int for the launch count. Null elements keep the field
            // defaults.
            Object val[] = FileUtils.getInstance().createAndCheckFiles(SimpleCameraDisable.this);
            if (val.length == 2) {
                if (val[0] != null)
                    showPurchaseInstructionActivity = (Boolean) val[0];
                if (val[1] != null)
                    launchNum = (int) val[1];
            }

            locationManager = (LocationManager) SimpleCameraDisable.this.getSystemService(LOCATION_SERVICE);
            // These calls fill the static state, password and day/time arrays from their files;
            // later reads such as appState[1] depend on them.
            FileUtils.getInstance().initState(SimpleCameraDisable.this);
            FileUtils.getInstance().initPassword(SimpleCameraDisable.this);
            FileUtils.getInstance().initDayTime(SimpleCameraDisable.this);
            //Check the state file is exist or not
            if (FileUtils.appState[1] == null && FileUtils.appState[6] == null) {
                File stateFile = getFileStreamPath(FileUtils.stateTxtFile);
                stateFile.delete(); // delete old State file
                FileUtils.getInstance().createStateTxtFile(SimpleCameraDisable.this);
                Toast.makeText(SimpleCameraDisable.this, R.string.msg_file_corrupted, Toast.LENGTH_LONG).show();
                FileUtils.getInstance().initState(SimpleCameraDisable.this); //Initialize new created State file
                AppUtils.getInstance().getDevicePolicyManager().removeActiveAdmin(AppUtils.getInstance().getComponentName());

                // On an emulator the in-app flow is skipped and the pro flag is forced to "1",
                // which also hides ads in onResume.
                if (AppUtils.getInstance().isEmulator()) {
                    Logger.e("Emulator Device.....////");
                    isInAppMode = 0;
                    FileUtils.appState[6] = "1";
                } else {
                    Logger.e("Real Device....////");
                }
            } else {
                if (AppUtils.getInstance().isEmulator()) {
                    Logger.e("Emulator Device.....////");
                    isInAppMode = 0; // Skip the In-app payment procedure on emulator.
                    FileUtils.appState[6] = "1";
                } else {
                    Logger.e("Real Device....////");
                }
            }

            if (isInAppMode == 1) {
                String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
                mHelper = new IabHelper(this, base64EncodedPublicKey);
                // Setup finishes asynchronously. A failure marks billing unsupported and shows the
                // message. On success, owned items are queried only when the pro flag is still
                // "0".
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            isIABSupported = false;
                            Logger.e(result.getMessage());
                            Toast.makeText(SimpleCameraDisable.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            isIABSupported = true;

                            if (FileUtils.appState[6].equals("0"))
                                queryPurchasedItems();
                        }
                    }
                });
            }

            currentMenuSelected = MySharedPreference.getInstance(getApplicationContext()).getLastSelectedOption();
            cameraStateUpdateBroadcast = new CameraStateUpdate();
            // Each receiver registered here is unregistered in onDestroy, so they stay active
            // while the activity is stopped, unlike mMessageReceiver.
            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(cameraStateUpdateBroadcast,
                    new IntentFilter("camera_update_by_loc"));

            blockAndUnBlockPassBR = new BlockAndUnBlockPassBR();
            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(blockAndUnBlockPassBR,
                    new IntentFilter("password_update"));

            // One receiver instance handles three actions and tells them apart by intent action.
            updateCameraStatusBR = new UpdateCameraStatus();
            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(updateCameraStatusBR,
                    new IntentFilter("camera_state_change"));

            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(updateCameraStatusBR,
                    new IntentFilter("camera_widget_state_change"));

            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(updateCameraStatusBR,
                    new IntentFilter("app_update"));

            languageUpdateBroadcast = new LanguageUpdateBroadcast();
            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(languageUpdateBroadcast,
                    new IntentFilter("app_language_update"));
            // Resource sizes serve as defaults for rotateArrowView until the first touch replaces
            // them with the arrow's measured size.
            arrowHeight = getResources().getDimensionPixelSize(R.dimen.d_home_circle_height);
            arrowWidth = getResources().getDimensionPixelSize(R.dimen.d_home_circle_width);
            //Redraw pointer according to last saved stated
            rotateCircleView();
            // The password file must be loaded before any touch or click, because the gates read
            // passRate[0].
            passRate = FileUtils.getInstance().getPasswordFromTxtFile(SimpleCameraDisable.this, "encFile.txt");
            startBootService();
            MySharedPreference.getInstance(SimpleCameraDisable.this).setAdsState(0);

            // Lets another component close this screen by broadcasting finish_main_view.
            finishBroadcastReceiver = new FinishBroadcastReceiver();
            LocalBroadcastManager.getInstance(SimpleCameraDisable.this).registerReceiver(finishBroadcastReceiver,
                    new IntentFilter("finish_main_view"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an inventory query only when setup has finished and no other async billing call runs,
     * so concurrent calls from the setup listener and onStart do not collide. It is not null-safe,
     * so callers must ensure mHelper exists.
     */
    private void queryPurchasedItems() {
        if (mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The emulator check matches the one that leaves mHelper null in onCreate.
        if (!AppUtils.getInstance().isEmulator()) {
            queryPurchasedItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("OnResume..........");
        // Paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("widget-change-camera-state"));
        // Reloads appState from file, discarding in-memory values. That is why the purchase flag
        // is re-applied to appState[6] just below.
        FileUtils.getInstance().initState(SimpleCameraDisable.this);
        // Ads load only for non-pro users; pro users get the view hidden.
        if (FileUtils.appState[6].equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        if (byLocationIsPurchased) {
            FileUtils.appState[6] = "1";
        }
        // Update pass file
        FileUtils.getInstance().initPassword(SimpleCameraDisable.this);
        FileUtils.getInstance().initDayTime(SimpleCameraDisable.this);
        // Repaints from persisted state; appState[1] must be a decimal string or parseInt throws.
        setCameraAspects(currentMenuSelected, Integer.parseInt(FileUtils.appState[1]));
        // Shows the voting prompt once when the counter is exactly 4; incrementing first stops a
        // later resume from showing it again.
        if (launchNum == 4) {
            launchNum++;
            showVotingDialog();
        }

        Intent resetPasswordIntentReceived = getIntent();
        // The reset extra is honored only when the caller is this same package. getCallingPackage
        // returns null unless the activity was started for a result, so plain intents never match.
        // The password is then reset to the sentinel, persisted, and the screen finishes.
        if (resetPasswordIntentReceived.getStringExtra("unInstallCode") != null && getPackageName().equals(getCallingPackage())) {
            if (resetPasswordIntentReceived.getStringExtra("unInstallCode").equals("Please UnInstallNow")) {
                FileUtils.passAndRate[0] = noPassword;
                FileUtils.getInstance().updatePasswordTxtFile(SimpleCameraDisable.this, FileUtils.passAndRate);
                Toast.makeText(SimpleCameraDisable.this, R.string.msg_password_reset, Toast.LENGTH_LONG).show();
                finish();
            }
        }
        if (showPurchaseInstructionActivity) {
            showPurchaseInstructionActivity = false;
            Intent showPurchaseIntent = new Intent(SimpleCameraDisable.this, AboutActivity.class);
            startActivity(showPurchaseIntent);
        }
        // Re-reads the password file. The uninstall controls are dimmed and disabled while a real
        // password is set; a null first entry counts as no password.
        String password[] = FileUtils.getInstance().getPasswordFromTxtFile(SimpleCameraDisable.this, "encFile.txt");
        if (password[0] != null && !password[0].equals(noPassword)) {
            ivUninstall.setAlpha(0.5f);
            ivUninstall.setEnabled(false);
            tvUninstallText.setEnabled(false);
        } else {
            ivUninstall.setAlpha(1.0f);
            ivUninstall.setEnabled(true);
            tvUninstallText.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        // The receiver is removed before the semicircle angle is updated and appState is written
        // to the state file, so changes made on this screen persist when it leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        semiCircle.setCurrentAngle();
        super.onPause();
        FileUtils.getInstance().updateStateTxtFile(SimpleCameraDisable.this, FileUtils.appState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The buy menu is inflated only for non-pro users. Otherwise the pro badge is hidden and
        // false is returned, so no options menu is shown.
        boolean isTrue = false;
        if (FileUtils.appState[6].equals("0")) {
            getMenuInflater().inflate(R.menu.pro_menu, menu);
            isTrue = super.onCreateOptionsMenu(menu);
        } else {
            ivCircleProImage.setVisibility(View.GONE);

        }
        return isTrue;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The buy item's action view launches the purchase when billing setup succeeded; otherwise
        // it shows a billing-unavailable toast.
        cart = menu.findItem(R.id.action_buy);
        cart.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIABSupported)
                    buyProVersion();
                else
                    Toast.makeText(SimpleCameraDisable.this, R.string.msg_inspp_billing_service_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    private void buyProVersion() {
        // A new payload is made for each attempt and checked in mPurchaseFinishedListener. Request
        // code 10212 comes back through the default branch of onActivityResult to
        // mHelper.handleActivityResult.
        uuid = UUID.randomUUID().toString();
        try {
            mHelper.launchPurchaseFlow(this, SKU_BYLOCATION, 10212, mPurchaseFinishedListener, uuid);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the device-admin request. Acceptance records "1" in appState[0] and resets
            // appState[1] to "0", then starts the selected mode. Refusal stores "0" in both.
            // Either way the file is written at once.
            case AppUtils.ADMIN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    FileUtils.appState[0] = "1";
                    FileUtils.appState[1] = "0";
                    FileUtils.getInstance().updateStateTxtFile(SimpleCameraDisable.this, FileUtils.appState);
                    // Manual mode blocks the camera immediately and switches all views to the
                    // blocked state.
                    if (currentMenuSelected == 1) {
                        AppUtils.getInstance().getDevicePolicyManager().setCameraDisabled(AppUtils.getInstance().getComponentName(), false);
                        ToggleWidgetService.UpdateWidgetIcon(SimpleCameraDisable.this, false);
                        AppUtils.getInstance().disableCamera(this, true, "1");
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                        tvCameraStatus.setText(R.string.txt_blocked);
                        ivCameraDisable.setSelected(true);
                        ivCircleState.setSelected(true);
                        tvCircleStatus.setText(R.string.txt_unblock_camera);
                        rlIconTextCircle.setSelected(true);
                    } else if (currentMenuSelected == 2) {
                        // Location and time modes start blocking only from the unblocked state,
                        // then open their settings screen with a request code the default branch
                        // recognises.
                        if (FileUtils.appState[1].equals("0"))
                            AppUtils.getInstance().disableCameraByLocation(SimpleCameraDisable.this, locationManager, networkProvider);
                        AppUtils.getInstance().launchActivityForResult(this, DisableByLocationActivity.class, BLOCK_LOC_REQ);
                    } else if (currentMenuSelected == 0) {
                        if (FileUtils.appState[1].equals("0"))
                            AppUtils.getInstance().disableCameraTime(this, 1);
                        AppUtils.getInstance().launchActivityForResult(this, DisableByTimeActivity.class, BLOCK_TIME_REQ);
                    }
                } else {
                    FileUtils.appState[0] = "0";
                    FileUtils.appState[1] = "0";
                    FileUtils.getInstance().updateStateTxtFile(SimpleCameraDisable.this, FileUtils.appState);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Reloads the state file and accepts a new position only while appState[1] is "2"
            // (location mode) and the result is OK with locationResult "dataReceived". A cancelled
            // result shows nothing.
            case SET_LOCATION_REQUEST:
                String returnedResult = "";
                FileUtils.getInstance().getStateFromTxtFile(SimpleCameraDisable.this, "StateFile.txt");
                if (FileUtils.appState[1].equals("2")) {
                    if (resultCode == RESULT_OK) {
                        returnedResult = data.getStringExtra("locationResult");
                        if (returnedResult.equals("dataReceived")) {
                            float accuracyInMeters = data.getFloatExtra("setLocationAccuracy", 0);
                            // Fixes under 3000 m are kept; for example, accuracy 2500 stores the
                            // lat/lon strings and persists them, while 3500 only shows a retry
                            // toast. A missing accuracy extra defaults to 0 and passes.
                            if (accuracyInMeters < 3000) {
                                FileUtils.appState[2] = String.valueOf(data.getDoubleExtra("setLocationLat", 0));
                                FileUtils.appState[3] = String.valueOf(data.getDoubleExtra("setLocationLon", 0));
                                FileUtils.getInstance().updateStateTxtFile(SimpleCameraDisable.this, FileUtils.appState);
                                Toast.makeText(getApplicationContext(), "Your location has been successfully updated", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Location is not accurate. Wait for a minute and try again.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Location is not available. Check your network connection and wait for a minute.", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Location was not updated", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Returning from either settings screen resets the semicircle angle. Billing
                // results go to mHelper first, and only unhandled ones reach the superclass.
                if (requestCode == BLOCK_LOC_REQ || requestCode == BLOCK_TIME_REQ)
                    semiCircle.setCurrentAngle();
                if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Sends lat_lon_changed locally with the given string array under appStateChanged for any
     * receiver of that action.
     */
    protected static void sendBroadcast(Context context, String[] appStateField_Value) {
        Intent intent = new Intent("lat_lon_changed");
        intent.putExtra("appStateChanged", appStateField_Value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters the five receivers from onCreate. The billing helper is disposed only when
        // its setup finished, and the reference is always cleared in billing mode.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(blockAndUnBlockPassBR);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cameraStateUpdateBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateCameraStatusBR);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageUpdateBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadcastReceiver);
        if (isInAppMode == 1) {
            if (mHelper != null && mHelper.isSetupDone()) {
                try {
                    mHelper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mHelper = null;
        }
    }

    /**
     * display a dialog to prompt user if the application is useful to them
     */
    private void showVotingDialog() {
        // Builds a three-button rating prompt. Vote increments the counter in passAndRate[1] and
        // opens the app's store page. Not now resets the counter to 0. Close only dismisses it. A
        // custom dark title view replaces the default title.
        Resources res = getResources();
        String msgToShow = res.getString(R.string.voting_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(SimpleCameraDisable.this);
        builder.setNegativeButton(R.string.vote_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                increaseLaunchCounter();
                Intent browserIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telvevan.simplecameradisablf"));
                startActivity(browserIntent);
            }
        });
        builder.setNeutralButton(R.string.not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                updateLaunchCounter();
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        TextView title = new TextView(this);
        title.setText(R.string.voting_msg_title);
        title.setBackgroundColor(Color.DKGRAY);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.LEFT);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setMessage(msgToShow).setCustomTitle(title);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void increaseLaunchCounter() {
        // passAndRate[1] must hold a decimal integer; "3" becomes "4". The whole array, including
        // the password in index 0, is rewritten to the password file.
        FileUtils.passAndRate[1] = Integer.toString(Integer.parseInt(FileUtils.passAndRate[1]) + 1);
        FileUtils.getInstance().updatePasswordTxtFile(this, FileUtils.passAndRate);
    }

    private void updateLaunchCounter() {
        // Resets the counter to "0" and rewrites the password file, keeping the other entries.
        FileUtils.passAndRate[1] = "0";
        FileUtils.getInstance().updatePasswordTxtFile(this, FileUtils.passAndRate);
    }

    private void drawBottomView() {
        // Three sectors of equal value 1, so each mode gets a third of the semicircle.
        ChartData firstSector = new ChartData();
        firstSector.setSectorValue(1.0f);
        semiCircle.addSector(firstSector);
        ChartData secondSector = new ChartData();
        secondSector.setSectorValue(1);
        semiCircle.addSector(secondSector);
        ChartData thirdSector = new ChartData();
        thirdSector.setSectorValue(1);
        semiCircle.addSector(thirdSector);
 /*code to change value of region start*/

        semiCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The arrow's measured size replaces the resource defaults so
                        // rotateArrowView rebuilds its layout params at the drawn size.
                        arrowWidth = icArrow.getWidth();
                        arrowHeight = icArrow.getHeight();

                        // With a password set, any touch only shows the locked toast.
                        if (passRate[0].equals(noPassword)) {

                            for (int regionIndex = 0; regionIndex < semiCircle.regionList.size(); regionIndex++) {
                                Region r = semiCircle.regionList.get(regionIndex);
                                // The first region containing the point wins and the loop stops
                                // after handling it.
                                if (r.contains((int) event.getX(), (int) event.getY())) {
                                    if (regionIndex == 2 || regionIndex == 5) {
                                        // Location regions are a pro feature. On a real device
                                        // without pro, the toast is shown and the break leaves the
                                        // loop before rotateCircleView, so the mode stays the
                                        // same.
                                        if (FileUtils.appState[6].equals("0") && !AppUtils.getInstance().isEmulator()) {
                                            Toast.makeText(SimpleCameraDisable.this, R.string.txt_pro_feature, Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        currentMenuSelected = regionIndex;
                                        semiCircle.setCurrentAngle();
                                    } else if (regionIndex == 0 || regionIndex == 3) {
                                        currentMenuSelected = regionIndex;
                                        semiCircle.setCurrentAngle();
                                    } else if (regionIndex == 1 || regionIndex == 4) {
                                        currentMenuSelected = regionIndex;
                                        AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                                    }
                                    rotateCircleView();
                                    break;
                                }

                            }
                        } else
                            Toast.makeText(SimpleCameraDisable.this, R.string.msg_password_block, Toast.LENGTH_SHORT).show();
                        break;
                }
                return true;
            }
        });
 /*code to change value of region end*/

    }

    private void rotateCircleView() {
        /*code to rotate view*/

        if (currentMenuSelected == 0 || currentMenuSelected == 3) {
            setTakePicAlarmType("cancel");
            currentMenuSelected = 0;
            semiCircle.resetColorValues(0);
            tvCircleStatus.setText(R.string.action_settings);
            rotateArrowView(-70);
            rlIconTextCircle.setSelected(true);
            ivCircleState.setSelected(true);
            icCircleIcon.setImageResource(R.drawable.ic_setting_grey);
            boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
            Logger.e("IsAdminRights:--." , "isAdminRights=------>"+isAdminRights);
            /*Set default state */
            if (isAdminRights) {
                AppUtils.getInstance().removeLocationUpdates(SimpleCameraDisable.this);
                if (FileUtils.appState[1].equals("2")) {
                    AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                    AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                    tvCameraStatus.setText(R.string.txt_unblocked);
                    ivCameraDisable.setSelected(false);
                    FileUtils.appState[1] = "0";
                } else if (FileUtils.appState[1].equals("1")) {
                    AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                    tvCameraStatus.setText(R.string.txt_unblocked);
                    ivCameraDisable.setSelected(false);
                    FileUtils.appState[1] = "0";
                }
                if (FileUtils.appState[1].equals("0")) {
                    AppUtils.getInstance().disableCameraTime(SimpleCameraDisable.this, 1);
                    AppUtils.getInstance().setNotificationView(this, getString(R.string.notification_camera_enabled), false, true);

                }
            }
        } else if (currentMenuSelected == 1 || currentMenuSelected == 4) {
            try {
                // Manual mode: centers the arrow, stops notifications, location updates and both
                // day/time alarms whose ids come from daytimeState[9] and [10]. The circle then
                // follows ivCameraDisable, recording "1" when blocked and "0" otherwise.
                // Exceptions, such as non-numeric alarm ids, are only printed.
                currentMenuSelected = 1;
                rotateArrowView(0);
                ivCircleState.setSelected(false);
                semiCircle.resetColorValues(1);
                icCircleIcon.setImageResource(R.drawable.sel_camera_circle);
                AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                AppUtils.getInstance().removeLocationUpdates(SimpleCameraDisable.this);
                AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                setTakePicAlarmType("Active");
                if (ivCameraDisable.isSelected()) {
                    tvCircleStatus.setText(R.string.txt_unblock_camera);
                    icCircleIcon.setSelected(true);
                    ivCircleState.setSelected(true);
                    rlIconTextCircle.setSelected(true);
                    FileUtils.appState[1] = "1";
                } else {
                    FileUtils.appState[1] = "0";
                    tvCircleStatus.setText(R.string.txt_block_camera);
                    icCircleIcon.setSelected(false);
                    ivCircleState.setSelected(false);
                    rlIconTextCircle.setSelected(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentMenuSelected == 2 || currentMenuSelected == 5) {
            try {
                // Location mode first runs the same teardown as manual mode to clear alarms and
                // derive the state. It then switches to mode 2 with the arrow at +70 degrees. With
                // admin rights, a time block ("3") or manual block ("1") is lifted, and location
                // blocking starts once the state is "0".
                currentMenuSelected = 1;
                rotateArrowView(0);
                ivCircleState.setSelected(false);
                semiCircle.resetColorValues(1);
                icCircleIcon.setImageResource(R.drawable.sel_camera_circle);

                AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                AppUtils.getInstance().removeLocationUpdates(SimpleCameraDisable.this);
                AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                setTakePicAlarmType("Active");
                if (ivCameraDisable.isSelected()) {
                    tvCircleStatus.setText(R.string.txt_unblock_camera);
                    icCircleIcon.setSelected(true);
                    ivCircleState.setSelected(true);
                    rlIconTextCircle.setSelected(true);
                    FileUtils.appState[1] = "1";
                } else {
                    FileUtils.appState[1] = "0";
                    tvCircleStatus.setText(R.string.txt_block_camera);
                    icCircleIcon.setSelected(false);
                    ivCircleState.setSelected(false);
                    rlIconTextCircle.setSelected(false);

                }
                setTakePicAlarmType("cancel");
                currentMenuSelected = 2;
                tvCircleStatus.setText(R.string.action_settings);
                rotateArrowView(70);
                semiCircle.resetColorValues(2);
                ivCircleState.setSelected(true);
                icCircleIcon.setImageResource(R.drawable.ic_setting_grey);

                rlIconTextCircle.setSelected(true);
                boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
                Logger.e("IsAdminRights:--." , "isAdminRights=------>"+isAdminRights);
            /*Set default state */
                if (isAdminRights) {
                    AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                    AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                    if (FileUtils.appState[1].equals("3")) {
                        Logger.e("Time is enabled but now disabled");
                        AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                        AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                        FileUtils.appState[1] = "0";
                    } else if (FileUtils.appState[1].equals("1")) {
                        AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                        FileUtils.appState[1] = "0";
                    }
                    if (FileUtils.appState[1].equals("0")) {
                        AppUtils.getInstance().disableCameraByLocation(this, locationManager, networkProvider);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saves the normalized mode so onCreate and the widget receiver can restore it.
        MySharedPreference.getInstance(getApplicationContext()).setLastSelectedOption(currentMenuSelected);
    }

    @OnClick(R.id.rl_circle_bg)
    public void onCircleClicked() {
        // Acts on the current mode and the persisted camera state; the password gate and
        // appState[1] being numeric are preconditions.
        if (passRate[0].equals(noPassword)) {
            if (currentMenuSelected == 1) {
                switch (Integer.parseInt(FileUtils.appState[1])) {
                    case 0:
                        // The camera is blocked only when openCameraManagerSetting returns true;
                        // otherwise the views stay unchanged.
                        boolean isCamPermission = AppUtils.getInstance().openCameraManagerSetting(this);
                        if (isCamPermission) {
                            AppUtils.getInstance().disableCamera(SimpleCameraDisable.this, true, "1");
                            tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                            tvCameraStatus.setText(R.string.txt_blocked);
                            ivCameraDisable.setSelected(true);
                            ivCircleState.setSelected(true);
                            tvCircleStatus.setText(R.string.txt_unblock_camera);
                            icCircleIcon.setSelected(true);
                            rlIconTextCircle.setSelected(true);
                        }
                        break;
                    case 1:
                        // From a manual block the tap unblocks, clears the notification and
                        // cancels both day/time alarms.
                        AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                        ivCircleState.setSelected(false);
                        icCircleIcon.setSelected(false);
                        tvCircleStatus.setText(R.string.txt_block_camera);
                        rlIconTextCircle.setSelected(false);
                        AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                        AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                        AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                        break;

                    case 2:
                        // With state "2" the tap toggles by what the screen shows: a blocked view
                        // is unblocked, otherwise blocking is attempted through the same
                        // permission check as state 0.
                        if (ivCameraDisable.isSelected()) {
                            AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                            tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                            tvCameraStatus.setText(R.string.txt_unblocked);
                            ivCameraDisable.setSelected(false);
                            ivCircleState.setSelected(false);
                            icCircleIcon.setSelected(false);
                            tvCircleStatus.setText(R.string.txt_block_camera);
                            rlIconTextCircle.setSelected(false);
                            AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                            AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);

                        } else {
                            isCamPermission = AppUtils.getInstance().openCameraManagerSetting(this);
                            if (isCamPermission) {
                                AppUtils.getInstance().disableCamera(SimpleCameraDisable.this, true, "1");
                                tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                                tvCameraStatus.setText(R.string.txt_blocked);
                                ivCameraDisable.setSelected(true);
                                ivCircleState.setSelected(true);
                                tvCircleStatus.setText(R.string.txt_unblock_camera);
                                icCircleIcon.setSelected(true);
                                rlIconTextCircle.setSelected(true);
                            }
                        }
                        break;
                    case 3:
                        // State "3" is handled like a manual block: unblock, clear the
                        // notification and cancel both alarms.
                        AppUtils.getInstance().enableCamera(SimpleCameraDisable.this, true);
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                        ivCircleState.setSelected(false);
                        icCircleIcon.setSelected(false);
                        tvCircleStatus.setText(R.string.txt_block_camera);
                        rlIconTextCircle.setSelected(false);
                        AppUtils.getInstance().removeNotification(SimpleCameraDisable.this);
                        AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[9]), 1, false);
                        AppUtils.getInstance().cancelAlarm(SimpleCameraDisable.this, Integer.parseInt(FileUtils.daytimeState[10]), 2, false);
                        break;

                }
            } else if (currentMenuSelected == 2) {
                // Location and time modes need admin rights. They start blocking only from state
                // "0" and always open the matching settings screen for a result.
                boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
                if (isAdminRights) {
                    if (FileUtils.appState[1].equals("0"))
                        AppUtils.getInstance().disableCameraByLocation(this, locationManager, networkProvider);
                    AppUtils.getInstance().launchActivityForResult(this, DisableByLocationActivity.class, BLOCK_LOC_REQ);
                }
            } else if (currentMenuSelected == 0) {
                boolean isAdminRights = AppUtils.getInstance().isAdminRights(this);
                if (isAdminRights) {
                    if (FileUtils.appState[1].equals("0"))
                        AppUtils.getInstance().disableCameraTime(SimpleCameraDisable.this, 1);
                    AppUtils.getInstance().launchActivityForResult(this, DisableByTimeActivity.class, BLOCK_TIME_REQ);
                }
            }
        } else
            Toast.makeText(this, R.string.msg_password_block, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set values of Camera States on respective views.
     *
     * @param option Option selected as time blocking (0), static blocking (1) or location blocking (2).
     * @param value  Camera state value; 0 means the camera is unblocked.
     */
    private void setCameraAspects(int option, int value) {
        // When appState[0] is 0, every view is reset to unblocked and the screen is forced back to
        // manual mode, whatever option and value say. rotateCircleView does not call back here, so
        // there is no loop.
        if (Integer.parseInt(FileUtils.appState[0]) == 0) {
            tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
            tvCameraStatus.setText(R.string.txt_unblocked);
            ivCameraDisable.setSelected(false);
            ivCircleState.setSelected(false);
            tvCircleStatus.setText(R.string.txt_block_camera);
            icCircleIcon.setSelected(false);
            tvCircleStatus.setSelected(false);
            rlIconTextCircle.setSelected(false);
            MySharedPreference.getInstance(getApplicationContext()).setLastSelectedOption(1);
            currentMenuSelected = 1;
            rotateCircleView();
        } else {

            if (option == 1) {
                // In manual mode only values 0 and 1 repaint; other values leave the views as they
                // were.
                switch (value) {
                    case 0: //Unblocked
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);

                        ivCircleState.setSelected(false);
                        tvCircleStatus.setText(R.string.txt_block_camera);
                        icCircleIcon.setSelected(false);
                        tvCircleStatus.setSelected(false);
                        rlIconTextCircle.setSelected(false);
                        break;
                    case 1: //By static
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                        tvCameraStatus.setText(R.string.txt_blocked);
                        ivCameraDisable.setSelected(true);
                        ivCircleState.setSelected(true);
                        icCircleIcon.setSelected(true);
                        tvCircleStatus.setText(R.string.txt_unblock_camera);
                        tvCircleStatus.setSelected(true);
                        rlIconTextCircle.setSelected(true);
                        break;
                }
            } else if (option == 2) {  //Location based selection
                // Location mode reads CameraDisableService.serviceState, loading it from its file
                // when the array or its second entry is null. Blocked is shown only when
                // serviceState[0] is "2" and the location provider is on. When it is "2" but the
                // provider is off, the user is asked to enable it and unblocked is shown.
                if (CameraDisableService.serviceState != null && CameraDisableService.serviceState[1] != null) {
                    if (CameraDisableService.serviceState[0].equals("2") && AppUtils.getInstance().isLocationProviderOn(this)) {
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                        tvCameraStatus.setText(R.string.txt_blocked);
                        ivCameraDisable.setSelected(true);
                    } else if (CameraDisableService.serviceState[0].equals("2") && !AppUtils.getInstance().isLocationProviderOn(this)) {
                        AppUtils.getInstance().showEnableProviderDialog(this);
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                    } else {
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                    }
                } else {
                    CameraDisableService.serviceState = CameraDisableService.getServiceStateFromTxtFile(getApplicationContext(), "ServiceStateFile.txt");
                    if (CameraDisableService.serviceState[0].equals("2") && AppUtils.getInstance().isLocationProviderOn(this)) {
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                        tvCameraStatus.setText(R.string.txt_blocked);
                        ivCameraDisable.setSelected(true);
                    } else if (CameraDisableService.serviceState[0].equals("2") && !AppUtils.getInstance().isLocationProviderOn(this)) {
                        AppUtils.getInstance().showEnableProviderDialog(this);
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                    } else {
                        tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                        tvCameraStatus.setText(R.string.txt_unblocked);
                        ivCameraDisable.setSelected(false);
                    }
                }

                // In location mode the circle always shows its selected style, since the tap opens
                // location settings rather than toggling.
                ivCircleState.setSelected(true);
                rlIconTextCircle.setSelected(true);
            } else {
                // Any other option, including time mode: 1 shows a full block, 0 shows unblocked
                // status only, and 3 shows blocked only when the option is 0.
                if (value == 1) {
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                    tvCameraStatus.setText(R.string.txt_blocked);
                    ivCameraDisable.setSelected(true);
                    ivCircleState.setSelected(true);
                    icCircleIcon.setSelected(true);
                    tvCircleStatus.setSelected(true);
                    rlIconTextCircle.setSelected(true);
                } else if (value == 0) {
                    ivCameraDisable.setSelected(false);
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                    tvCameraStatus.setText(R.string.txt_unblocked);
                } else if (option == 0 && value == 3) {
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                    tvCameraStatus.setText(R.string.txt_blocked);
                    ivCameraDisable.setSelected(true);
                }
            }

        }

    }

    /**
     * Method to rotate the arrow image at some pose according to center of the circle view.
     *
     * @param value Rotation of the arrow in degrees.
     */
    private void rotateArrowView(int value) {
        // Rebuilds the arrow's layout params from the current arrow size on every call. The
        // container turns by value degrees while the arrow tilts 2 degrees the other way; for
        // example, 70 gives a container at 70 and arrow at -2, a net 68 on screen.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
        if (value == 0)
            icArrow.setRotation(0);
        else if (value > 0)
            icArrow.setRotation(-2);
        else if (value < 0)
            icArrow.setRotation(2);
        icArrow.setLayoutParams(rlParams);
        rlArrow.setRotation(value);
    }

    @OnClick({R.id.iv_uninstall, R.id.tv_uninstall_text})
    public void onUninstall(View view) {
        // Clears both state flags in memory only; onPause later persists them. Device admin is
        // removed, the alarm preference is set to cancel, and the system app details screen is
        // opened, where the app can be uninstalled.
        FileUtils.appState[1] = "0";
        FileUtils.appState[0] = "0";
        AppUtils.getInstance().getDevicePolicyManager().removeActiveAdmin(AppUtils.getInstance().getComponentName());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SimpleCameraDisable.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Alarm", "cancel");
        editor.apply();

        Intent unInstallIntent = new Intent();
        unInstallIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", "com.telvevan.simplecameradisablf", null);
        unInstallIntent.setData(uri);
        startActivity(unInstallIntent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(mDrawerView))
            mDrawerLayout.closeDrawer(mDrawerView);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item opens the drawer before the toggle or superclass handles it.
        mDrawerLayout.openDrawer(GravityCompat.START);
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Method triggers when any view is clicked from left side drawable layout.
     *
     * @param type Name of view from which event initiated.
     * @param data Data which has to pass with event.
     */
    @Override
    public void onResponse(Object type, Object data) {
        // Callback from the drawer menu adapter. About, share and password open without a check.
        // Settings, language and whitelist need passRate[0] to be the noPassword sentinel and
        // otherwise show the locked toast.
        if (type.toString().equals("left_menu")) {
            if (data.toString().equals("about")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("fromWhere", "LaunchActivity");
                AppUtils.getInstance().launchActivity(this, AboutActivity.class, mBundle);
                mDrawerLayout.closeDrawer(mDrawerView);
            } else if (data.toString().equals("settings")) {
                if (passRate[0].equals(noPassword)) {
                    AppUtils.getInstance().launchActivity(this, SettingsActivity.class);
                    mDrawerLayout.closeDrawer(mDrawerView);
                } else
                    Toast.makeText(this, R.string.msg_password_block, Toast.LENGTH_SHORT).show();
            } else if (data.toString().equals("share")) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.msg_sharing));
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.header_invite_message)));
                mDrawerLayout.closeDrawer(mDrawerView);
            } else if (data.toString().equals("language")) {
                if (passRate[0].equals(noPassword)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("fromWhere", "LaunchActivity");
                    AppUtils.getInstance().launchActivity(this, LanguageActivity.class, mBundle);
                    mDrawerLayout.closeDrawer(mDrawerView);
                } else
                    Toast.makeText(this, R.string.msg_password_block, Toast.LENGTH_SHORT).show();

            } else if (data.toString().equals("password")) {
                AppUtils.getInstance().launchActivity(this, SetPasswordActivity.class);
                mDrawerLayout.closeDrawer(mDrawerView);
            } else if (data.toString().equals("whitelist")) {
                if (passRate[0].equals(noPassword)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("fromWhere", "LaunchActivity");
                    AppUtils.getInstance().launchActivity(this, WhiteListActivity.class, mBundle);
                    mDrawerLayout.closeDrawer(mDrawerView);
                } else
                    Toast.makeText(this, R.string.msg_password_block, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startBootService() {
    }

    private void setTakePicAlarmType(String alarmType) {
        // Stores the alarm type under the Alarm key in default shared preferences; apply writes
        // asynchronously.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SimpleCameraDisable.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Alarm", alarmType);
        editor.apply();
    }

    private void checkLocationSetting() {
        boolean networkEnabled = locationManager.isProviderEnabled(networkProvider);
        if (!networkEnabled) {
            AppUtils.getInstance().showEnableProviderDialog(this);
        }
    }

    private class CameraStateUpdate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state extra takes priority and is shown as location-mode state. Without it, a
            // location_provider value of false forces the unblocked status display.
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("state")) {
                setCameraAspects(2, Integer.parseInt(intent.getExtras().getString("state")));
            } else if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("location_provider")) {
                boolean isLocationEnabled = intent.getExtras().getBoolean("location_provider");
                if (!isLocationEnabled) {
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                    tvCameraStatus.setText(R.string.txt_unblocked);
                    ivCameraDisable.setSelected(false);

                }

            }
        }
    }

    private class BlockAndUnBlockPassBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads passRate after a password change so every gate on this screen uses the new
            // value at once.
            passRate = FileUtils.getInstance().getPasswordFromTxtFile(context, "encFile.txt");
        }
    }

    private class UpdateCameraStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A widget change restores the saved mode and re-rotates the circle. app_update
            // repaints from the saved mode and in-memory state. camera_state_change reloads the
            // state file first.
            if (intent.getAction().equals("camera_widget_state_change")) {
                currentMenuSelected = MySharedPreference.getInstance(getApplicationContext()).getLastSelectedOption();
                rotateCircleView();
            } else if (intent.getAction().equals("app_update")) {
                currentMenuSelected = MySharedPreference.getInstance(getApplicationContext()).getLastSelectedOption();
                setCameraAspects(currentMenuSelected, Integer.parseInt(FileUtils.appState[1]));
            } else {
                // Replaces the shared appState with the file contents; any value other than "0" is
                // shown as blocked.
                FileUtils.appState = FileUtils.getInstance().getStateFromTxtFile(context, "StateFile.txt");
                if (FileUtils.appState[1].equals("0")) {
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_white));
                    tvCameraStatus.setText(R.string.txt_unblocked);
                    ivCameraDisable.setSelected(false);
                } else {
                    tvCameraStatus.setTextColor(getResources().getColor(R.color.c_blocked_color));
                    tvCameraStatus.setText(R.string.txt_blocked);
                    ivCameraDisable.setSelected(true);
                }
            }
        }
    }

    private class LanguageUpdateBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts a fresh instance of this screen and finishes the current one, so the layout
            // is inflated again with the current language resources.
            Intent mIntent1 = new Intent(SimpleCameraDisable.this, SimpleCameraDisable.class);
            startActivity(mIntent1);
            finish();
        }
    }

    private class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when any component broadcasts finish_main_view.
            finish();
        }
    }
}
