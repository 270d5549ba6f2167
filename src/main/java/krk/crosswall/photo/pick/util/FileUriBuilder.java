package krk.crosswall.photo.pick.util;

import android.net.Uri;

/**
 * Builds a Uri for a local path under the given scheme, for example build("/sdcard/a.jpg", "file").
 */
public class FileUriBuilder {

    public static Uri build(String path, String scheme) {
        return new Uri.Builder().scheme(scheme).authority("").path(path).build();
    }
}
