/* Stand-in for MPAndroidChart's Description (library not served): text drawn at the chart's
   bottom right while enabled and not empty. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
