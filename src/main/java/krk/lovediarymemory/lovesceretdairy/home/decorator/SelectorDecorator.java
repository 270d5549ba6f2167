/*
 * Gives every calendar day the same custom selection drawable: shouldDecorate accepts each day and
 * decorate sets the drawable loaded once in the constructor.
 */
package krk.lovediarymemory.lovesceretdairy.home.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import creative.tech.secretdiary.R;

/**
 * Use a custom selector
 */
public class SelectorDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    public SelectorDecorator(Activity context) {
        // Loaded once here and shared by all days rather than loaded per decorate call.
        selectorDrawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selectorDrawable);
    }
}
