package krk.lovediarymemory.lovesceretdairy.home.view;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;

/**
 * What DiaryPresenter drives: the list of a day's diaries and the view shown when there are none.
 */
public interface DiaryListView {
    void showDiaries(ArrayList<DiaryEntry> diaries);

    void showEmptyView();

    void hideEmptyView();
}
