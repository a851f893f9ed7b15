/*
 * Launch setting whose toString gives its lowercase text, such as manual.
 */
package com.pelriria.data.model;

public enum LaunchMode {
    MANUAL("manual"), AUTOMATIC("automatic");

    private String mode;

    LaunchMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode;
    }
}
