package creative.tech.secretdiary;

import com.bumptech.glide.Glide;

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

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
