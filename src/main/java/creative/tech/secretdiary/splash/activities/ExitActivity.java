/*
 * An exit screen that asks the user to confirm leaving, shows a grid of promoted apps, and can
 * open a privacy policy screen. onCreate wires the views and starts loading an interstitial ad.
 * Confirming shows the ad if it is ready, and either way ends in a full-screen thanks dialog whose
 * button sets RESULT_OK and finishes. The app list is filled through refreshData, which nothing in
 * this class calls itself. When online it fetches through ApiLoader, which answers via
 * onAppsLoaded; when offline it parses cached JSON. Both paths share the static lists and links
 * held in AppRepository.
 */
package creative.tech.secretdiary.splash.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.adapter.AppListAdapter;
import creative.tech.secretdiary.splash.horizontalgridview.GridAdapterView;
import creative.tech.secretdiary.splash.horizontalgridview.TwoWayGridView;
import creative.tech.secretdiary.splash.parser.ApiLoader;
import creative.tech.secretdiary.splash.parser.AppInfo;
import creative.tech.secretdiary.splash.parser.AppRepository;
import creative.tech.secretdiary.splash.parser.NetworkChangeReceiver;
import krk.lovediarymemory.lovesceretdairy.main.view.PrivacyPolicyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, ApiLoader.AppsListener {

    private TwoWayGridView appGrid;
    private TextView yesButton;
    private TextView noButton;
    /**
     * Created in onCreate and used both to fetch the exit list and to parse the cached JSON.
     */
    private ApiLoader loader;
    /**
     * A new receiver is built on each onResume and unregistered in the matching onPause, so
     * registrations stay paired.
     */
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout privacyLayout;
    private AppListAdapter appAdapter;
    private InterstitialAd interstitialAd;

    /**
     * Of the listener callbacks, only onAdClosed does more than defer to super. Closing the ad is
     * what moves the user on to the thanks dialog.
     */
    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(
                context.getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showThanksDialog();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    /**
     * Builds a fresh adapter on every call, with compact false and clickable true. The grid is
     * made visible only once there is a list to show.
     */
    private void showApps(ArrayList<AppInfo> list) {
        appGrid.setVisibility(View.VISIBLE);
        appAdapter = new AppListAdapter(this, list, false, true);
        appGrid.setAdapter(appAdapter);
    }

    /**
     * The empty body disables the back key, so the user must choose Yes or No.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The isExit flag picks the exit or splash endpoint. It also comes back in onAppsLoaded,
     * which drops results when it is false.
     */
    private void fetchLinks(final boolean isExit) {
        if (isExit) {
            loader.fetchLink(ExitActivity.this, "app_link/creative_tech_team_exit", isExit);
        } else {
            loader.fetchLink(ExitActivity.this, "app_link/creative_tech_team_splash", isExit);
        }
    }

    /**
     * This must run after setContentView, because every findViewById here reads the inflated
     * activity_exit layout.
     */
    private void initViews() {
        appGrid = (TwoWayGridView) findViewById(R.id.rvAppList);
        yesButton = (TextView) findViewById(R.id.txtYes);
        yesButton.setOnClickListener(this);
        noButton = (TextView) findViewById(R.id.txtNo);
        noButton.setOnClickListener(this);
        privacyLayout  = (LinearLayout) findViewById(R.id.llprivacypolicy);
        privacyLayout.setOnClickListener(this);
        appGrid.setOnItemClickListener(new GridAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(GridAdapterView<?> gridView, View v, int position, long id) {
                try {
                    // The position indexes AppRepository.exitApps. This only matches what is shown
                    // because every showApps call in this class passes that same list.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRepository.exitApps.get(position).getLink())));
                } catch (ActivityNotFoundException e) {
                    // This is reached when no installed activity can handle the VIEW intent for
                    // the link.
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * The offline path reads the cached "exit_json" text and acts only when its "status" is true.
     * optString gives an empty string for a missing key, so earlier acLink or privacyLink values
     * are overwritten only by non-empty ones.
     */
    private void loadAppsFromJson() {
        String json = AppRepository.getCachedJson(ExitActivity.this, "exit_json");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString
                            ("ac_link"))) {
                        AppRepository.acLink = jsonObject.optString("ac_link");
                    }
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString
                            ("privacy_link"))) {
                        AppRepository.privacyLink = jsonObject.optString("privacy_link");
                    }
                    // getJSONArray throws if "data" is missing, and the catch below then leaves
                    // exitApps unchanged. The links above have already been updated by that point.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        AppRepository.exitApps = loader.parseApps(jsonArray);
                        showApps(AppRepository.exitApps);
                    } else {
                        // An empty "data" array still replaces the list and shows the grid, only
                        // with no cells.
                        AppRepository.exitApps = new ArrayList<>();
                        showApps(AppRepository.exitApps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    private void showThanksDialog() {
        final Dialog dialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A factor of 1.0 makes the dialog window the full display size in both directions.
        final double SCREEN_WIDTH_PERCENTAGE = 1.0;
        final double SCREEN_HEIGHT_PERCENTAGE = 1.0;
        int height = (int) (metrics.heightPixels * SCREEN_HEIGHT_PERCENTAGE);
        int width = (int) (metrics.widthPixels * SCREEN_WIDTH_PERCENTAGE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.layout_thanks);

        SpannableStringBuilder strToSpan = new SpannableStringBuilder();
        SpannableString spannableHighlightWord = new SpannableString("Please press done to close.");
        // Characters 13 up to, but not including, 17 are "done" in the message, so changing the
        // text means moving these indices.
        spannableHighlightWord.setSpan(new ForegroundColorSpan(Color.RED), 13, 17, 0);
        strToSpan.append(spannableHighlightWord);

        ((TextView) dialog.findViewById(R.id.thanks_msg)).setText(strToSpan, TextView.BufferType.SPANNABLE);
        TextView doneButton = (TextView) dialog.findViewById(R.id.thankyou_btn);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result is set before finish so the calling activity receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Swallow the back key so the dialog can only be closed with its button
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    private void requestAd() {
        // loadInterstitial runs first in onCreate, so the ad object exists on that path. The null
        // check covers any other caller.
        if (interstitialAd != null) interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtYes) {
            onYesClicked();
        } else if (v.getId() == R.id.txtNo) {
            // The activity finishes without calling setResult, so the caller gets the default
            // RESULT_CANCELED.
            finish();
        } else if (v.getId() == R.id.llprivacypolicy) {
            Intent intent = new Intent(ExitActivity.this,PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both branches end at the thanks dialog, either directly or after the ad through the
     * listener's onAdClosed callback.
     */
    private void onYesClicked() {
        // isLoaded is false while the ad is still loading or after it has failed to load. In those
        // cases the thanks dialog opens straight away.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showThanksDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout must exist before initViews looks up its views, and the ad
        // must be created before requestAd, which does nothing when the ad is null.
        setContentView(R.layout.activity_exit);
        loader = new ApiLoader();

        initViews();
        loadInterstitial(this);
        requestAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isExit) {
        if (isExit) {
            AppRepository.exitApps = apps == null ? new ArrayList<AppInfo>() : apps;
            showApps(AppRepository.exitApps);
        }
    }


    public void refreshData() {
        if (AppRepository.isOnline(this)) {
            // AppRepository.exitApps must be non-null here.
            if (AppRepository.exitApps.size() > 0) showApps(AppRepository.exitApps);
            fetchLinks(true);
        } else {
            loadAppsFromJson();
        }
    }
}
