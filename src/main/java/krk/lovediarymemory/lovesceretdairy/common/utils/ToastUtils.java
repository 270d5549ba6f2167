/*
 * Shows one toast at a time: each new toast cancels the previous one, kept in a static field. The
 * gravity sets the offset: CENTER has none, TOP moves the toast 64 dp, and any other gravity uses
 * +64 dp.
 */
package krk.lovediarymemory.lovesceretdairy.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	private static Toast lastToast;

	public static void showToast(Context context, CharSequence message) {
		showToastAt(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM);
	}

	public static void showToastAt(Context context, CharSequence message, int duration, int gravity) {
		if (context != null) {
			if (lastToast != null) {
				lastToast.cancel();
				lastToast = null;
			}
			lastToast = Toast.makeText(context, message, duration);
			if (gravity == Gravity.CENTER) {
				lastToast.setGravity(gravity, 0, 0);
			} else if (gravity == Gravity.TOP) {
				// The offset is negated for TOP, while other gravities use the positive 64 dp
				// value below.
				lastToast.setGravity(gravity, 0, (int) DisplayUtils.dpToPx(context, 64) * (-1));
			} else {
				lastToast.setGravity(gravity, 0, (int) DisplayUtils.dpToPx(context, 64));
			}
			lastToast.show();
		}
	}
}
