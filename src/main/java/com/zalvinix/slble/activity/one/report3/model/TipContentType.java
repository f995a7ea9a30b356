package com.zalvinix.slble.activity.one.report3.model;

/** How a tip's body is laid out; the pages use the plain value-and-explanation form only. */
public enum TipContentType {
    DEFAULT
}
