package krk.lovediarymemory.lovesceretdairy.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.home.adapter.DiaryAdapter;
import krk.lovediarymemory.lovesceretdairy.home.presenter.DiaryPresenter;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;

/**
 * Lists the diaries of one day, or an empty view when it has none. Taps and long presses on a
 * diary go to the host, which must implement OnDiaryItemListener.
 */
public class DiaryFragment extends Fragment implements DiaryListView {
    private RecyclerView recyclerView;
    private View emptyView;
    private DiaryAdapter adapter;
    private DiaryPresenter presenter;
    private OnDiaryItemListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnDiaryItemListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiaryAdapter(getContext(), new ArrayList<DiaryEntry>(), listener);
        recyclerView.setAdapter(adapter);
        presenter = new DiaryPresenter(getContext(), this);
        return view;
    }

    /**
     * Lists the diaries kept under the given day key (the day's local midnight in milliseconds).
     */
    public void loadDiaries(long dateSecond) {
        presenter.loadDiaries(dateSecond);
    }

    @Override
    public void showDiaries(ArrayList<DiaryEntry> diaries) {
        adapter.setDiaries(diaries);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public interface OnDiaryItemListener {
        void onDiarySelected(DiaryEntry diary);

        void onDiaryLongPressed(DiaryEntry diary);
    }
}
