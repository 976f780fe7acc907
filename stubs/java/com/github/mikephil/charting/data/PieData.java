/*
 * Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart 3.0.x, not served here):
 * the one data set a PieChart shows.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public float getYValueSum() {
        float sum = 0;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += entry.getValue();
        }
        return sum;
    }
}
