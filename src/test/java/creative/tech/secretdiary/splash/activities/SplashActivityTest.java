/*
 * Each test starts SplashActivity under Robolectric and usually sends a connectivity broadcast to
 * set off its promo requests. It then waits on a Check by sleeping real time and idling the main
 * looper until the AsyncTask answers land. The static lists and links of AppRepository and
 * PublisherInterstitial are emptied before each test. After each test the AsyncTask pool is
 * drained, so a late answer cannot fill the next test's lists. Offline cases clear the active
 * network of the shadow ConnectivityManager, which stays cleared for the rest of that test.
 */
package creative.tech.secretdiary.splash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.like.LikeButton;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;
import creative.tech.secretdiary.splash.horizontalgridview.TwoWayGridView;
import creative.tech.secretdiary.splash.parser.AppInfo;
import creative.tech.secretdiary.splash.parser.AppRepository;
import creative.tech.secretdiary.splash.pubads.PublisherAd;
import creative.tech.secretdiary.splash.pubads.PublisherInterstitial;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import krk.lovediarymemory.lovesceretdairy.main.view.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

/** The jobs of the splash package, each from SplashActivity, against the stand-in promo server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A condition that waitFor polls until it holds.
     */
    private interface Check {
        boolean done();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        PromoServer.start();
    }

    @AfterClass
    public static void stopServer() {
        PromoServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // These static fields outlive a test's application, so each test starts with empty lists,
        // empty links and the rate flag off. The checks below count on sizes growing from zero,
        // such as exitApps reaching 2.
        AppRepository.rateClicked = false;
        AppRepository.acLink = "";
        AppRepository.privacyLink = "";
        AppRepository.apps = new ArrayList<AppInfo>();
        AppRepository.exitApps = new ArrayList<AppInfo>();
        PublisherInterstitial.ads = new ArrayList<PublisherAd>();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void finishRequests() throws Exception {
        // Answers of this test must not land in the next one.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls until the AsyncTask pool has no running and no queued work. The cast relies on
        // AsyncTask's pool being a ThreadPoolExecutor.
        waitFor(new Check() {
            public boolean done() {
                return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
        });
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(Check check) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s in all. Each round sleeps so the worker threads
        // can run, then idles the looper so the results they posted are delivered. The final
        // assert fails the test if the check never held.
        for (int i = 0; i < 400 && !check.done(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.done());
    }

    private static void idleFor(long millis) {
        // Unlike idle(), which runs only the tasks already due, this moves the clock forward and
        // runs the delayed tasks that fall due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SplashActivity startSplash() {
        return start(SplashActivity.class, new Intent(app(), SplashActivity.class));
    }

    /** What a device broadcasts on a network change (and at registration). */
    private static void connectivityChanged() {
        // The idle afterwards runs the receivers on the main thread, so the requests they start
        // are under way when this returns.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void goOffline() {
        // With no active network, code that reads getActiveNetworkInfo sees no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String nextLink(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once; its data string is the opened link.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void appGridFromPromoServerOnlineAndFromKeptListOffline() throws Exception {
        SplashActivity splash = startSplash();
        connectivityChanged();
        final RecyclerView grid = (RecyclerView) splash.findViewById(R.id.rv_splash_apps);
        waitFor(new Check() {
            public boolean done() {
                // Three is the number of apps in the served list.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3;
            }
        });
        // Gives the grid time to lay out its rows; without that, findViewHolderForAdapterPosition
        // can return null.
        idleFor(100);
        View card = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Photo Frames", ((TextView) card.findViewById(R.id.txtName)).getText().toString());
        card.findViewById(R.id.card_view).performClick();
        assertEquals("market://details?id=com.example.promo.frames", nextLink(splash));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.banner).getVisibility());

        goOffline();
        // A second splash started offline still shows the three apps, read from the list the first
        // one kept.
        SplashActivity offline = startSplash();
        connectivityChanged();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.rv_splash_apps)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void myCreationOpensAccountLinkOnlineAndAsksForConnectionOffline() throws Exception {
        SplashActivity splash = startSplash();
        connectivityChanged();
        waitFor(new Check() {
            public boolean done() {
                // The account link arrives only through the request that the broadcast set off.
                return AppRepository.acLink.length() > 0;
            }
        });
        splash.findViewById(R.id.ll_Mycreation).performClick();
        // The space in the publisher name arrives encoded as %20.
        assertEquals("market://search?q=pub:Creative%20Tech%20Team", nextLink(splash));

        goOffline();
        splash.findViewById(R.id.ll_Mycreation).performClick();
        // Offline, the same click starts nothing and shows a toast, whose text is compared exactly
        // as the app spells it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogFillsStarsRatesAndCloses() {
        startSplash();
        // After 1900 ms of looper time no dialog is shown yet.
        idleFor(1900);
        assertNull(ShadowDialog.getLatestDialog());
        // Step task by task: once the hand's endless animation runs, idleFor moves the clock on.
        while (ShadowDialog.getLatestDialog() == null) {
            // runOneTask runs only the next queued task and moves the clock just to its time.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // When the dialog appears, only the first star is filled; the next 600 ms fill the stars
        // through the fifth.
        assertTrue(((LikeButton) rate.findViewById(R.id.durec_rate_star_one)).isLiked());
        assertFalse(((LikeButton) rate.findViewById(R.id.durec_rate_star_two)).isLiked());
        idleFor(600);
        assertTrue(((LikeButton) rate.findViewById(R.id.durec_rate_star_five)).isLiked());
        rate.findViewById(R.id.durec_rate_close).performClick();
        assertFalse(rate.isShowing());

        SplashActivity again = startSplash();
        idleFor(2000);
        rate = ShadowDialog.getLatestDialog();
        // The rate button opens the app's own market page and dismisses the dialog.
        rate.findViewById(R.id.durec_rate_btn).performClick();
        assertEquals("market://details?id=creative.tech.secretdiary", nextLink(again));
        assertFalse(rate.isShowing());
    }

    @Test
    public void backOpensExitScreen() throws Exception {
        SplashActivity splash = startSplash();
        connectivityChanged();
        waitFor(new Check() {
            public boolean done() {
                return AppRepository.exitApps.size() == 2;
            }
        });
        splash.onBackPressed();
        // Back starts ExitActivity instead of finishing. Its intent is kept so that the exit
        // screen's result code can be handed back through receiveResult.
        Intent exitIntent = shadowOf(splash).getNextStartedActivity();
        ExitActivity exit = start(ExitActivity.class, exitIntent);
        connectivityChanged();
        TwoWayGridView grid = (TwoWayGridView) exit.findViewById(R.id.rvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        // Item 0 is clicked by position alone, with no item view.
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.promo.recipes", nextLink(exit));

        // "No" finishes the exit screen, and its result, handed back to the splash, leaves the
        // splash running.
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        shadowOf(splash).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertFalse(splash.isFinishing());

        // A fresh exit screen is built from the same intent, because the first one has finished.
        ExitActivity again = start(ExitActivity.class, exitIntent);
        again.findViewById(R.id.llprivacypolicy).performClick();
        Intent policy = shadowOf(again).getNextStartedActivity();
        WebView online = (WebView) start(PrivacyPolicyActivity.class, policy).findViewById(R.id.webView1);
        // Online, the policy page loads from the promo server; offline, it loads from the bundled
        // asset.
        assertEquals("http://127.0.0.1:8089/privacy.html", shadowOf(online).getLastLoadedUrl());
        goOffline();
        WebView offline = (WebView) start(PrivacyPolicyActivity.class, policy).findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(offline).getLastLoadedUrl());

        // "Yes" shows a thank-you dialog whose button finishes the exit screen; that result,
        // handed back, finishes the splash too.
        again.findViewById(R.id.txtYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.thankyou_btn).performClick();
        assertTrue(again.isFinishing());
        shadowOf(splash).receiveResult(exitIntent, shadowOf(again).getResultCode(), null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningFromStartShowsHouseAdOnlyWhenAdsAreKept() throws Exception {
        SplashActivity splash = startSplash();
        splash.findViewById(R.id.ll_Start).performClick();
        // Before any ads are kept, returning from Start with RESULT_CANCELED shows no dialog.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());

        connectivityChanged();
        waitFor(new Check() {
            public boolean done() {
                return PublisherInterstitial.ads.size() == 2;
            }
        });
        // Once two ads are kept, the same return shows a house-ad dialog.
        splash.findViewById(R.id.ll_Start).performClick();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        String name = ((TextView) ad.findViewById(R.id.pub_ad_name)).getText().toString();
        ad.findViewById(R.id.pub_ad_image).performClick();
        String link = nextLink(splash);
        // Which of the two ads is shown can vary, so the link is checked against the name that is
        // shown.
        assertTrue(name.startsWith("Recipe Book") ? link.endsWith(".recipes") : link.endsWith(".frames"));
        ad.findViewById(R.id.pub_ad_close).performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void installIsReportedWithNameAndPackage() throws Exception {
        // Reports are counted since the JVM started, not per test, so the count is taken first and
        // the new report is read at that index.
        final int before = PromoServer.installReports().size();
        // Starting the splash alone, with no broadcast, is enough to send the install report.
        startSplash();
        waitFor(new Check() {
            public boolean done() {
                return PromoServer.installReports().size() > before;
            }
        });
        assertEquals("{\"app_name\":\"Secret Diary\",\"package\":\"creative.tech.secretdiary\"}",
                PromoServer.installReports().get(before));
    }
}
