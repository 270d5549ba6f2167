package krk.lovediarymemory.lovesceretdairy.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.crosswall.photo.pick.PhotoPickConfig;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.database.DiaryDatabase;
import krk.lovediarymemory.lovesceretdairy.detail.adapter.FeelingItem;
import krk.lovediarymemory.lovesceretdairy.detail.adapter.FeelingListFragment;
import krk.lovediarymemory.lovesceretdairy.detail.adapter.ImageAdapter;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;

/**
 * Writes a new diary for the day in the extra "date_second" (local midnight in milliseconds), or
 * edits the saved diary whose id is in the extra "diary_id".
 */
public class DiaryDetailActivity extends AppCompatActivity
        implements FeelingListFragment.OnFeelingSelectedListener, ImageAdapter.ImageActionListener {
    private EditText titleEdit, contentEdit;
    private ImageView feelingIcon;
    private TextView feelingText;
    private ImageAdapter imageAdapter;
    private FeelingListFragment feelingDialog;
    private long diaryId, dateSecond;
    private int feelingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_detail);
        titleEdit = (EditText) findViewById(R.id.etTitle);
        contentEdit = (EditText) findViewById(R.id.etContent);
        feelingIcon = (ImageView) findViewById(R.id.ivFeeling);
        feelingText = (TextView) findViewById(R.id.tvFeeling);

        // A saved diary (diary_id set) keeps its photos as DiaryImage entries, a new one as paths.
        diaryId = getIntent().getLongExtra("diary_id", 0);
        dateSecond = getIntent().getLongExtra("date_second", 0);
        imageAdapter = new ImageAdapter(this, diaryId != 0, this);
        RecyclerView photoList = (RecyclerView) findViewById(R.id.rvPhotos);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoList.setAdapter(imageAdapter);

        if (diaryId != 0) {
            DiaryEntry entry = DiaryDatabase.getInstance(this).getEntry(diaryId);
            titleEdit.setText(entry.title);
            contentEdit.setText(entry.content);
            imageAdapter.addEntries(entry.photos);
            showFeeling(entry.feeling);
        } else {
            // A new diary starts with the first feeling, since the home list shows each row's icon.
            showFeeling(0);
        }

        findViewById(R.id.btnFeeling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feelingDialog = FeelingListFragment.newInstance(4);
                feelingDialog.show(getSupportFragmentManager(), "feeling");
            }
        });
        findViewById(R.id.btnAddPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PhotoPickConfig.PhotoPickBuilder(DiaryDetailActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIPLE)
                        .maxCount(9)
                        .columnCount(3)
                        .showCamera(false)
                        .cropPhoto(false)
                        .themeColor(R.color.colorPrimary)
                        .start();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void showFeeling(int id) {
        feelingId = id;
        FeelingItem item = CommonUtils.getFeelingItem(this, id);
        feelingIcon.setImageResource(item.iconRes);
        feelingText.setText(item.label);
    }

    private void save() {
        DiaryEntry entry = new DiaryEntry();
        entry.title = titleEdit.getText().toString();
        entry.content = contentEdit.getText().toString();
        entry.feeling = feelingId;
        entry.timeSecond = System.currentTimeMillis();
        if (diaryId != 0) {
            entry.photos = imageAdapter.getEntries();
            DiaryDatabase.getInstance(this).updateEntry(diaryId, entry);
        } else {
            for (String path : imageAdapter.getPaths()) {
                entry.photos.add(new DiaryImage(0, 0, path));
            }
            DiaryDatabase.getInstance(this).insertEntry(dateSecond, entry);
        }
        // The home list reads the day again when it resumes.
        finish();
    }

    @Override
    public void onFeelingSelected(FeelingItem item) {
        showFeeling(item.feelingId);
        feelingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPickConfig.PICK_REQUEST_CODE) {
            ArrayList<String> paths = data.getStringArrayListExtra("extra_string_array_list");
            if (diaryId != 0) {
                // New photos get id 0; updateEntry writes all photo rows anew.
                ArrayList<DiaryImage> images = new ArrayList<>();
                for (String path : paths) {
                    images.add(new DiaryImage(0, diaryId, path));
                }
                imageAdapter.addEntries(images);
            } else {
                imageAdapter.addPaths(paths);
            }
        }
    }

    @Override
    public void onRemoveClick(int position) {
        if (diaryId != 0) {
            imageAdapter.removeEntry(position);
        } else {
            imageAdapter.removePath(position);
        }
    }

    @Override
    public void onImageClick(int position) {
    }

    @Override
    public void onImageLongClick(int position) {
    }
}
