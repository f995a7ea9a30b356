/* Stand-in for MPAndroidChart's YAxis (library not served): a left or right value axis whose
   computed range leaves spaceTop/spaceBottom percent of room above and below the data. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        dependency = position;
    }

    public void setSpaceTop(float percent) { spaceTop = percent; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) range = Math.max(1f, Math.abs(dataMax));
        super.calculate(isAxisMinCustom() ? dataMin : dataMin - range * spaceBottom / 100f,
                isAxisMaxCustom() ? dataMax : dataMax + range * spaceTop / 100f);
    }
}
