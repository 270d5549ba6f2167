package krk.lovediarymemory.lovesceretdairy.home.decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.b;
import com.prolificinteractive.materialcalendarview.i;
import com.prolificinteractive.materialcalendarview.j;

import java.util.Date;

/**
 * Highlight the selected date
 */
public class SelectedDateDecorator implements i {

    private Context context;
    private b selectedDay;

    public SelectedDateDecorator(Context context) {
        // Starts with a day already set, so a match is possible before setSelectedDate is called.
        this.selectedDay = b.a();
        this.context = context;
    }

    @Override
    public void a(j view) {
        view.a(new StyleSpan(Typeface.BOLD));
        // Bold, at 1.4 times the normal text size.
        view.a(new RelativeSizeSpan(1.4f));
    }

    @Override
    public boolean a(b day) {
        // Only the single day equal to the stored one matches.
        return selectedDay != null && day.equals(selectedDay);
    }

    public void setSelectedDate(Date date) {
        selectedDay = b.a(date);
    }
}
