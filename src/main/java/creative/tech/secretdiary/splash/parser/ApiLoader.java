package creative.tech.secretdiary.splash.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import creative.tech.secretdiary.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the splash and exit app lists from the promo server (the promo_base_url string).
 */
public class ApiLoader {

    public interface AppsListener {
        void onAppsLoaded(ArrayList<AppInfo> apps, boolean isExit);
    }

    /**
     * GETs base URL + path in the background. On the main thread it keeps the raw answer under
     * "exit_json" or "splash_json", takes the links of an answer whose status is true, and hands
     * its apps to the screen; any failure hands null.
     */
    public <A extends Context & AppsListener> void fetchLink(final A screen, String path, final boolean isExit) {
        final String url = screen.getString(R.string.promo_base_url) + path;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return httpGet(url);
            }

            @Override
            protected void onPostExecute(String answer) {
                ArrayList<AppInfo> apps = null;
                if (answer != null) {
                    AppRepository.saveJson(screen, isExit ? "exit_json" : "splash_json", answer);
                    try {
                        JSONObject json = new JSONObject(answer);
                        if (json.getBoolean("status")) {
                            if (!TextUtils.isEmpty(json.optString("ac_link"))) {
                                AppRepository.acLink = json.optString("ac_link");
                            }
                            if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
                                AppRepository.privacyLink = json.optString("privacy_link");
                            }
                            apps = parseApps(json.getJSONArray("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                screen.onAppsLoaded(apps, isExit);
            }
        }.execute();
    }

    /**
     * Each app is {"name", "icon", "link"}; an app without one of them fails the whole list.
     */
    public ArrayList<AppInfo> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppInfo(app.getString("name"), app.getString("icon"), app.getString("link")));
        }
        return apps;
    }

    /**
     * The body of a 200 answer, or null. Runs on a background thread.
     */
    public static String httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
