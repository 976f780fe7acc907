/*
 * Carries one code string, which only the constructor sets.
 */
package com.garnoza.a37e_mall.event;

public class CodeHolder {
    private String code;

    public CodeHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
