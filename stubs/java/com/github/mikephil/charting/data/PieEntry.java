/*
 * Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart 3.0.x, not served here):
 * one slice's value and the object kept with it.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
