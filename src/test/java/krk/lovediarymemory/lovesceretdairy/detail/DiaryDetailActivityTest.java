/*
 * Exercises the diary editor as reached from the home screen. The helpers open MainActivity,
 * follow its started intent into DiaryDetailActivity, tap a feeling in the dialog fragment, feed
 * back a photo-picker result and save. Saving finishes the editor, and pausing then resuming the
 * kept home controller makes home show the saved state. That state is then read from the home row,
 * the calendar mark and the database. The home field is set by startHome, so homeRow and
 * saveAndReturn work only after startHome or newDiary has run.
 */
package krk.lovediarymemory.lovesceretdairy.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import krk.crosswall.photo.pick.PhotoPickActivity;
import krk.lovediarymemory.lovesceretdairy.database.DiaryDatabase;
import krk.lovediarymemory.lovesceretdairy.detail.adapter.FeelingListFragment;
import krk.lovediarymemory.lovesceretdairy.detail.view.DiaryDetailActivity;
import krk.lovediarymemory.lovesceretdairy.main.view.MainActivity;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;

@RunWith(RobolectricTestRunner.class)
public class DiaryDetailActivityTest {
    /**
     * The calendar's today in milliseconds. The seeded diary is stored under it, and the saved
     * diary must keep it.
     */
    private final long today = CalendarDay.today().getDate().getTime();
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    private MainActivity startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /**
     * Builds the editor from the intent the given activity last started, which removes that intent
     * from the shadow's queue.
     */
    private DiaryDetailActivity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
    }

    private DiaryDetailActivity newDiary() {
        MainActivity main = startHome();
        shadowOf(main).clickMenuItem(R.id.action_new_diary);
        return follow(main);
    }

    /**
     * Idles the main looper first so pending adapter updates are laid out before children are
     * looked up.
     */
    private RecyclerView list(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) root.findViewById(id);
    }

    /**
     * The feeling list sits in a dialog fragment, whose views live in the dialog's own window
     * rather than the activity's, so the list is reached through that window. Returns null when no
     * FeelingListFragment was shown.
     */
    private RecyclerView feelingList(DiaryDetailActivity editor) {
        editor.findViewById(R.id.btnFeeling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeelingListFragment) {
                return list(((FeelingListFragment) f).getDialog().getWindow().getDecorView(), R.id.list);
            }
        }
        return null;
    }

    private void saveAndReturn(DiaryDetailActivity editor) {
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());
        // Pausing and resuming home stands for the return to it, and home's list and calendar are
        // read only after this.
        home.pause().resume();
    }

    private View homeRow() {
        RecyclerView rows = list(home.get().getWindow().getDecorView(), R.id.list);
        // Each test makes exactly one diary for today, so the home list must have a single row.
        assertEquals(1, rows.getAdapter().getItemCount());
        return rows.getChildAt(0);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void writtenDiaryShowsUnderItsMarkedDay() throws Exception {
        DiaryDetailActivity editor = newDiary();
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Picnic");
        ((EditText) editor.findViewById(R.id.etContent)).setText("By the lake");
        // Taps position 9 in the feeling list, which the home row later shows as Happy.
        feelingList(editor).findViewHolderForAdapterPosition(9).itemView.performClick();

        editor.findViewById(R.id.btnAddPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor's photo button starts PhotoPickActivity with the same request code the picker
        // builder uses.
        assertEquals(10607, pick.requestCode);
        assertEquals(PhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Answers the picker with two paths under the extra key the picker's done button fills.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "extra_string_array_list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        assertEquals(2, list(editor.getWindow().getDecorView(), R.id.rvPhotos).getChildCount());
        saveAndReturn(editor);

        View row = homeRow();
        assertEquals("Picnic", text(row, R.id.tvTitle));
        assertEquals("By the lake", text(row, R.id.tvContent));
        assertEquals("Happy", text(row, R.id.tvFeeling));
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Today's calendar cell carries the mark for a day that has diaries.
        assertTrue(TestState.isMarked(TestState.dayCell(home.get().findViewById(R.id.calendarView), CalendarDay.today())));
    }

    @Test
    public void editedDiaryKeepsChangesAndDropsRemovedPhoto() {
        DiaryEntry seed = new DiaryEntry();
        seed.title = "Old";
        seed.content = "Text";
        seed.feeling = 3;
        seed.photos.add(new DiaryImage(0, 0, "/sdcard/a.jpg"));
        seed.photos.add(new DiaryImage(0, 0, "/sdcard/b.jpg"));
        // Inserted straight into the database with two photos, so the edit starts from stored
        // data. The returned id reads the diary back at the end.
        long id = DiaryDatabase.getInstance(RuntimeEnvironment.getApplication()).insertEntry(today, seed);

        startHome();
        homeRow().performClick();
        DiaryDetailActivity editor = follow(home.get());
        EditText title = (EditText) editor.findViewById(R.id.etTitle);
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        RecyclerView photos = list(editor.getWindow().getDecorView(), R.id.rvPhotos);
        // Removes the first photo, a.jpg, before saving.
        photos.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        saveAndReturn(editor);

        View row = homeRow();
        assertEquals("New", text(row, R.id.tvTitle));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        DiaryEntry saved = DiaryDatabase.getInstance(editor).getEntry(id);
        assertEquals("New", saved.title);
        // Date and feeling were not touched in the editor, so they must come back unchanged.
        assertEquals(today, saved.dateSecond);
        assertEquals(3, saved.feeling);
        assertEquals(1, saved.photos.size());
        assertEquals("/sdcard/b.jpg", saved.photos.get(0).url);
    }

    @Test
    public void feelingDialogListsAllFeelingsAndTappedOneIsKept() {
        DiaryDetailActivity editor = newDiary();
        RecyclerView feelings = feelingList(editor);
        RecyclerView.Adapter adapter = feelings.getAdapter();
        String[] names = editor.getResources().getStringArray(R.array.feeling);
        // The dialog offers 32 feelings, one for each name in the feeling string array.
        assertEquals(32, adapter.getItemCount());
        for (int i = 0; i < 32; i++) {
            // Each holder is created and bound directly, because the RecyclerView lays out only
            // the rows that fit and all 32 must be checked.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(feelings, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(names[i], text(holder.itemView, R.id.tvName));
            assertNotNull(((ImageView) holder.itemView.findViewById(R.id.ivIcon)).getDrawable());
        }
        feelings.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap closes the dialog, and the fragment tagged feeling is gone.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("feeling"));
        assertEquals(names[5], text(editor.getWindow().getDecorView(), R.id.tvFeeling));
        assertEquals(R.drawable.dangyeu, shadowOf(((ImageView) editor.findViewById(R.id.ivFeeling)).getDrawable()).getCreatedFromResId());
        saveAndReturn(editor);

        // The stored feeling is the tapped list position, 5.
        assertEquals(5, DiaryDatabase.getInstance(editor).getEntriesByDate(today).get(0).feeling);
    }
}
