package krk.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;

/**
 * Options of the photo picker and the builder that opens it.
 */
public class PhotoPickConfig {

    public static final int MODE_MULTIPLE = 2;

    /** start() opens the picker for a result under this request code. */
    public static final int PICK_REQUEST_CODE = 10607;

    /**
     * The grid position whose selected mark PhotoThumbView.bind shows; the picker sets it before
     * each bind.
     */
    public static int selectedIndex = -1;

    static final String EXTRA_MAX_COUNT = "extra_max_count";
    static final String EXTRA_COLUMN_COUNT = "extra_column_count";
    static final String EXTRA_THEME_COLOR = "extra_theme_color";

    public static class PhotoPickBuilder {
        private final Activity activity;
        private final Intent intent;

        public PhotoPickBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, PhotoPickActivity.class);
        }

        /** The picker has only MODE_MULTIPLE, which picks up to maxCount photos. */
        public PhotoPickBuilder pickMode(int mode) {
            return this;
        }

        public PhotoPickBuilder maxCount(int count) {
            intent.putExtra(EXTRA_MAX_COUNT, count);
            return this;
        }

        public PhotoPickBuilder columnCount(int count) {
            intent.putExtra(EXTRA_COLUMN_COUNT, count);
            return this;
        }

        /** The picker has no camera cell, so only false is supported. */
        public PhotoPickBuilder showCamera(boolean show) {
            return this;
        }

        /** The picker has no crop step, so only false is supported. */
        public PhotoPickBuilder cropPhoto(boolean crop) {
            return this;
        }

        /** A colour resource id for the picker's bar. */
        public PhotoPickBuilder themeColor(int colorRes) {
            intent.putExtra(EXTRA_THEME_COLOR, colorRes);
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
