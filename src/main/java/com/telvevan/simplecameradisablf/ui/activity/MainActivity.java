/*
 * Home screen with a slide-in menu and a three-sector semicircle chart. The menu panel is moved
 * along x by ObjectAnimator rather than being shown and hidden. The tag on ivMenu records the
 * panel's state ("1" closed, "0" open), so onClickMenu can toggle it and recolour the header.
 * Touches on the chart are matched against the chart's regionList, and the index of the hit region
 * is only logged.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.Region;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.adapter.LeftMenuAdapter;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;
import com.telvevan.simplecameradisablf.utils.ChartData;
import com.telvevan.simplecameradisablf.utils.Logger;

public class MainActivity extends BaseActivity implements IASCommon {
    private LeftMenuAdapter leftMenuAdapter;
    @BindView(R.id.navigation_drawer)
    FrameLayout navigation_drawer;
    @BindView(R.id.navigation_drawer_menu)
    ListView mDrawerMenu;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_menu)
    View ivMenu;

    @BindView(R.id.semi_circle_chart)
    SemiCircle semiCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        leftMenuAdapter = new LeftMenuAdapter(this, this);
        mDrawerMenu.setAdapter(leftMenuAdapter);

        // Parks the menu at x = -600 with a 1 ms animation, so it starts off screen before the
        // first tap. The tag set next must agree with this closed position.
        animation(-600, 1);
        ivMenu.setTag("1");

        // A fresh ChartData is created for each sector because addSector receives the object
        // itself; reusing one variable without new would add the same instance three times.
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
                        // Finds the first region that contains the touch point and logs its index;
                        // the inner break only leaves the loop. Returning true for ACTION_DOWN
                        // claims the gesture, so the view also receives the later events.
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


    @Override
    public void onResponse(Object requestType, Object data) {

    }

    @OnClick(R.id.iv_menu)
    public void onClickMenu() {
        // Tag "1" means closed. Opening makes the panel visible, slides it to x = 0 over 500 ms
        // and switches to the yellow header. Closing slides it back to -600 but leaves it visible.
        if (ivMenu.getTag().toString().equals("1")) {
            navigation_drawer.setVisibility(View.VISIBLE);
            animation(0, 500);
            ivMenu.setTag("0");
            rlHeader.setBackgroundColor(getResources().getColor(R.color.c_button_yellow_bg));
        } else {
            animation(-600, 500);
            ivMenu.setTag("1");
            rlHeader.setBackgroundColor(getResources().getColor(R.color.c_home_header));
        }

    }

    /**
     * Animates the view's x property to an absolute target. A call made mid-animation starts from
     * wherever the panel is at that moment, and repeating the same x leaves the panel in place.
     */
    private void animation(int x, int duration) {
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(navigation_drawer, "x", x);
        objectanimator.setDuration(duration);
        objectanimator.start();
    }


}
