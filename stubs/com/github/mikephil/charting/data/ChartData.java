/* Stand-in for MPAndroidChart's ChartData (library not served): the data sets one chart shows;
   min, max and counts are computed over them when read. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Min and max are rescanned from the sets on every read, with no split by axis, and give 0 with no
 * entries, where the library caches them.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    /** Removes every data set. */
    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        for (T set : mDataSets) set.notifyDataSetChanged();
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public float getYMin() { return extreme(false, false); }
    public float getYMax() { return extreme(false, true); }
    public float getXMin() { return extreme(true, false); }
    public float getXMax() { return extreme(true, true); }

    /** Over all non-empty sets; 0 when there is no entry. */
    private float extreme(boolean onX, boolean max) {
        boolean any = false;
        float r = 0f;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) continue;
            float v = onX ? (max ? set.getXMax() : set.getXMin()) : (max ? set.getYMax() : set.getYMin());
            r = !any ? v : max ? Math.max(r, v) : Math.min(r, v);
            any = true;
        }
        return r;
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }
}
