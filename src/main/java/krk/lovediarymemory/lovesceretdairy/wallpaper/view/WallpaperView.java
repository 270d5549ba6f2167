/*
 * Receives the loaded wallpaper list; WallpaperFragment implements it to fill its grid.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.view;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.wallpaper.adapter.WallpaperItem;

public interface WallpaperView {
    void showWallpapers(ArrayList<WallpaperItem> items);
}
