// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3.0.x, not served by any registry).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Applies to every data set. */
    public void setHighlightEnabled(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /** Applies to every data set. */
    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }
}
