/*
 * Hosts the wallpaper grid: it attaches to an activity that must implement
 * OnWallpaperInteractionListener, builds a grid RecyclerView whose adapter starts with an empty
 * list, then has WallpaperListLoader fill it through showWallpapers. Order matters: onAttach sets
 * the listener before onCreateView hands it to the adapter, and the adapter must exist before
 * loadWallpapers runs, because the loader calls showWallpapers straight away.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.wallpaper.presenter.WallpaperListLoader;
import krk.lovediarymemory.lovesceretdairy.wallpaper.view.WallpaperView;

public class WallpaperFragment extends Fragment implements WallpaperView {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Used as the grid's span count when no arguments are supplied.
     */
    private int columnCount = 3;
    private OnWallpaperInteractionListener listener;
    private WallpaperListLoader loader;
    RecyclerView recyclerView;
    private WallpaperAdapter adapter;

    public WallpaperFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWallpaperInteractionListener) {
            listener = (OnWallpaperInteractionListener) context;
        } else {
            // Failing at attach makes a host without the interface break at once rather than on
            // the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnWallpaperInteractionListener");
        }
    }

    // Reads the column count from the arguments, if any.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        // instanceof is false only for null, so this skips setup when the layout has no view with
        // the recycler id.
        if(recyclerView instanceof RecyclerView) {

            adapter = new WallpaperAdapter(getContext(), new ArrayList<WallpaperItem>(), listener);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            recyclerView.setAdapter(adapter);
        }
        // The loader calls back into showWallpapers synchronously, so the adapter created above
        // must already be in place.
        loader = new WallpaperListLoader(getContext(), this);
        loader.loadWallpapers();

        return view;
    }

    @Override
    public void showWallpapers(ArrayList<WallpaperItem> items) {
        // Delegates to setItems, which ignores null and otherwise rebinds the whole grid.
        adapter.setItems(items);
    }

    // Drops the listener reference.
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the host activity; both callbacks come from the adapter's click listener.
     */
    public interface OnWallpaperInteractionListener {
        void onTakePhotoClicked(WallpaperItem item);

        void onWallpaperClicked(WallpaperItem item);
    }
}
