/*
 * Turns an x axis position into the label stored as data on the closest entry of the given data
 * set. It returns an empty string when no data set has been given or no entry is found.
 */
package com.quavotec.pfei.home.manager;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class XAxisValueFormatter implements IAxisValueFormatter {

    private IDataSet<?> dataSet;

    public void updateDataSet(IDataSet<?> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (dataSet == null) {
            return "";
        }

        Entry entry = dataSet.getEntryForXValue(value, 0f, DataSet.Rounding.CLOSEST);
        if (entry != null) {
            // The cast needs each entry's data to be a String, as WorkoutChartWrapper stores it.
            return (String) entry.getData();
        }
        return "";
    }
}
