/*
 * Turns on the view's drawing cache and returns its bitmap; the cache stays on after the call.
 */
package krk.lovediarymemory.lovesceretdairy.view.capture;

import android.graphics.Bitmap;
import android.view.View;

public class ViewCapture {
    public static Bitmap capture(View view) {
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }
}
