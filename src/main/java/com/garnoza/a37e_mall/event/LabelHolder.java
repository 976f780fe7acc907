/*
 * Carries one label string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
