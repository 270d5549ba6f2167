/*
 * Runs one fire-and-forget request off the main thread: execute(appName) builds a JSON body, sends
 * it and waits only for the status line. Failures are printed and dropped, so the caller learns
 * nothing either way.
 */
package creative.tech.secretdiary.splash.task;

import android.content.Context;
import android.os.AsyncTask;

import creative.tech.secretdiary.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports this install to the promo server: POSTs {"app_name", "package"} to base URL +
 * "app_install". SplashActivity's "gm" preference makes it run once; the answer is not used.
 */
public class SplashLinkTask extends AsyncTask<String, Void, Void> {

    private String url;
    private String packageName;

    /**
     * Both values are read from the Context here, on the caller's thread, so doInBackground works
     * only on plain strings.
     */
    public SplashLinkTask(Context context) {
        url = context.getString(R.string.promo_base_url) + "app_install";
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... appName) {
        HttpURLConnection connection = null;
        try {
            byte[] body = new JSONObject()
                    .put("app_name", appName[0])
                    .put("package", packageName)
                    .toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // Needed before getOutputStream, which otherwise refuses to open a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Reading the status code makes the connection finish the request and wait for the
            // answer; the code itself is discarded.
            connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
