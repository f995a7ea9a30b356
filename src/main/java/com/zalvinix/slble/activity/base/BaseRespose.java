package com.zalvinix.slble.activity.base;

/**
 * The envelope every server answer comes in: a success flag, a code, a message and the data.
 */
public class BaseRespose<T> {
    public boolean success;
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
