/*
 * Drives one full launch and prints what the user would see. It starts the promo server, opens the
 * manifest's launcher activity and lets the splash's delays run out. It then follows the activity
 * that the splash started, sends a network-change broadcast and pumps the main looper while
 * background requests answer. The order matters: the server must be up before the first activity
 * asks it for data, and the next started activity is read only after the four seconds of looper
 * time.
 */
package creative.tech.secretdiary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import promo.PromoServer;

/**
 * Starts the app on its host, Robolectric, as a device would: the stand-in promo server, the
 * manifest's launcher activity, the connectivity broadcast, then the main looper past the splash's
 * waits. It prints each screen that comes up and the texts it shows; it asserts nothing, and the
 * test command does not run it (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PromoServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so a permission check in the app finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package manager resolves this to the manifest's launcher activity, whose class
        // open() takes from the intent's component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        print(screen);
        // Four seconds on the main looper's clock run the splash's posted delays; by then the
        // splash is expected to have started its next activity, which getNextStartedActivity
        // returns.
        run(Duration.ofSeconds(4));
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = open(next);
        // The connectivity broadcast reaches the receivers the app has registered for network
        // changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Forty rounds of 100 ms real sleep and 100 ms of looper time, about four seconds each
        // way. The sleeps give the worker threads wall time, and the idles deliver their posted
        // results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            run(Duration.ofMillis(100));
        }
        print(screen);
        // The latest dialog may belong to either screen; it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog on top of it:");
            printTexts(dialog.getWindow().getDecorView());
        }
        PromoServer.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void run(Duration duration) {
        // idleFor moves the looper clock forward by the duration and runs every task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing. Buttons are TextViews, so their labels print
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
