/*
 * Stand-in for the MaterialCalendarView library (com.prolificinteractive:material-calendarview),
 * which no registry serves: what a decorator sets on a day, named j in this app's code.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class j {
    Drawable background;
    Drawable selection;
    final List<Object> spans = new ArrayList<>();

    /**
     * Drawn behind the day.
     */
    public void a(Drawable drawable) {
        background = drawable;
    }

    /**
     * Shown when the day is the selected one (its cell's selected state).
     */
    public void b(Drawable drawable) {
        selection = drawable;
    }

    /**
     * A span laid over the whole text of the day.
     */
    public void a(Object span) {
        spans.add(span);
    }
}
