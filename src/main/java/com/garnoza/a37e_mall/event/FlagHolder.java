/*
 * Holds one boolean read through getFlag; the field starts as false.
 */
package com.garnoza.a37e_mall.event;

public class FlagHolder {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
