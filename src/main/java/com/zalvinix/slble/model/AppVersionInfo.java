/*
 * Public-field record of an app version entry, with no defaults or logic.
 */
package com.zalvinix.slble.model;

public class AppVersionInfo {
    public String version;
    public int mandatory;
    public String platform;
    public String download_address;
    public String features;
}
