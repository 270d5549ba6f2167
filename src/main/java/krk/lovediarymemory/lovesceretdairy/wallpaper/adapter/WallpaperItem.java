/*
 * Holds one grid entry's asset file name; the no-argument constructor sets it to "wall".
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.adapter;

public class WallpaperItem {
    public String fileName;

    public WallpaperItem() {
        this.fileName = "wall";
    }

    public WallpaperItem(String fileName) {
        this.fileName = fileName;
    }
}
