// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 3.0.x, which no registry
// here serves): a plain view that draws its bars, x labels and values; no touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    /** Share of an x slot a bar fills. */
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis, description and legend are only handed out to callers and never drawn in
     * this stub, unlike MPAndroidChart, where enabled ones appear on the chart.
     */
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Typeface noDataTypeface;
    /**
     * These flags are stored but never read here, so this stub draws no borders, grid background
     * or bar shadows and offers no zoom, scaling or highlighting. MPAndroidChart applies each of
     * them. Values are always drawn above the bars.
     */
    private boolean drawBorders;
    private boolean pinchZoom;
    private boolean highlightPerDrag = true;
    private boolean highlightPerTap = true;
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        this.noDataTypeface = typeface;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBar = enabled;
    }

    /**
     * One slot per x from the smallest to the largest x; bars rise from the left axis minimum to
     * their y, scaled to the largest y. X labels sit under the plot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = axisLeft.getAxisMinimum();
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        float textSize = paint.getTextSize();
        if (minX > maxX) {
            paint.setColor(noDataTextColor);
            paint.setTypeface(noDataTypeface);
            canvas.drawText(noDataText, getWidth() / 2f, (getHeight() + textSize) / 2f, paint);
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? textSize * 1.5f : 0f);
        float slot = (getWidth() - getPaddingRight() - left) / (maxX - minX + 1f);
        float min = axisLeft.getAxisMinimum();
        float scale = maxY > min ? (bottom - top) / (maxY - min) : 0f;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            BarDataSet set = data.getDataSets().get(i);
            if (!set.isVisible()) {
                continue;
            }
            for (BarEntry e : set.getValues()) {
                float x = left + (e.getX() - minX + (1f - BAR_WIDTH) / 2f) * slot;
                float y = bottom - (e.getY() - min) * scale;
                paint.setColor(set.getColor());
                canvas.drawRect(x, y, x + BAR_WIDTH * slot, bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter f = set.getValueFormatter();
                    paint.setColor(set.getValueTextColor());
                    paint.setTypeface(null);
                    canvas.drawText(f != null ? f.getFormattedValue(e.getY(), e, i, viewPortHandler) : String.valueOf(e.getY()),
                            x + BAR_WIDTH * slot / 2f, y - textSize / 2f, paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, getWidth() - getPaddingRight(), bottom, paint);
        }
        if (xAxis.isEnabled()) {
            IAxisValueFormatter f = xAxis.getValueFormatter();
            paint.setColor(xAxis.getTextColor());
            paint.setTypeface(xAxis.getTypeface());
            float step = Math.max(xAxis.getGranularity(), 1f);
            for (float x = minX; x <= maxX; x += step) {
                canvas.drawText(f != null ? f.getFormattedValue(x, xAxis) : String.valueOf(x),
                        left + (x - minX + 0.5f) * slot, bottom + textSize * 1.25f, paint);
            }
        }
    }
}
