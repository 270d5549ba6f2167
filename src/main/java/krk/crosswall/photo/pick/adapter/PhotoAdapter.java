/*
 * Backs the folder list. Each row is a framework activated-style text row showing a folder's name
 * and image count, and one index marks the chosen row. Both setPhotos and setSelection redraw the
 * list.
 */
package krk.crosswall.photo.pick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import krk.crosswall.photo.pick.model.PhotoItem;

/**
 * Lists the photo folders, one row each with its name and photo count; the selected row is
 * shown activated.
 */
public class PhotoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<PhotoItem> photos = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as activated before any setSelection call.
     */
    private int selection;

    public PhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPhotos(List<PhotoItem> photos) {
        // Keeps the caller's list object, not a copy.
        this.photos = photos;
        notifyDataSetChanged();
    }

    public PhotoItem getPhoto(int position) {
        return photos.get(position);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        PhotoItem folder = getPhoto(position);
        // E.g. a folder named Camera with 12 paths reads "Camera (12)".
        row.setText(folder.name + " (" + folder.paths.size() + ")");
        // Set on every row, recycled ones too, so only the selected position stays activated.
        row.setActivated(position == selection);
        return row;
    }
}
