package com.zalvinix.slble.activity.one.report3.model;

/**
 * The content of a figure's tip (bottom popup or the cardiovascular explanation screen); passed
 * between screens as JSON. status is the word for the figure's state, shown only if hadStatus.
 */
public class TipBody {
    public String range;
    public String status;
    public int statusColor;
    public boolean hadStatus;
    public String title;
    public String content0;
    public String content0Unit;
    public TipContentType type;
    public String explain;

    public TipBody(String range, String status, int statusColor, boolean hadStatus, String title,
                   String content0, String content0Unit, TipContentType type, String explain) {
        this.range = range;
        this.status = status;
        this.statusColor = statusColor;
        this.hadStatus = hadStatus;
        this.title = title;
        this.content0 = content0;
        this.content0Unit = content0Unit;
        this.type = type;
        this.explain = explain;
    }
}
