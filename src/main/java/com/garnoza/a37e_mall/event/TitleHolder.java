/*
 * Carries one title string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
