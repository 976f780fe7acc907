/*
 * Carries one text string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
