/*
 * Names three build kinds: release, test and development.
 */
package com.zalvinix.slble.common;

public enum BuildType {
    RELEASE, TEST, DEV
}
