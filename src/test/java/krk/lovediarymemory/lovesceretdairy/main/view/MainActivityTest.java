/*
 * Tests the home screen as reached from the splash's Start button. Diaries are seeded straight
 * into the database under today, and then the day list, calendar marks and selection, photo pager,
 * delete dialog, wallpaper and menu entries are checked. setUp works out today once, and each test
 * builds its own home through openHome. Glide's image loads are checked through shown, which waits
 * for a drawable and reads the model of the completed request by reflection.
 */
package krk.lovediarymemory.lovesceretdairy.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;
import creative.tech.secretdiary.splash.activities.SplashActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import krk.lovediarymemory.lovesceretdairy.ChangeSecQueansActivity;
import krk.lovediarymemory.lovesceretdairy.FirstSetPwdActivity;
import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.settings.model.ThemeSettings;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.database.DiaryDatabase;
import krk.lovediarymemory.lovesceretdairy.detail.view.DiaryDetailActivity;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;
import krk.lovediarymemory.lovesceretdairy.passcode.PassCodeActivity;
import krk.lovediarymemory.lovesceretdairy.wallpaper.view.WallpaperActivity;
import krk.lovediarymemory.lovesceretdairy.wallpaper.wall_detail.view.WallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The h1000dp qualifier gives a tall screen so each RecyclerView lays out every seeded row and
 * photo as a child view, which the child counts rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {
    private Application app;
    private long today;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        // Sets today's date at 00:00:00 local time. This set call keeps the current milliseconds,
        // so the next line drops them: a clock at 12:34:56.789 gives 00:00:00.789, then
        // 00:00:00.000.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        today = day.getTimeInMillis() / 1000 * 1000;
    }

    /** From the splash's Start with no PIN kept, as the app goes. */
    private ActivityController<MainActivity> openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_Start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertScreen(MainActivity.class, next);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idles so that work posted while home was set up has run before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Stores one diary under today, with content made from the title plus " text", the given time
     * and feeling, and one DiaryImage per path.
     */
    private void seed(String title, int feeling, long time, String... photos) throws Exception {
        DiaryEntry entry = new DiaryEntry();
        entry.title = title;
        entry.content = title + " text";
        entry.feeling = feeling;
        entry.timeSecond = time;
        for (String photo : photos) {
            entry.photos.add(new DiaryImage(0, 0, photo));
        }
        Thread.sleep(2); // a diary's id is the millisecond of its insert
        DiaryDatabase.getInstance(app).insertEntry(today, entry);
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDayListsItsDiariesNewestFirst() throws Exception {
        // Morning is stored at 08:00 and Evening at 20:00 today. Feeling 9 shows as Happy and
        // feeling 1 as Sad.
        seed("Morning", 9, today + 8 * 3600000L);
        seed("Evening", 1, today + 20 * 3600000L);
        MainActivity home = openHome().get();

        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // Evening, the later of the two, is listed first.
        assertEquals("Evening", text(first, R.id.tvTitle));
        assertEquals("Evening text", text(first, R.id.tvContent));
        assertEquals("Sad", text(first, R.id.tvFeeling));
        assertNotNull(((ImageView) first.findViewById(R.id.ivFeeling)).getDrawable());
        // The date line ends with the diary's time and day in this pattern.
        assertTrue(text(first, R.id.tvDate).endsWith(new SimpleDateFormat("HH:mm dd/MM/yyyy")
                .format(new Date(today + 20 * 3600000L))));
        assertEquals("Happy", text(list.getChildAt(1), R.id.tvFeeling));

        View calendar = home.findViewById(R.id.calendarView);
        Calendar otherDay = Calendar.getInstance();
        // The other day is yesterday, or the 2nd when today is the 1st, so it always falls in
        // today's month.
        otherDay.add(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        CheckedTextView todayCell = TestState.dayCell(calendar, CalendarDay.today());
        CheckedTextView otherCell = TestState.dayCell(calendar, CalendarDay.from(otherDay));
        // Only the day with diaries is marked, and today starts out selected.
        assertTrue(TestState.isMarked(todayCell));
        assertFalse(TestState.isMarked(otherCell));
        assertTrue(todayCell.isChecked());

        otherCell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(otherCell.isChecked());
        assertFalse(todayCell.isChecked());
        // Selecting the other day moves the check to it and puts one StyleSpan on its number's
        // first character, while today's cell goes back to plain text.
        assertEquals(1, ((Spanned) otherCell.getText()).getSpans(0, 1, StyleSpan.class).length);
        assertFalse(todayCell.getText() instanceof Spanned);
        // The other day has no diaries, so the list has no rows and the empty text shows.
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** What Glide loaded into the view. */
    private static Object shown(ImageView view) throws Exception {
        // Loading finishes off the test thread and posts back to the main looper. This loop sleeps
        // and then drains the looper, for up to 100 rounds of 50 ms, until a drawable is set.
        for (int k = 0; k < 100 && view.getDrawable() == null; k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Glide keeps its request in the view's tag. When a thumbnail is involved, the tag holds a
        // coordinator, and its full request carries the model.
        Object request = view.getTag();
        assertTrue(((Request) request).isComplete());
        if (request instanceof ThumbnailRequestCoordinator) {
            request = field(ThumbnailRequestCoordinator.class, "full", request);
        }
        return field(GenericRequest.class, "model", request);
    }

    /**
     * Reads a private field declared on the given type by reflection.
     */
    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aTappedPhotoOpensThePagerOnIt() throws Exception {
        String[] photos = new String[2];
        for (int k = 0; k < 2; k++) {
            // Real 8 by 8 PNG files in the app's files directory give Glide something it can
            // decode.
            File file = new File(app.getFilesDir(), k + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            photos[k] = file.getAbsolutePath();
        }
        // Trip, an hour into the day, is listed before Walk, half an hour in. Trip has both photos
        // and Walk has only the first.
        seed("Trip", 0, today + 3600000L, photos);
        seed("Walk", 0, today + 1800000L, photos[0]);
        MainActivity home = openHome().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        RecyclerView strip = (RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview);
        // Tapping Trip's second photo opens the pager on index 1 of 2.
        strip.getChildAt(1).findViewById(R.id.imageView).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        WallDetailActivity detail = Robolectric.buildActivity(WallDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The page at index 1 loads the second file, as a file Uri.
        assertEquals(Uri.fromFile(new File(photos[1])), shown((ImageView) page.getView().findViewById(R.id.iv)));

        // A second pager, on the other diary's one photo, leaves the first one's count alone.
        ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerview)).getChildAt(0)
                .findViewById(R.id.imageView).performClick();
        WallDetailActivity other = Robolectric.buildActivity(WallDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) other.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void anUpdateOfTheDatabaseKeepsThePhotos() throws Exception {
        seed("Trip", 0, today + 3600000L, "/sdcard/x.jpg");
        // Writes version 16 into the stored database and closes it, so the next open compares that
        // version with the helper's own. After the reset, home is built afresh and the seeded
        // photo must still show in its row.
        DiaryDatabase.getInstance(app).getWritableDatabase().setVersion(16);
        DiaryDatabase.getInstance(app).close();
        TestState.reset();
        RecyclerView list = (RecyclerView) openHome().get().findViewById(R.id.list);
        assertEquals(1, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview)).getChildCount());
    }

    @Test
    public void aWeekdayIsTheDeviceDaysWeekday() {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is nine hours ahead of UTC, so for part of each day the local day and the UTC day
        // differ. The default zone is restored in finally so later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // 17/12/2026 is a Thursday.
            assertEquals(app.getString(R.string.title_t5), CommonUtils.getWeekdayName(app, "17/12/2026"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aConfirmedLongPressDeletesTheDiaryAndItsPhotos() throws Exception {
        seed("Secret", 3, today + 3600000L, "/sdcard/x.jpg");
        MainActivity home = openHome().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);

        list.getChildAt(0).performLongClick();
        // The negative button keeps the diary, and both the database and the list still hold it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DiaryDatabase.getInstance(app).getEntriesByDate(today).size());
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performLongClick();
        // The positive button deletes the diary together with its rows in tbl_Photo. It also
        // empties the list, shows the empty text and removes today's mark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DiaryDatabase.getInstance(app).getEntriesByDate(today).size());
        Cursor photos = DiaryDatabase.getInstance(app).getReadableDatabase().rawQuery("select * from tbl_Photo", null);
        assertEquals(0, photos.getCount());
        photos.close();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvEmpty).getVisibility());
        assertFalse(TestState.isMarked(TestState.dayCell(home.findViewById(R.id.calendarView), CalendarDay.today())));
    }

    @Test
    public void theKeptWallpaperShowsAndIsReadAgainOnResume() throws Exception {
        ActivityController<MainActivity> home = openHome();
        ImageView background = (ImageView) home.get().findViewById(R.id.ivBG);
        // With no saved choice, the background loads this asset.
        assertEquals("file:///android_asset/wallpaper/wall_14-min.jpg", shown(background));

        // As WallpaperActivity keeps a choice, then back to the home screen.
        ThemeSettings settings = SettingsStore.getInstance(app).loadSettings();
        settings.wallpaperFile = "wall_3-min.jpg";
        SettingsStore.getInstance(app).saveSettings(settings);
        // Pausing and resuming makes home read the settings again.
        home.pause().resume();
        // The drawable is cleared so shown waits for the reload instead of finding the old image.
        background.setImageDrawable(null);
        assertEquals("file:///android_asset/wallpaper/wall_3-min.jpg", shown(background));
    }

    @Test
    public void theMenuOpensItsScreens() throws Exception {
        MainActivity home = openHome().get();
        ShadowActivity shadow = shadowOf(home);

        shadow.clickMenuItem(R.id.action_new_diary);
        Intent intent = shadow.getNextStartedActivity();
        assertScreen(DiaryDetailActivity.class, intent);
        // A new diary is dated today at midnight, passed as date_second.
        assertEquals(today, intent.getLongExtra("date_second", 0));

        shadow.clickMenuItem(R.id.action_wallpaper);
        assertScreen(WallpaperActivity.class, shadow.getNextStartedActivity());

        shadow.clickMenuItem(R.id.action_security_question);
        assertScreen(ChangeSecQueansActivity.class, shadow.getNextStartedActivity());

        // No PIN yet: the security question first, then a new PIN.
        shadow.clickMenuItem(R.id.action_passcode);
        // With no PIN kept, the passcode entry starts FirstSetPwdActivity for a result. An OK
        // result from it then starts PassCodeActivity with action 0.
        intent = shadow.getNextStartedActivityForResult().intent;
        assertScreen(FirstSetPwdActivity.class, intent);
        shadow.receiveResult(intent, Activity.RESULT_OK, null);
        intent = shadow.getNextStartedActivity();
        assertScreen(PassCodeActivity.class, intent);
        assertEquals(0, intent.getIntExtra("action_pass_code", -1));

        // Once a PIN is kept, the entry changes it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstTimepass", false).commit();
        shadow.clickMenuItem(R.id.action_passcode);
        // With a PIN kept, the same entry starts the passcode screen directly, with action 2 and
        // no result step.
        assertEquals(2, shadow.getNextStartedActivity().getIntExtra("action_pass_code", -1));
    }
}
