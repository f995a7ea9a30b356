/*
 * Pairs a code with a message string; the only constructor needs both, though the fields stay
 * writable.
 */
package com.zalvinix.slble.model;

public class MessageResponse {
    public int code;
    public String msg;

    public MessageResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
