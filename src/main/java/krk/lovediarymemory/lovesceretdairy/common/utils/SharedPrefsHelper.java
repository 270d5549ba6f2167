/*
 * Reads and writes strings in named private preference files through one shared instance created
 * on first use. When the context is null, reads return "" and writes do nothing; a missing key
 * also reads as "".
 */
package krk.lovediarymemory.lovesceretdairy.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("NewApi")
public class SharedPrefsHelper {

    private static SharedPrefsHelper instance;

    private SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getInstance() {
        if (null == instance) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    public String getString(Context context, String prefs, String key) {
        if (null == context) {
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void putString(Context context, String prefs, String key, String value) {
        if (null == context) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        // The apply call updates memory at once and writes to disk in the background, so a
        // following getString sees the value.
        sp.edit().putString(key, value).apply();
    }
}
