package krk.lovediarymemory.lovesceretdairy.home.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.b;
import com.prolificinteractive.materialcalendarview.i;
import com.prolificinteractive.materialcalendarview.j;

import creative.tech.secretdiary.R;

/**
 * Use a custom selector
 */
public class SelectorDecorator implements i {

    /**
     * Loaded once; the same instance is given to every day.
     */
    private final Drawable selectorDrawable;

    public SelectorDecorator(Activity context) {
        selectorDrawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean a(b day) {
        // Matches every day.
        return true;
    }

    @Override
    public void a(j view) {
        view.b(selectorDrawable);
    }
}
