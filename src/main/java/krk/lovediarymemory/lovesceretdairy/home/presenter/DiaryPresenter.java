/*
 * Reads the diary entries for a given time from the DiaryDatabase singleton and hands them to the
 * list view. The view's empty state is shown or hidden by whether any entries came back, and the
 * list is passed on even when empty.
 */
package krk.lovediarymemory.lovesceretdairy.home.presenter;

import android.content.Context;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.database.DiaryDatabase;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.home.view.DiaryListView;

public class DiaryPresenter {

    private Context context;
    private DiaryListView view;

    public DiaryPresenter(Context context, DiaryListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadDiaries(long time) {
        ArrayList<DiaryEntry> diaries = DiaryDatabase.getInstance(context).getEntriesByDate(time);
        // The empty state is set before the entries are shown, so the view gets both calls for
        // every load.
        if (diaries.size() > 0) {
            view.hideEmptyView();
        } else {
            view.showEmptyView();
        }
        if (view != null) {
            view.showDiaries(diaries);
        }
    }
}
