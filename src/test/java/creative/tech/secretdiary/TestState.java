package creative.tech.secretdiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.bumptech.glide.Glide;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import creative.tech.secretdiary.splash.parser.AppRepository;

import java.lang.reflect.Field;

import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.database.DiaryDatabase;

/**
 * The app keeps singletons that hold the context of their first caller; Robolectric makes a new
 * application for each test, so each test drops them first. Glide is one too, and its loads still
 * running when a test ends would never finish, holding up the next test's same loads.
 */
public final class TestState {

    public static void reset() throws Exception {
        clear(SettingsStore.class, "instance");
        clear(DiaryDatabase.class, "instance");
        clear(AppRepository.class, "instance");
        clear(Glide.class, "glide");
    }

    /**
     * The shown cell of the day in a calendar: the calendar's day cells are CheckedTextViews that
     * keep their day in the field "date".
     */
    public static CheckedTextView dayCell(View view, CalendarDay day) throws Exception {
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE && day.equals(read(view, "date"))) {
            return (CheckedTextView) view;
        }
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            CheckedTextView cell = dayCell(((ViewGroup) view).getChildAt(k), day);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    /** Whether a decorator gave the day cell a background. */
    public static boolean isMarked(CheckedTextView cell) throws Exception {
        return read(cell, "customBackground") != null;
    }

    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
