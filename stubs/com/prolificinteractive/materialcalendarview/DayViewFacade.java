/* Stand-in for material-calendarview's DayViewFacade (library not served): the styling that
   decorators give one day cell: background, selection drawable, text spans, disabled. */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable background;
    Drawable selection;
    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    void reset() {
        background = null;
        selection = null;
        spans.clear();
        daysDisabled = false;
    }

    public void setBackgroundDrawable(Drawable drawable) { background = drawable; }
}
