/*
 * Response with an int named mandatory and four strings declared together.
 */
package com.zalvinix.slble.model.http.response;

public class VersionResponse {
    public int mandatory;
    public String version, features, download_address, platform;
}
