/*
 * Dialog that shows the feeling picker as a list or grid of 32 feelings. The host context must
 * implement OnFeelingSelectedListener, which onAttach checks. onCreate reads the column count from
 * the arguments, and onCreateView builds the adapter with that listener and fills it. Selections
 * go straight from the adapter to the host, and show commits without state checks.
 */
package krk.lovediarymemory.lovesceretdairy.detail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;

public class FeelingListFragment extends DialogFragment {
    RecyclerView recyclerView;
    /**
     * One or fewer columns gives a vertical list; more gives a grid.
     */
    private int columnCount = 1;
    private FeelingAdapter adapter;


    private OnFeelingSelectedListener listener;

    /**
     * Builds the fixed set of feelings 0 to 31 through CommonUtils.getFeelingItem and hands them
     * to the adapter in one call.
     */
    private void loadFeelings() {
        ArrayList<FeelingItem> items = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            items.add(CommonUtils.getFeelingItem(getContext(), i));
        }
        adapter.setItems(items);
    }

    public FeelingListFragment() {
    }

    /**
     * The column count travels in the arguments Bundle, so it is read back in onCreate when the
     * fragment is recreated.
     */
    public static FeelingListFragment newInstance(int columnCount) {
        FeelingListFragment fragment = new FeelingListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeling_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        // Passes in the listener set in onAttach; the lifecycle runs onAttach before onCreateView,
        // so it is set by this point.
        adapter = new FeelingAdapter(getContext(), new ArrayList<FeelingItem>(), listener);

        if (recyclerView instanceof RecyclerView) {
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            }
            recyclerView.setAdapter(adapter);
            loadFeelings();
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so the picker fails at attach time
        // rather than on the first tap.
        if (context instanceof OnFeelingSelectedListener) {
            listener = (OnFeelingSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFeelingSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host saved its state
     * does not throw. A state-loss IllegalStateException is only logged and the dialog is not
     * shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Log.d("ABSDIALOGFRAG", "Exception", ex);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFeelingSelectedListener {
        void onFeelingSelected(FeelingItem item);
    }
}
