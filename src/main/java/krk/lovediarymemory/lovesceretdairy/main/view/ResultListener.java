/*
 * Callback that hands one DiaryEntry back to whoever asked for it.
 */
package krk.lovediarymemory.lovesceretdairy.main.view;

import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;

public interface ResultListener {
    void onResult(DiaryEntry diaryEntry);
}
