// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3.0.x, not served by
// any registry); the app only names the type in a formatter signature.
package com.github.mikephil.charting.utils;

/**
 * Empty here, unlike MPAndroidChart's handler, which tracks the chart's content area and zoom.
 */
public class ViewPortHandler {
}
