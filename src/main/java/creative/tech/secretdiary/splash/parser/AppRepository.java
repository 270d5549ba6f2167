package creative.tech.secretdiary.splash.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * What the splash and exit screens share: the links and app lists of the promo server's last
 * answers, and the raw answers kept for offline launches.
 */
public class AppRepository {

    public static boolean rateClicked = false;
    // ac_link and privacy_link of the promo server's answers replace these.
    public static String acLink = "";
    public static String privacyLink = "";
    // The publisher whose house ads the promo server lists.
    public static String publisherId = "creative_tech_team";
    public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<AppInfo>();

    private static AppRepository instance;
    private SharedPreferences prefs;

    private AppRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("promo_cache", Context.MODE_PRIVATE);
    }

    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The answer last kept under the key ("splash_json", "exit_json" or "ads_json"), or "" when
     * none was kept.
     */
    public static String getCachedJson(Context context, String key) {
        return getInstance(context).prefs.getString(key, "");
    }

    public static void saveJson(Context context, String key, String json) {
        getInstance(context).prefs.edit().putString(key, json).apply();
    }
}
