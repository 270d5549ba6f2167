package krk.crosswall.photo.pick.model;

import java.util.ArrayList;

/**
 * One photo folder: its name and the paths of the photos in it.
 */
public class PhotoItem {
    public String name;
    public ArrayList<String> paths = new ArrayList<>();

    public PhotoItem(String name) {
        this.name = name;
    }
}
