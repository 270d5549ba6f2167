/*
 * Stand-in for the MaterialCalendarView library (com.prolificinteractive:material-calendarview),
 * which no registry serves: its day decorator, named i in this app's code.
 */
package com.prolificinteractive.materialcalendarview;

/**
 * Dresses the days it accepts.
 */
public interface i {

    /**
     * Whether this decorator dresses the given day.
     */
    boolean a(b day);

    /**
     * Sets on the given facade what every accepted day gets.
     */
    void a(j view);
}
