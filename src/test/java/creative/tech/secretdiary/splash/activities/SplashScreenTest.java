/*
 * Drives the launcher screen on Robolectric's paused main looper, moving virtual time forward in
 * steps. It checks when the screen hands over to SplashActivity, and that nothing starts after the
 * hand-over or after the screen is left. Each check reads the shadow's queue of started
 * activities. getNextStartedActivity removes the intent it returns, so a later null means no new
 * start has happened since.
 */
package creative.tech.secretdiary.splash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherHandsOverToSplashActivityOnceTheAdHasNoFill() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the package's launch intent checks that the manifest makes SplashScreen the
        // entry point, and that same intent then builds the screen.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // the ad stand-in answers no fill; the screen waits three seconds before it moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, still short of the wait, nothing has started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Two more seconds bring the clock to four, past the wait, so the hand-over has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // the 15-second fallback finds the hand-over done and starts nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheHandOverStartsNothingLater() {
        ActivityController<SplashScreen> screen = Robolectric.buildActivity(SplashScreen.class).setup();
        // Back is pressed and the screen is destroyed before any posted delay has run.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Twenty seconds passes every delay the first test goes through, so a step still queued
        // after destroy would show up here as a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
