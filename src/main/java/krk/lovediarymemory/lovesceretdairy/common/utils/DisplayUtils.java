package krk.lovediarymemory.lovesceretdairy.common.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to pixels for the context's display.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
