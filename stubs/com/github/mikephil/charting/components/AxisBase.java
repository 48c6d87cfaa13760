// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3.0.x, not served by any
// registry).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    /**
     * Zero until set and never derived from the data in this stub, unlike MPAndroidChart, which
     * computes it from the entries when no custom minimum is set.
     */
    private float axisMinimum;
    private IAxisValueFormatter valueFormatter;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Null until set; the chart then labels with the plain value. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
