/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart 3.0.x, not served
 * here): the slices of a pie with their colours and drawing options.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Colours repeat when there are more slices than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Slices are not selectable in this stand-in, so there is nothing to shift. */
    public void setSelectionShift(float shift) {
    }
}
