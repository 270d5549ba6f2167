/*
 * Shows a list of PhotoItem entries in a modal drop-down popup backed by a PhotoAdapter. The
 * adapter is created once in the constructor, and the public methods forward item lookup, list
 * replacement and the selected position to it, so the popup itself keeps no list state.
 */
package krk.crosswall.photo.pick.widget;

import android.content.Context;
import android.widget.ListPopupWindow;

import java.util.List;

import krk.crosswall.photo.pick.adapter.PhotoAdapter;
import krk.crosswall.photo.pick.model.PhotoItem;

/**
 * The Multi Photo List Popup Window
 */
public class PhotoPopupWindow extends ListPopupWindow {

    private PhotoAdapter adapter;


    public PhotoPopupWindow(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        adapter = new PhotoAdapter(context);
        setAdapter(adapter);
        // Marks the first row as selected before any photos are set.
        adapter.setSelection(0);

        // Square window as wide as the screen
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        setContentWidth(widthPixels);
        setHeight(widthPixels);
        // A modal ListPopupWindow takes touch and key focus, so a touch outside it dismisses the
        // popup.
        setModal(true);
    }

    public PhotoItem getItem(int position) {
        return adapter.getPhoto(position);
    }

    public void setPhotos(List<PhotoItem> photos) {
        adapter.setPhotos(photos);
    }

    public void setSelection(int selectedPosition) {
        adapter.setSelection(selectedPosition);
    }

}
