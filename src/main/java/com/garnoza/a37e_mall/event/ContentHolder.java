/*
 * Carries one content string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class ContentHolder {
    private String content;

    public ContentHolder(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
