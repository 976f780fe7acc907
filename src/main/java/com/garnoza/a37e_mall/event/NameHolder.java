/*
 * Carries one name string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
