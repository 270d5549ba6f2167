/*
 * Shows one house ad from the shared static list as a full-screen dialog. load() picks an ad at
 * random and reports through the listener. show() builds the dialog from that ad and clears it, so
 * each show needs a fresh successful load. A tap on the image or the name opens the ad's link, and
 * closing the dialog in any way calls onAdClosed.
 */
package creative.tech.secretdiary.splash.pubads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * A full-screen house ad taken from the kept ads. load() picks one of them, show() puts it up.
 */
public class PublisherInterstitial {

    // Filled by SplashActivity from the promo server's answer or the kept "ads_json".
    public static ArrayList<PublisherAd> ads = new ArrayList<PublisherAd>();

    private Context context;
    /**
     * Starts as a do-nothing Listener, so load() and show() can call it without a null check when
     * setListener is never called.
     */
    private Listener listener = new Listener();
    private PublisherAd loadedAd;

    /**
     * Callbacks of the ad; each does nothing unless overridden.
     */
    public static class Listener {
        public void onAdLoaded() {
        }

        public void onAdFailed(String error) {
        }

        public void onAdClosed() {
        }
    }

    public PublisherInterstitial(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        if (ads.isEmpty()) {
            listener.onAdFailed("No ads");
            return;
        }
        // Uniform pick over the list: with three ads, nextInt(3) gives index 0, 1 or 2.
        loadedAd = ads.get(new Random().nextInt(ads.size()));
        listener.onAdLoaded();
    }

    /**
     * True from a successful load() until show().
     */
    public boolean isLoaded() {
        return loadedAd != null;
    }

    public void show() {
        final PublisherAd ad = loadedAd;
        // Cleared before the dialog is built, so isLoaded() is false from here on, even while the
        // dialog is still up.
        loadedAd = null;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.layout_publisher_ad);
        ImageView image = (ImageView) dialog.findViewById(R.id.pub_ad_image);
        TextView name = (TextView) dialog.findViewById(R.id.pub_ad_name);
        name.setText(ad.getName());
        Glide.with(context)
                .load(ad.getImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(image);
        View.OnClickListener openLink = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the link with whatever app handles ACTION_VIEW for it; when none does,
                    // the catch shows a toast instead of letting the tap fail.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        };
        image.setOnClickListener(openLink);
        name.setOnClickListener(openLink);
        dialog.findViewById(R.id.pub_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Fires on every dismissal, whether from the close button or the back key, so onAdClosed
        // is the one place to carry on after the ad.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
