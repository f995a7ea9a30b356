/*
 * Static default width and height, 1080 and 1920, shared process-wide.
 */
package com.zalvinix.slble.util.ui.uifactory;

public class Config {

    public static int width = 1080;
    public static int height = 1920;
}
