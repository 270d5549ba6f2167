/*
 * Runs the app's landing screen: a grid of promoted apps, several ad formats, a timed rate dialog,
 * and a start button that leads into the diary. onCreate builds the AdMob and publisher
 * interstitials and the loaders, binds the views, starts the native ad, runs the one-time link
 * task, asks for storage permissions on Android M and later, and schedules the rate dialog. App
 * and ad lists arrive either through the loader callbacks onAppsLoaded and onAdsLoaded or, when
 * offline, from cached JSON. Both paths store them in static fields of AppRepository and
 * PublisherInterstitial, which other screens share. Results from the exit screen (request 3) and
 * from the diary screen (request 147) either finish this activity or start a publisher
 * interstitial.
 */
package creative.tech.secretdiary.splash.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.adapter.SplashAdapter;
import creative.tech.secretdiary.splash.task.SplashLinkTask;
import creative.tech.secretdiary.splash.parser.ApiLoader;
import creative.tech.secretdiary.splash.parser.AppInfo;
import creative.tech.secretdiary.splash.parser.AppRepository;
import creative.tech.secretdiary.splash.parser.NetworkChangeReceiver;
import creative.tech.secretdiary.splash.pubads.PublisherAd;
import creative.tech.secretdiary.splash.pubads.PublisherAdLoader;
import creative.tech.secretdiary.splash.pubads.PublisherInterstitial;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.main.view.MainActivity;
import krk.lovediarymemory.lovesceretdairy.passcode.PassCodeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener,
		ApiLoader.AppsListener, PublisherAdLoader.AdsListener {

	/**
	 * Grid of promoted apps; it stays hidden until showApps gives it an adapter.
	 */
	RecyclerView appsRecyclerView;
	/**
	 * Fetches app lists over the network and parses JSON arrays into AppInfo; fetched lists come
	 * back through onAppsLoaded.
	 */
	private ApiLoader appLinkLoader;
	private SplashAdapter appsAdapter;
	private ImageView bannerView;
	private LinearLayout adUnitView;
	/**
	 * Host for the native ad; its children are replaced each time an ad loads.
	 */
	private LinearLayout nativeAdContainer;
	private  com.facebook.ads.NativeAd nativeAd;
	private InterstitialAd admobInterstitial;
	private PublisherAdLoader publisherAdLoader;

	/**
	 * Shows itself as soon as it finishes loading (see setupPublisherInterstitial), so calling
	 * load() means load and then show.
	 */
	private PublisherInterstitial publisherInterstitial;
	/**
	 * A new receiver is made in each onResume and unregistered in onPause, so it is registered
	 * only while this screen is resumed.
	 */
	private NetworkChangeReceiver networkReceiver;

	RecyclerView.LayoutManager layoutManager;
	private AppRepository splashConfig;
	/**
	 * Preference file named after the package; it holds the "gm" flag that fetchSplashData reads.
	 */
	static SharedPreferences appPrefs;
	static SharedPreferences.Editor appPrefsEditor;
	/**
	 * "gm" state: empty when never written, "0" while the link task is still pending, "1" once it
	 * has been started.
	 */
	String gmFlag;
	/**
	 * Compared with zero in fetchSplashData; nothing in this class changes it, so only the stored
	 * flag decides there.
	 */
	private int sessionCount = 0;
	/**
	 * The five stars are looked up again each time showRateDialog builds a dialog.
	 */
	LikeButton starOne;
	LikeButton starTwo;
	LikeButton starThree;
	LikeButton starFour;
	LikeButton starFive;





	/**
	 * Starts SplashLinkTask with the app name at most once while the "gm" preference keeps its
	 * value. Example: on a first offline launch the flag goes from "" to "0" and no task runs; on
	 * the next online launch the task starts and the flag becomes "1".
	 */
	private void fetchSplashData(String appName) {
		appPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		gmFlag = appPrefs.getString("gm", "");

		if (sessionCount == 0 && gmFlag.equals("")) {
			// commit() writes synchronously, so the re-read below already sees "0".
			SharedPreferences.Editor editor = appPrefs.edit();
			editor.putString("gm", "0");
			editor.commit();
			gmFlag = appPrefs.getString("gm", "");
		}

		// The link task runs only once; the "gm" preference records that it was started
		if (AppRepository.isOnline(this)) {

			 // If execute throws, the write of "1" is skipped and the flag stays "0", so the next
			 // call tries again.
			 try {
				 if (gmFlag.equals("0")) {
					 new SplashLinkTask(getApplicationContext()).execute(appName);
					 // The flag is written as soon as the task is started, not when it finishes.
					 appPrefsEditor = appPrefs.edit();
					 appPrefsEditor.putString("gm", "1");
					 appPrefsEditor.commit();
				 }
			 }catch (Exception e){}
		}
	}

	/**
	 * Adds a permission that is not granted to the list and returns false only when it is missing
	 * and no rationale should be shown, as on a first request. Below Android M it always returns
	 * true and leaves the list unchanged.
	 */
	private boolean addMissingPermission(List<String> missingPermissionList,
										   String permission) {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missingPermissionList.add(permission);
				// Check for Rationale Option

				if (!shouldShowRequestPermissionRationale(permission))
					result = false;
			}
		}
		return result;
	}

	/**
	 * Builds a new adapter on each call, replacing any earlier list in the grid.
	 */
	private void showApps(ArrayList<AppInfo> apps) {
		appsRecyclerView.setVisibility(View.VISIBLE);
		appsAdapter = new SplashAdapter(this, apps);
		appsRecyclerView.setAdapter(appsAdapter);
	}

	/**
	 * The rateClicked check happens when the dialog is scheduled, not when it appears two seconds
	 * later.
	 */
	private void scheduleRateDialog() {
		if (!AppRepository.rateClicked) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showRateDialog();
				}
			}, 2000);
		}
	}

	/**
	 * Full-screen translucent dialog. The rate button opens the store and dismisses the dialog,
	 * the close icon only dismisses it, and the stars fill in by themselves.
	 */
	private void showRateDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The dialog window is exactly the display size, for example 1080 x 1920.
		int height = metrics.heightPixels;
		// The dialog window is sized to these display pixels so it covers the whole screen.
		int width = metrics.widthPixels;
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.layout_rate);
		TextView rate_txt = (TextView) dialog.findViewById(R.id.durec_rate_msg);
		// app_name_rate is a format string that takes the app name as its argument.
		rate_txt.setText(String.format(getString(R.string.app_name_rate), getString(R.string.app_name)));
		ImageView rate_close_btn = (ImageView) dialog.findViewById(R.id.durec_rate_close);
		rate_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		TextView rate_btn = (TextView) dialog.findViewById(R.id.durec_rate_btn);
		rate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPlayStoreRate();
				dialog.dismiss();
			}
		});
		ImageView rate_hand = (ImageView) dialog.findViewById(R.id.durec_rate_hand);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rate_anim);
		rate_hand.setAnimation(anim);
		starOne = (LikeButton) dialog.findViewById(R.id.durec_rate_star_one);
		starTwo = (LikeButton) dialog.findViewById(R.id.durec_rate_star_two);
		starThree = (LikeButton) dialog.findViewById(R.id.durec_rate_star_three);
		starFour = (LikeButton) dialog.findViewById(R.id.durec_rate_star_four);
		starFive = (LikeButton) dialog.findViewById(R.id.durec_rate_star_five);
		// Fills the stars one after another, then locks them
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// The handlers are nested, so each 150 ms delay counts from the previous step: star
			// one fills at 0 ms, two at 150, three at 300, four at 450 and five at 600. After
			// that, all five are made unclickable.
			starOne.callOnClick();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						starTwo.callOnClick();
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								starThree.callOnClick();
							}
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
										starFour.callOnClick();
									}
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
												starFive.callOnClick();
												starOne.setClickable(false);
												starTwo.setClickable(false);
												starThree.setClickable(false);
												starFour.setClickable(false);
												starFive.setClickable(false);
											}
										}
									}, 150);
								}
							}, 150);
						}
					}, 150);
				}
			}, 150);
		} else {
			// Before API 15, callOnClick does not exist, so performClick drives the same chain.
			starOne.performClick();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					starTwo.performClick();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							starThree.performClick();
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									starFour.performClick();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											starFive.performClick();
											starOne.setClickable(false);
											starTwo.setClickable(false);
											starThree.setClickable(false);
											starFour.setClickable(false);
											starFive.setClickable(false);
										}
									}, 150);
								}
							}, 150);
						}
					}, 150);
				}
			}, 150);
		}
		// Consumes the back key, so back never cancels this dialog even though it is cancelable;
		// only the close icon or the rate button dismisses it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				return (keyCode == KeyEvent.KEYCODE_BACK);
			}
		});
		dialog.show();
	}

	private void setupRecyclerView() {
		appsRecyclerView.setHasFixedSize(true);
		// Three columns, scrolling vertically.
		layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		appsRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * false marks the splash list, so the result reaches onAppsLoaded with isExit false and is
	 * shown.
	 */
	private void openSplashLink() {
		appLinkLoader.fetchLink(this, "app_link/creative_tech_team_splash", false);
	}

	/**
	 * true marks the exit list, which onAppsLoaded only stores.
	 */
	private void openExitLink() {
		appLinkLoader.fetchLink(this, "app_link/creative_tech_team_exit", true);
	}

	/**
	 * Offline path for the app grid. ac_link and privacy_link overwrite AppRepository only when
	 * they are non-empty, so earlier values are kept otherwise. A missing "data" array throws
	 * after the links are stored; the error is logged and the grid is not filled.
	 */
	private void loadSplashJson() {
		String linkJson = AppRepository.getCachedJson(this, "splash_json");
		if (!TextUtils.isEmpty(linkJson)) {
			try {
				JSONObject jsonResponse = new JSONObject(linkJson);

				if (jsonResponse.optString("ac_link")!=null && !TextUtils.isEmpty(jsonResponse.optString("ac_link"))) {
					AppRepository.acLink=jsonResponse.optString("ac_link");
				}

				if (jsonResponse.optString("privacy_link")!=null && !TextUtils.isEmpty(jsonResponse.optString("privacy_link"))) {
					AppRepository.privacyLink=jsonResponse.optString("privacy_link");
				}

				JSONArray apps = jsonResponse.getJSONArray("data");
				// An empty array leaves the grid as it was.
				if (apps.length() != 0) {
					ArrayList<AppInfo> appsData = appLinkLoader.parseApps(apps);
					showApps(appsData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private InterstitialAd createAdmobInterstitial() {
		InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloads after each close so the next start tap can show a fresh ad.
				loadAdmobInterstitial();
			}

			@Override
			public void a() {
			}

			@Override
			public void onAdLoaded() {
			}
		});
		return interstitial;
	}

	/**
	 * admobInterstitial must already exist; onCreate creates it just before the first call.
	 */
	private void loadAdmobInterstitial() {
		admobInterstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * If no ad is loaded yet, nothing is shown and nothing waits for one.
	 */
	private void showAdmobInterstitialIfLoaded() {
		if (admobInterstitial != null && admobInterstitial.isLoaded()) {
			admobInterstitial.show();
		}
	}

	/**
	 * Writes the banner image as PNG to image.png in the external cache, replacing any earlier
	 * file. It then offers it with the store link through a share chooser. Any write failure is
	 * rethrown unchecked, so the chooser is not opened.
	 */
	private void shareImage() {
		android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				 R.mipmap.splash_banner);

		File file = new File(getExternalCacheDir() + "/image.png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(intent, "Share Image using"));
	}

	/**
	 * AppRepository.acLink is filled from cached JSON or elsewhere; if no activity can open it, a
	 * toast is shown instead.
	 */
	private void openAcLink() {
		Uri uri = Uri.parse(AppRepository.acLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}

	private void requestStoragePermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Marshmallow+
			List<String> reasons = new ArrayList<>();
			// Collects each storage permission not yet granted; a request goes out only when at
			// least one is missing.
			List<String> permissions = new ArrayList<>();

			if (!addMissingPermission(permissions,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				reasons.add("Read Storage");
			}
			if (!addMissingPermission(permissions,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				reasons.add("Read Storage");
			}

			// Request code 124 is handled in onRequestPermissionsResult, which closes the screen
			// if either permission is refused.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]),
						124);
				return;
			} else
				Log.d("ABSOLUTE", "c");
		}
	}

	/**
	 * Results arrive through onAdsLoaded.
	 */
	private void loadPublisherAds()
	{
		publisherAdLoader.load(this, AppRepository.publisherId);
	}

	/**
	 * Offline path for publisher ads. It reads the cached "ads_json", needs "status" to be true
	 * and a non-empty "data" array, and stores the parsed list in the static
	 * PublisherInterstitial.ads, with null turned into an empty list. A missing "status" throws,
	 * and the error is logged.
	 */
	private void loadAdsJson()
	{
		String linkJson = AppRepository.getCachedJson(this, "ads_json");
		if (!TextUtils.isEmpty(linkJson))
		{
			try
			{
				JSONObject jsonResponse = new JSONObject(linkJson);
				if (jsonResponse.getBoolean("status"))
				{
					JSONArray ads = jsonResponse.getJSONArray("data");
					if (ads.length() != 0)
					{
						ArrayList<PublisherAd> publisherAds = publisherAdLoader.parseAds(ads);
						PublisherInterstitial.ads = (publisherAds == null ? new ArrayList<PublisherAd>() : publisherAds);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setupPublisherInterstitial()
	{
		publisherInterstitial = new PublisherInterstitial(this);
		publisherInterstitial.setListener(new PublisherInterstitial.Listener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				Log.e("adload finish"," ");
				// Showing on load means startPublisherLoad leads straight to a displayed ad.
				publisherInterstitial.show();
			}

			@Override
			public void onAdFailed(String error)
			{
				super.onAdFailed(error);
				Log.e("error"," "+error);
			}

			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
			}
		});
	}

	private void startPublisherLoad()
	{
		// Skips loading when an ad is already loaded.
		if (publisherInterstitial != null && !publisherInterstitial.isLoaded())
		{
			Log.e("adload start"," ");
			publisherInterstitial.load();
		}
	}

	/**
	 * Requests a native ad for the placement ID in native_fb. On load, it inflates ad_unit into
	 * the container in place of any earlier ad and binds the title, social context, body, call to
	 * action, icon, media and AdChoices. Load errors, clicks and impressions are not acted on.
	 */
	public void loadNativeAd(){

		nativeAd = new com.facebook.ads.NativeAd(SplashActivity.this,getResources().getString(R.string.native_fb));
		nativeAd.setAdListener(new com.facebook.ads.AdListener()
		{
			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad)
			{
				LayoutInflater inflater = LayoutInflater.from( SplashActivity.this );
				// Inflated against the container for layout params but not attached, so addView
				// below attaches it exactly once.
				adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);

				if (nativeAdContainer != null) {
					nativeAdContainer.removeAllViews();
				}
				nativeAdContainer.addView(adUnitView);

				ImageView adIcon = adUnitView.findViewById(R.id.native_ad_icon);
				TextView adTitle = adUnitView.findViewById(R.id.native_ad_title);
				com.facebook.ads.MediaView adMedia = adUnitView.findViewById(R.id.native_ad_media);
				TextView adSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
				TextView adBody = adUnitView.findViewById(R.id.native_ad_body);
				Button adCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

				adTitle.setText(nativeAd.getAdTitle());
				adSocialContext.setText(nativeAd.getAdSocialContext());
				adBody.setText(nativeAd.getAdBody());
				adCallToAction.setText(nativeAd.getAdCallToAction());

				com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

				adMedia.setNativeAd(nativeAd);

				LinearLayout adChoicesContainer =  adUnitView.findViewById( R.id.ad_choices_container);
				com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(SplashActivity.this, nativeAd, true);
				adChoicesContainer.addView(adChoicesView);

				// Only the title and the call-to-action button are passed as clickable.
				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(adTitle);
				clickableViews.add(adCallToAction);

				nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error)
			{

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad)
			{

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad)
			{

			}

		});

		nativeAd.loadAd();
	}

	@Override
	public void onAdsLoaded(ArrayList<PublisherAd> ads)
	{
		// Null or empty input becomes an empty list, so PublisherInterstitial.ads is non-null
		// after this callback.
		PublisherInterstitial.ads = (ads == null || ads.size() <= 0)? new ArrayList<PublisherAd>() : ads;
	}

	@Override
	public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isExit)
	{
		// Exit lists are only stored, for later use; splash lists are stored and shown right away.
		if (isExit)
		{
			AppRepository.exitApps = (apps == null? new ArrayList<AppInfo>() : apps);
		} else
		{
			AppRepository.apps = (apps == null? new ArrayList<AppInfo>() : apps);
			showApps(AppRepository.apps);
		}
	}

	/**
	 * Online: it fetches publisher ads and the splash link, hides the banner, fetches the exit
	 * list only if it is empty, and shows cached apps if any, else requests the splash list.
	 * Offline: it reads both caches and shows the banner. AppRepository.exitApps and apps are
	 * dereferenced, so they must already be non-null.
	 */
	public void checkAdsAndLoad()
	{
		if (AppRepository.isOnline(this))
		{
			loadPublisherAds();
			openSplashLink();
			bannerView.setVisibility(View.INVISIBLE);

			if (AppRepository.exitApps.size() <= 0) {
				openExitLink();
			}

			if (AppRepository.apps.size() > 0) {
				showApps(AppRepository.apps);
			} else {
				openSplashLink();
			}
		} else
		{
			loadAdsJson();
			loadSplashJson();
			bannerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 124: {
				// Marshmallow Runtime Permissions
				Map<String, Integer> permissionResult = new HashMap<>();
				// Both entries start as granted, so a permission left out of this request because
				// it was granted earlier still counts as granted. Example: only WRITE is asked for
				// and denied, so READ stays granted, WRITE is denied, and the screen shows a toast
				// and closes.
				permissionResult.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				permissionResult.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

				for (int i = 0; i < permissions.length; i++) {
					permissionResult.put(permissions[i], grantResults[i]);
				}

				// Both keys are always present because of the prefill, so unboxing here cannot
				// meet null.
				if (permissionResult.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && permissionResult.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					Log.d("ABSOLUTE", "d");
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings"
								, Toast.LENGTH_LONG).show();
						this.finish();
					}
				}
				break;
			}
			// Share request: a grant runs shareImage; a refusal asks again for read access while
			// it is still not granted.
			case 1001:
			{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					shareImage();
				} else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
					requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 3 is the exit screen; RESULT_OK from it closes this screen too.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3) {
				finish();
			}
		}
		// Returning from the diary screen starts a publisher interstitial, whatever its result
		// code.
		if (requestCode==147){
			Log.e("Publisher ","147");
			startPublisherLoad();
		}
	}

	public void openPlayStoreRate(){
		// Set before launching, so even a failed launch stops later rate dialogs from being
		// scheduled.
		AppRepository.rateClicked = true;
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed()
	{

		// super is not called, so back never closes this screen directly; closing goes through the
		// exit screen and onActivityResult.
		startActivityForResult(new Intent(SplashActivity.this, ExitActivity.class), 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.ll_Start:

				Intent nextScreen;

				// A non-empty saved customTheme routes to PassCodeActivity with action_pass_code
				// 1; otherwise it routes straight to MainActivity.
				String keySaved = SettingsStore.getInstance(this).loadSettings().customTheme;
				if (CommonUtils.isEmpty(CommonUtils.firstNonEmpty(keySaved, ""))) {
					Log.e("mCall", "FromSplash MainActivity");
					nextScreen = new Intent(SplashActivity.this, MainActivity.class);
				} else {
					Log.e("mCall", "FromSplash PassCodeActivity");
					nextScreen = new Intent(SplashActivity.this, PassCodeActivity.class).putExtra("action_pass_code", 1);
				}

				// Started for result 147 so that coming back triggers startPublisherLoad; the
				// AdMob interstitial, if ready, is shown right after the launch.
				startActivityForResult(nextScreen, 147);
				showAdmobInterstitialIfLoaded();
				break;

			case R.id.ll_Mycreation:

				// The link opens only when a connection is reported.
				if (AppRepository.isOnline(this))
				{
					openAcLink();
				} else
				{
					Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		// The interstitial must be created before loadAdmobInterstitial, which dereferences it.
		admobInterstitial = createAdmobInterstitial();
		loadAdmobInterstitial();

		setupPublisherInterstitial();
		appLinkLoader = new ApiLoader();
		publisherAdLoader = new PublisherAdLoader();
		splashConfig = AppRepository.getInstance(this);
		// Views are bound before loadNativeAd and setupRecyclerView, which use the container and
		// the grid.
		appsRecyclerView = (RecyclerView) findViewById(R.id.rv_splash_apps);
		bannerView = (ImageView) findViewById(R.id.banner);
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		loadNativeAd();

		setupRecyclerView();
		// The app name passed here is the argument for SplashLinkTask.
		fetchSplashData(getResources().getString(R.string.app_name));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestStoragePermissions();
		}

		// Scheduled last; the dialog appears about two seconds after onCreate unless a rate click
		// has already been recorded.
		scheduleRateDialog();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume; unregistering without that registration would
		// throw.
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A fresh receiver bound to this activity is registered for connectivity broadcasts on
		// each resume.
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

}
