/*
 * Draws the sectors as filled pie slices of a half circle resting on the view's bottom edge, and
 * keeps regionList aligned with them so taps can be tested against each sector. The geometry is
 * rebuilt whenever a sector is added or the size changes. onDraw only paints the cached paths,
 * highlighting the index set by resetColorValues.
 */
package com.telvevan.simplecameradisablf.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.utils.ChartData;

import java.util.ArrayList;

/**
 * The mode chooser: sectors share a half circle from left to right, each sized by its value.
 * regionList holds one touch region per sector, in sector order (0 time, 1 static, 2 location).
 */
public class SemiCircle extends View {

    public ArrayList<Region> regionList = new ArrayList<>();
    private ArrayList<ChartData> sectors = new ArrayList<>();
    private ArrayList<Path> paths = new ArrayList<>();
    /**
     * -1 means no sector is highlighted; any index outside paths highlights none either.
     */
    private int selectedSector = -1;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SemiCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // The white stroke is drawn over each fill, so adjoining sectors are separated by a line.
        dividerPaint.setStrokeWidth(4);
        dividerPaint.setColor(getResources().getColor(R.color.c_white));
    }

    public void addSector(ChartData chartData) {
        sectors.add(chartData);
        // The paths are rebuilt at once, so regionList always has one entry per sector once the
        // view has a size.
        buildRegions();
        invalidate();
    }

    public void resetColorValues(int sector) {
        selectedSector = sector;
        invalidate();
    }

    public void setCurrentAngle() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width and height are 0 and buildRegions leaves everything
        // empty, so sectors added earlier get their shapes only here.
        buildRegions();
    }

    private void buildRegions() {
        // Both lists are cleared together, so regionList and paths never get out of step with each
        // other.
        regionList.clear();
        paths.clear();
        float total = 0;
        for (ChartData chartData : sectors) {
            total += chartData.getSectorValue();
        }
        int width = getWidth();
        int height = getHeight();
        // Nothing is built when the values sum to zero or less, which also keeps the division by
        // total below from running.
        if (total <= 0 || width == 0 || height == 0) {
            return;
        }
        // The radius fits both half the width and the full height. For example, a 600x200 view
        // gives a radius of 200 centred at (300, 200) on the bottom edge.
        float radius = Math.min(width / 2f, height);
        RectF oval = new RectF(width / 2f - radius, height - radius, width / 2f + radius, height + radius);
        Region clip = new Region(0, 0, width, height);
        // Android measures angles clockwise from three o'clock, so starting at 180 begins at the
        // left and sweeps over the top to 360 at the right.
        float startAngle = 180;
        for (ChartData chartData : sectors) {
            // Each sweep is the sector's share of 180 degrees. Values 1, 1 and 2 (total 4) give
            // sweeps of 45, 45 and 90, starting at 180, 225 and 270.
            float sweep = 180 * chartData.getSectorValue() / total;
            Path path = new Path();
            path.moveTo(width / 2f, height);
            path.arcTo(oval, startAngle, sweep);
            path.close();
            Region region = new Region();
            // Clipping to the view bounds turns the path into a pixel region that can be tested
            // with contains for taps.
            region.setPath(path, clip);
            paths.add(path);
            regionList.add(region);
            startAngle += sweep;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            // The colour is reset for every path, so only the selected index gets the highlight
            // colour.
            fillPaint.setColor(getResources().getColor(i == selectedSector ? R.color.c_semi_circle_selected : R.color.c_semi_circle));
            canvas.drawPath(paths.get(i), fillPaint);
            canvas.drawPath(paths.get(i), dividerPaint);
        }
    }
}
