package creative.tech.secretdiary.splash.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import creative.tech.secretdiary.splash.activities.ExitActivity;
import creative.tech.secretdiary.splash.activities.SplashActivity;

/**
 * Registered by the splash and exit screens. On each connectivity change it reloads the screen
 * that registered it; the screen itself decides between the promo server and its kept answers.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private Context screen;

    public NetworkChangeReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (screen instanceof SplashActivity) {
            ((SplashActivity) screen).checkAdsAndLoad();
        } else if (screen instanceof ExitActivity) {
            ((ExitActivity) screen).refreshData();
        }
    }
}
