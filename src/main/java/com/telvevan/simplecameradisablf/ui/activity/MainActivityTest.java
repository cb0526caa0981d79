/*
 * Variant of the home screen built on DrawerLayout and a Toolbar instead of a hand-animated panel.
 * onCreate makes the toolbar the action bar and sizes the drawer once the toolbar has real bounds.
 * It also keeps the scrim as tall as the top system inset and creates the drawer toggle that
 * onOptionsItemSelected consults. Finally it fills the semicircle chart through drawBottomView,
 * whose setup and touch handling match MainActivity's.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Region;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.adapter.LeftMenuAdapter;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;
import com.telvevan.simplecameradisablf.utils.ChartData;
import com.telvevan.simplecameradisablf.utils.Logger;

public class MainActivityTest extends BaseActivity implements IASCommon {
    private LeftMenuAdapter leftMenuAdapter;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_drawer_menu)
    ListView mDrawerMenu;
    @BindView(R.id.navigation_drawer)
    FrameLayout mDrawerView;
    @BindView(R.id.navigation_drawer_scrim)
    View mDrawerScrim;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolBarTitle;
    private ActionBarDrawerToggle mDrawerToggle;

    @BindView(R.id.semi_circle_chart)
    SemiCircle semiCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scd_test);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Enabling home-as-up makes the navigation icon act as the home item, which
        // onOptionsItemSelected passes to the toggle; the built-in title text is hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // This comes after the action bar calls above, which also configure the navigation icon,
        // so this drawable is the one shown.
        toolbar.setNavigationIcon(R.drawable.ic_menu_new);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Size the drawer to 2.5/3 of the screen width once the toolbar has been laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    // The listener fires on every toolbar layout, and the all-zero check skips
                    // calls made before the toolbar has real bounds. The width is 2.5/3 of the
                    // screen: for example, 1080 px gives (int)(2.5 × 1080 / 3.0) = 900 px, and the
                    // cast drops any fraction.
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // This cast requires mDrawerView to be a direct child of the DrawerLayout.
                        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mDrawerView.getLayoutParams();
                        int drawerWidth = (int) (2.5 * metrics.widthPixels / 3.0);
                        params.width = drawerWidth;
                        mDrawerView.setLayoutParams(params);
                    }
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Modify our drawer scrim appropriately to allow room for the status bar.
            mDrawerView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The scrim spans the full width and is as tall as the top system inset. The
                    // insets are returned unconsumed, so other views still receive them.
                    mDrawerScrim.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, insets.getSystemWindowInsetTop()));
                    return insets;
                }
            });
        }

        // The activity is passed as both arguments; it implements IASCommon, whose onResponse
        // below does nothing.
        leftMenuAdapter = new LeftMenuAdapter(this, this);
        mDrawerMenu.setAdapter(leftMenuAdapter);

        // The toggle gets the activity, the drawer and the two accessibility strings, and it is
        // used only through onOptionsItemSelected below.
        mDrawerToggle = new ActionBarDrawerToggle(
                MainActivityTest.this,                  /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        ) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawBottomView();

    }


    @Override
    public void onResponse(Object requestType, Object data) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first, opening or closing the drawer. Only items it
        // does not consume fall through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Adds three sectors of value 1, each a new ChartData, then listens for touches. On
     * ACTION_DOWN the index of the first region in regionList that contains the point is logged,
     * and returning true keeps the chart receiving the rest of the gesture.
     */
    private void drawBottomView() {

        ChartData chartData = new ChartData();
        chartData.setSectorValue(1);
        semiCircle.addSector(chartData);
        chartData = new ChartData();
        chartData.setSectorValue(1);
        semiCircle.addSector(chartData);
        chartData = new ChartData();
        chartData.setSectorValue(1);
        semiCircle.addSector(chartData);

        semiCircle.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        for (int index = 0; index < semiCircle.regionList.size(); index++) {
                            Region r = semiCircle.regionList.get(index);
                            if (r.contains((int) event.getX(), (int) event.getY())) {
                                Logger.e("Touchhh" + index);
                                break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }
}
