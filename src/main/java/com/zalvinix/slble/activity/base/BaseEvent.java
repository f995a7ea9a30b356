package com.zalvinix.slble.activity.base;

/**
 * A message on the app's event bus: an int code naming what happened and its data.
 */
public class BaseEvent<T> {
    private final int code;
    private final T data;

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
