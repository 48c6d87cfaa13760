// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart 3.0.x, not served by any registry).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    private final List<T> values;
    private final String label;
    private boolean drawValues = true;
    private boolean visible = true;
    private boolean highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;
    private int color = Color.rgb(140, 234, 255);

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    /**
     * The entry whose x is nearest (UP: at or above, DOWN: at or below); among equal x the one
     * whose y is nearest closestToY. Null when none qualifies.
     */
    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        T best = null;
        // Scans every entry, so unsorted values work here; MPAndroidChart bisects instead and
        // needs entries sorted by x.
        for (T entry : values) {
            float d = entry.getX() - xValue;
            if ((rounding == Rounding.UP && d < 0) || (rounding == Rounding.DOWN && d > 0)) {
                continue;
            }
            float bestD = best == null ? 0 : Math.abs(best.getX() - xValue);
            if (best == null || Math.abs(d) < bestD || (Math.abs(d) == bestD
                    && Math.abs(entry.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = entry;
            }
        }
        return best;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Null until set; the chart then prints the plain value. */
    public IValueFormatter getValueFormatter() {
        // MPAndroidChart returns a default formatter here rather than null.
        return valueFormatter;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
