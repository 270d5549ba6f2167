/*
 * Stand-in for the MaterialCalendarView library (com.prolificinteractive:material-calendarview),
 * which no registry serves: its calendar day, named b in this app's code.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One calendar day (year, month, day of month) in the device time zone. Two days are equal when
 * they are the same day, whatever time of that day they were made from.
 */
public final class b {
    final int year, month, day;

    b(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Today.
     */
    public static b a() {
        return a(new Date());
    }

    public static b a(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new b(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The day's local midnight.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b)) {
            return false;
        }
        b other = (b) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }
}
