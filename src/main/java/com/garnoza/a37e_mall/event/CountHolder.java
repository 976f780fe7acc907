/*
 * Carries one int count, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
