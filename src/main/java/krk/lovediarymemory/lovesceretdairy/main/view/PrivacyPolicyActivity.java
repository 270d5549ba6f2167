/*
 * Shows the privacy policy in a WebView, with a back button that behaves like the system back key.
 * If a connection is reported, it loads the hosted policy. Otherwise it loads a copy bundled in
 * the app's assets and tells the user to connect. A non-cancelable progress dialog covers the page
 * until loading finishes.
 */
package krk.lovediarymemory.lovesceretdairy.main.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.parser.AppRepository;

public class PrivacyPolicyActivity extends Activity {
    ImageView backButton;
    ProgressDialog progressDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);

        // The dialog cannot be cancelled by the user, so it goes away only when onPageFinished
        // runs or when loadUrl throws.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // JavaScript is turned on for every page this view loads, whether hosted or bundled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error text from WebView is shown as a toast; the dialog is not dismissed in
                // this callback.
                Toast.makeText(PrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // online: load the hosted policy; offline: fall back to the bundled copy
        if (ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            progressDialog.show();
            try {
                // Uses the link from AppRepository when it is non-empty, and otherwise a fixed
                // fallback address.
                webView.loadUrl(AppRepository.privacyLink.isEmpty() ? "http://apps.example/privacy.html" : AppRepository.privacyLink);
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.show();
            try {
                // The bundled copy is read from the app's assets folder, so it works without a
                // network.
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            // This toast appears even though the bundled copy is shown, so the user knows the
            // hosted version was skipped.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
}
