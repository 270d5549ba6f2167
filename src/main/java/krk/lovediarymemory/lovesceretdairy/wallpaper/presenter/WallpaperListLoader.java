/*
 * Builds the fixed wallpaper list in memory and hands it to the view synchronously: a photo tile
 * first, then numbered asset names.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.presenter;

import android.content.Context;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.wallpaper.adapter.WallpaperItem;
import krk.lovediarymemory.lovesceretdairy.wallpaper.view.WallpaperView;

public class WallpaperListLoader {
    private WallpaperView view;
    private Context context;

    public WallpaperListLoader(Context context, WallpaperView view) {
        this.context = context;
        this.view = view;
    }

    public void loadWallpapers() {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // Must stay first, because the adapter treats position 0 as the photo-picker tile.
        items.add(new WallpaperItem("take_photo.jpg"));
        // Runs i = 1 to 43, giving 43 wallpapers and 44 items in all; for example i = 7 yields
        // "wall_7-min.jpg".
        for (int i = 1; i < 44; i++) {
            WallpaperItem wallpaperItem = new WallpaperItem(String.format("wall_%s-min.jpg", i));
            items.add(wallpaperItem);
        }

        view.showWallpapers(items);
    }
}
