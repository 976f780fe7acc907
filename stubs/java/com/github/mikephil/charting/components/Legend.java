/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.0.x, not served
 * here): whether the chart draws the key of its colours.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
