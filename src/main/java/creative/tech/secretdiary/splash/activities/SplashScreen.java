package creative.tech.secretdiary.splash.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import creative.tech.secretdiary.R;

public class SplashScreen extends AppCompatActivity {

    /**
     * adLoadPending is true from the ad request until SplashActivity is started or this screen is
     * destroyed. Whichever path clears it first wins, so SplashActivity is started at most once.
     */
    InterstitialAd interstitialAd;
    boolean adLoadPending = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showSplashLayout();
    }

    private void showSplashLayout(){

        setContentView(R.layout.spash_screen);
        // Fallback: moves on if the ad has not been shown after 15 seconds
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (adLoadPending){
                    goToSplashAndFinish();
                }
            }
        }, 15000);

        loadInterstitialAd();
    }

    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        interstitialAd.loadAd(new AdRequest.Builder().build());
        adLoadPending = true;

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The errorCode callback waits 3000 ms, then moves on unless another path has
                // already cleared the flag.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (adLoadPending){
                            goToSplashAndFinish();
                        }
                    }
                }, 3000);

            }

            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded() && adLoadPending ){
                    // SplashActivity is started under the ad and the flag is cleared, so the
                    // timers do nothing. This screen stays open until onAdClosed calls finish.
                    goToSplashActivity();
                    adLoadPending = false;
                    interstitialAd.show();
                }

            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    @Override
    protected void onDestroy() {
        adLoadPending = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToSplashActivity(){
        adLoadPending = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));
    }

    private void goToSplashAndFinish(){
        adLoadPending = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));
        finish();
    }

}
