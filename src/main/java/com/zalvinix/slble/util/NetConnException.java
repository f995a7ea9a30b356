package com.zalvinix.slble.util;

/**
 * Unchecked exception with an optional message, so callers need not declare it.
 */
public class NetConnException extends RuntimeException {

    public NetConnException() {
    }

    public NetConnException(String message) {
        super(message);
    }
}
