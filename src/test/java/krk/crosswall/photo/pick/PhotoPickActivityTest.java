/*
 * Runs the photo picker end to end against FakeMediaProvider. A plain host activity starts the
 * picker through the builder, and the test builds the picker from the intent that was started. The
 * test then selects photos, switches folder and presses done, and checks the result intent. The
 * provider's rows decide what the grid and the folder popup list.
 */
package krk.crosswall.photo.pick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        FakeMediaProvider.photos.clear();
        // Registering under the media authority sends the picker's media-store queries to
        // FakeMediaProvider. The list was cleared just before, so rows from an earlier test do not
        // carry over.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // Read access is granted up front so the picker's query does not depend on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Visibility of the selection mark inside the grid cell at the given position.
     */
    private static int markVisibility(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.photo_thumbview_selected).getVisibility();
    }

    @Test
    public void listsFoldersKeepsAtMostMaxCountAndReturnsThePaths() {
        FakeMediaProvider.photos.addAll(Arrays.asList(new String[]{"/dcim/a.jpg", "Camera"},
                new String[]{"/shots/b.jpg", "Screenshots"}, new String[]{"/dcim/c.jpg", "Camera"}));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoPickConfig.PhotoPickBuilder(host).pickMode(PhotoPickConfig.MODE_MULTIPLE)
                .maxCount(2).columnCount(3).themeColor(R.color.colorPrimary).start();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The builder starts the picker for a result with this request code, asserted as a
        // literal.
        assertEquals(10607, started.requestCode);
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, started.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photo_pick_grid);
        // With no folder chosen, the grid shows all three rows.
        assertEquals(3, grid.getCount());

        // Picks c, then a, which reaches the limit of two. The third click, on b, is refused with
        // the max toast.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals(picker.getString(R.string.photo_pick_max, 2), ShadowToast.getTextOfLatestToast());
        // Idling lets the grid redraw its cells so the marks can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, markVisibility(grid, 0));
        assertEquals(View.GONE, markVisibility(grid, 1));

        Button folder = (Button) picker.findViewById(R.id.photo_pick_folder);
        folder.performClick();
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // The popup holds one entry more than the two folders.
        assertEquals(3, popup.getListView().getCount());
        // Entry 2 is Screenshots, and choosing it filters the grid to b alone.
        popup.performItemClick(2);
        assertEquals("Screenshots", folder.getText().toString());
        assertEquals(1, grid.getCount());
        assertEquals("/shots/b.jpg", grid.getItemAtPosition(0));

        picker.findViewById(R.id.photo_pick_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Both picks survive the folder change and come back in the order they were made, not in
        // grid order.
        assertEquals(Arrays.asList("/dcim/c.jpg", "/dcim/a.jpg"),
                result.getStringArrayListExtra("extra_string_array_list"));
    }
}
