package krk.crosswall.photo.pick.listener;

import java.util.List;

import krk.crosswall.photo.pick.model.PhotoItem;

/**
 * The PhotoPickListener that can get picked photo
 */
public interface PhotoPickListener extends PickListenerBase {

    /**
     * The callback method
     *
     * @param photos The Photo with Model
     */
    void onPhotosPicked(List<PhotoItem> photos);

    /**
     * The callback method
     *
     * @param path The pick path
     */
    void onPhotoPicked(String path);
}
