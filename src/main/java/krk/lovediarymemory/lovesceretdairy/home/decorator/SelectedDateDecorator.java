/*
 * Shows one day in bold at 1.4 times the normal text size. The day starts as today and is replaced
 * by setSelectedDate, which only changes the stored day and does not itself redraw the calendar.
 */
package krk.lovediarymemory.lovesceretdairy.home.decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Highlight the selected date
 */
public class SelectedDateDecorator implements DayViewDecorator {

    private Context context;
    private CalendarDay selectedDay;

    public SelectedDateDecorator(Context context) {
        this.selectedDay = CalendarDay.today();
        this.context = context;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay equality compares the calendar date, so any time of day given to
        // setSelectedDate matches the same day.
        return selectedDay != null && day.equals(selectedDay);
    }

    public void setSelectedDate(Date date) {
        selectedDay = CalendarDay.from(date);
    }
}
