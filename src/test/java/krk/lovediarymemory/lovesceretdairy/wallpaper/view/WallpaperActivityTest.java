/*
 * Checks that a wallpaper chosen on its screen becomes the home screen's background. Each test
 * starts MainActivity, opens the wallpaper screen through the home menu item and taps one grid
 * cell. It then resumes home and uses reflection to read the model field of the Glide request kept
 * as the background view's tag. FakeMediaProvider's photo list is cleared before each test, so any
 * picked photo is one the test added.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;
import krk.crosswall.photo.pick.FakeMediaProvider;
import krk.crosswall.photo.pick.PhotoPickActivity;
import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.main.view.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    /**
     * Kept as a controller rather than an activity so homeWallpaper() can pause and resume it.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        FakeMediaProvider.photos.clear();
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the wallpaper screen from the home menu and taps the grid cell at position. */
    private WallpaperActivity openAndTap(int position) {
        shadowOf(home.get()).clickMenuItem(R.id.action_wallpaper);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        // Drains posted main-thread work so the grid has bound its items before a holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The <fragment> tag gives the fragment's root view, the grid, its own id.
        RecyclerView grid = (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentById(R.id.wallpaper_fragment).getView();
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, and this
        // line would then throw.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return screen;
    }

    /** What Glide was asked to load into the home screen's background after it resumes. */
    private Object homeWallpaper() throws Exception {
        // The pause and resume cycle lets home read the newly stored choice before its tag is
        // inspected.
        home.pause().resume();
        Object request = home.get().findViewById(R.id.ivBG).getTag();
        // getDeclaredField searches only the request's own class, not its superclasses, so that
        // class must declare model itself.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void aChosenWallpaperIsKeptAndShownAtHome() throws Exception {
        // Cell 2 gives wall_2-min.jpg; the settings keep the bare file name, while home loads the
        // matching android_asset URI.
        WallpaperActivity screen = openAndTap(2);
        assertEquals("wall_2-min.jpg", SettingsStore.getInstance(screen).loadSettings().wallpaperFile);
        assertTrue(screen.isFinishing());
        assertEquals("file:///android_asset/wallpaper/wall_2-min.jpg", homeWallpaper());
    }

    @Test
    public void aPickedPhotoBecomesTheWallpaper() throws Exception {
        // One fake photo as a path and folder pair, served under the media authority with read
        // permission granted, so cell 0 can open the picker.
        FakeMediaProvider.photos.add(new String[]{"/dcim/a.jpg", "Camera"});
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperActivity screen = openAndTap(0);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, started.intent).setup().get();
        ((GridView) picker.findViewById(R.id.photo_pick_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.photo_pick_done).performClick();
        // Hands the picker's result code and intent back to the wallpaper screen as the system
        // would.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertTrue(screen.isFinishing());
        assertEquals("/dcim/a.jpg", homeWallpaper());
    }
}
