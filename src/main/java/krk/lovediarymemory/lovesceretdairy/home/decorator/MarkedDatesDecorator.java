/*
 * Marks a set of days on a MaterialCalendarView with a background drawable tinted in the accent
 * color. The calendar calls shouldDecorate for each day and, for days in the set, decorate applies
 * the tinted drawable.
 */
package krk.lovediarymemory.lovesceretdairy.home.decorator;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import creative.tech.secretdiary.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorates the given days with an accent-tinted drawable
 */
public class MarkedDatesDecorator implements DayViewDecorator {

    private Context context;
    private HashSet<CalendarDay> dates;

    public MarkedDatesDecorator(Context context, Collection<CalendarDay> dates) {
        this.context = context;
        // Copying into a HashSet gives fast contains checks, merges duplicates and keeps later
        // changes to the caller's collection from affecting which days are marked.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A drawable is loaded per decorate call; SRC_IN keeps the drawable's shape but paints it
        // entirely in the accent color.
        Drawable selector = context.getResources().getDrawable(R.drawable.ic_my_selector);
        selector.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN));
        view.setBackgroundDrawable(selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }
}
