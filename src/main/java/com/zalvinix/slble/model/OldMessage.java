/*
 * Pairs a code with a message of any Object type; the empty constructor leaves code zero and
 * message null.
 */
package com.zalvinix.slble.model;

public class OldMessage {
    public int code;
    public Object message;

    public OldMessage() {
    }

    public OldMessage(int code, Object msg) {
        this.code = code;
        this.message = msg;
    }
}
