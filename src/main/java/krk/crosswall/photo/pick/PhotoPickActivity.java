/*
 * Lets the user tick images from the device's media store, up to a limit, and returns their file
 * paths. Intent extras set the limit, the grid's column count and the bar colour. Storage
 * permission is checked, or requested, before the media store is read, and a refusal closes the
 * screen. Loading groups the images into folders for the popup, and the grid shows the folder
 * chosen there. One selection list is shared by the grid adapter, the done button and the result.
 */
package krk.crosswall.photo.pick;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import creative.tech.secretdiary.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import krk.crosswall.photo.pick.model.PhotoItem;
import krk.crosswall.photo.pick.widget.PhotoPopupWindow;
import krk.crosswall.photo.pick.widget.PhotoThumbView;

/**
 * Shows the media store's images in a grid, one folder at a time (the first entry holds them
 * all), and returns the chosen paths under "extra_string_array_list".
 */
public class PhotoPickActivity extends AppCompatActivity {

    private static final String EXTRA_STRING_ARRAY_LIST = "extra_string_array_list";
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Paths in tap order. The list can span folders, since switching folders keeps it, and it is
     * what the done button returns.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private PhotoItem shownFolder;
    private int maxCount;
    private int columnCount;
    private Button folderButton;
    private Button doneButton;
    private ThumbAdapter thumbAdapter;
    private PhotoPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        // Defaults are one photo, three columns and colorPrimary when the caller set no extra.
        maxCount = getIntent().getIntExtra(PhotoPickConfig.EXTRA_MAX_COUNT, 1);
        columnCount = getIntent().getIntExtra(PhotoPickConfig.EXTRA_COLUMN_COUNT, 3);
        findViewById(R.id.photo_pick_bar).setBackgroundResource(
                getIntent().getIntExtra(PhotoPickConfig.EXTRA_THEME_COLOR, R.color.colorPrimary));

        GridView grid = (GridView) findViewById(R.id.photo_pick_grid);
        grid.setNumColumns(columnCount);
        thumbAdapter = new ThumbAdapter();
        grid.setAdapter(thumbAdapter);
        // The grid has no cells until loadPhotos sets shownFolder, so shownFolder is set whenever
        // this runs and position indexes its paths.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(shownFolder.paths.get(position));
            }
        });

        folderButton = (Button) findViewById(R.id.photo_pick_folder);
        popupWindow = new PhotoPopupWindow(this);
        popupWindow.setAnchorView(folderButton);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
                popupWindow.dismiss();
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.show();
            }
        });

        doneButton = (Button) findViewById(R.id.photo_pick_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_STRING_ARRAY_LIST, selectedPaths));
                finish();
            }
        });
        // Sets the counter text and disables the button before anything is chosen.
        updateDoneButton();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result but a grant, including an empty array from a cancelled request, finishes
        // without setResult, so the caller gets RESULT_CANCELED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            finish();
        }
    }

    private void loadPhotos() {
        PhotoItem all = new PhotoItem(getString(R.string.photo_pick_all));
        // Keeps insertion order, and the query sorts newest first, so folders appear in the order
        // of their newest image.
        LinkedHashMap<String, PhotoItem> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                PhotoItem folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new PhotoItem(bucket);
                    buckets.put(bucket, folder);
                }
                folder.paths.add(path);
                // Each image goes into its own folder and also into the all-images entry. That
                // entry is put first, so showFolder(0) shows every image.
                all.paths.add(path);
            }
            cursor.close();
        }
        ArrayList<PhotoItem> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(buckets.values());
        popupWindow.setPhotos(folders);
        showFolder(0);
    }

    private void showFolder(int position) {
        // Takes the folder from the popup's list, so the popup must have its folders before any
        // call; the grid then redraws from it.
        shownFolder = popupWindow.getItem(position);
        popupWindow.setSelection(position);
        folderButton.setText(shownFolder.name);
        thumbAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // If remove returns true, the path was chosen and is now unchosen; otherwise the path is
        // added when room remains. With maxCount 3 and three chosen, a fourth tap shows the toast
        // and changes nothing.
        if (!selectedPaths.remove(path)) {
            if (selectedPaths.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.photo_pick_max, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPaths.add(path);
        }
        thumbAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText(getString(R.string.photo_pick_done, selectedPaths.size(), maxCount));
        // Enabled only when at least one path is chosen, so the done button never returns an empty
        // list.
        doneButton.setEnabled(!selectedPaths.isEmpty());
    }

    private class ThumbAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownFolder == null ? 0 : shownFolder.paths.size();
        }

        @Override
        public Object getItem(int position) {
            return shownFolder.paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoThumbView thumb = (PhotoThumbView) convertView;
            if (thumb == null) {
                thumb = new PhotoThumbView(PhotoPickActivity.this);
                // Each cell is as tall as the screen width divided by the columns: 1080 px over 3
                // columns gives 360 px. This is set only on new views; recycled ones keep it.
                int size = getResources().getDisplayMetrics().widthPixels / columnCount;
                thumb.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            String path = shownFolder.paths.get(position);
            boolean selected = selectedPaths.contains(path);
            // bind shows the mark only at PhotoPickConfig.selectedIndex, so a chosen cell sets it to
            // its own position first.
            PhotoPickConfig.selectedIndex = selected ? position : -1;
            thumb.bind(path, position);
            // Called on every bind, recycled views included, with the state taken from
            // selectedPaths for this path.
            thumb.setSelectedState(selected);
            return thumb;
        }
    }
}
