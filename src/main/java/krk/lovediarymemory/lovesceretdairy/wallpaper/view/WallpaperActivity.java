/*
 * Lets the user set the diary wallpaper either from the bundled grid or from the device gallery,
 * then closes. It receives grid taps as the fragment's listener: a wallpaper tap stores that
 * item's asset file name, while the photo tile launches the picker, whose result arrives in
 * onActivityResult and stores the first chosen path. Both routes load ThemeSettings, change only
 * wallpaperFile, save it through SettingsStore and then call onBackPressed.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.crosswall.photo.pick.PhotoPickConfig;
import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.settings.model.ThemeSettings;
import krk.lovediarymemory.lovesceretdairy.font.FontLoader;
import krk.lovediarymemory.lovesceretdairy.wallpaper.adapter.WallpaperFragment;
import krk.lovediarymemory.lovesceretdairy.wallpaper.adapter.WallpaperItem;

public class WallpaperActivity extends AppCompatActivity
        implements WallpaperFragment.OnWallpaperInteractionListener {
    ImageView backgroundView;
    /**
     * Replaced by the list the picker returns.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void openPhotoPicker() {
        // The picker allows up to 5 images in multiple mode with 3 columns, no camera and no
        // cropping, though only the first result is used.
        PhotoPickConfig.PhotoPickBuilder builder = new PhotoPickConfig.PhotoPickBuilder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIPLE)
                .maxCount(5)
                .columnCount(3)
                .showCamera(false)
                .cropPhoto(false)
                .themeColor(R.color.colorPrimary);
        builder.start();
    }

    @Override
    public void onTakePhotoClicked(WallpaperItem item) {
        this.openPhotoPicker();
    }

    @Override
    public void onWallpaperClicked(WallpaperItem item) {
        ThemeSettings settings = SettingsStore.getInstance(this).loadSettings();
        // Only the bare asset name is stored here, e.g. "wall_5-min.jpg", while the picker route
        // stores a device path in the same field.
        settings.wallpaperFile = item.fileName;
        SettingsStore.getInstance(this).saveSettings(settings);

        onBackPressed();
    }

    public void setupFont() {

        Typeface fontFutara = FontLoader.loadFont(this, FontLoader.fontFutara);
        FontLoader.applyTypeface(this.findViewById(R.id.main), fontFutara);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checking both codes means a cancelled pick or another activity's result leaves the
        // settings untouched.
        if (resultCode == RESULT_OK && requestCode == PhotoPickConfig.PICK_REQUEST_CODE) {
            // The picker returns the chosen paths under this extra key.
            selectedPaths = data.getStringArrayListExtra("extra_string_array_list");

            ThemeSettings settings = SettingsStore.getInstance(this).loadSettings();
            // Only the first selected path becomes the wallpaper.
            settings.wallpaperFile = selectedPaths.get(0);
            SettingsStore.getInstance(this).saveSettings(settings);

            onBackPressed();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onEnterAnimationComplete() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_wallpaper);
        this.initToolbar();
        this.backgroundView = (ImageView) this.findViewById(R.id.ivBG);
        // Runs after setContentView because it looks up the R.id.main view to apply the Futura
        // typeface.
        this.setupFont();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
