package creative.tech.secretdiary.splash.pubads;

import android.content.Context;
import android.os.AsyncTask;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.parser.ApiLoader;
import creative.tech.secretdiary.splash.parser.AppRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a publisher's house ads from the promo server: base URL + "ads/" + publisher id, answered
 * as {"status", "data": [ads]}.
 */
public class PublisherAdLoader {

    public interface AdsListener {
        void onAdsLoaded(ArrayList<PublisherAd> ads);
    }

    /**
     * Keeps the raw answer as "ads_json" and hands the ads of an answer whose status is true to
     * the screen on the main thread; any failure hands null.
     */
    public <A extends Context & AdsListener> void load(final A screen, String publisherId) {
        final String url = screen.getString(R.string.promo_base_url) + "ads/" + publisherId;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ApiLoader.httpGet(url);
            }

            @Override
            protected void onPostExecute(String answer) {
                ArrayList<PublisherAd> ads = null;
                if (answer != null) {
                    AppRepository.saveJson(screen, "ads_json", answer);
                    try {
                        JSONObject json = new JSONObject(answer);
                        if (json.getBoolean("status")) {
                            ads = parseAds(json.getJSONArray("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                screen.onAdsLoaded(ads);
            }
        }.execute();
    }

    /**
     * Each ad is {"name", "image", "link"}; an ad without one of them fails the whole list.
     */
    public ArrayList<PublisherAd> parseAds(JSONArray data) throws JSONException {
        ArrayList<PublisherAd> ads = new ArrayList<PublisherAd>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject ad = data.getJSONObject(i);
            ads.add(new PublisherAd(ad.getString("name"), ad.getString("image"), ad.getString("link")));
        }
        return ads;
    }
}
