/*
 * Drives the PIN screen through Robolectric as a user would: it presses the pad's digit keys, then
 * reads back the prompt text, the first dot's colour, the started intents and the stored settings.
 * Each test starts from TestState.reset(). Where a PIN must already exist, keepPin stores it in
 * the customTheme field of the settings that SettingsStore loads and saves. A screen is reached
 * either from the intent a real caller started (the splash or the forgot page) or from action(n).
 * start() first checks that the intent targets PassCodeActivity.
 */
package krk.lovediarymemory.lovesceretdairy.passcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;
import creative.tech.secretdiary.splash.activities.SplashActivity;
import krk.arjsna.passcodeview.PassCodeView;
import krk.lovediarymemory.lovesceretdairy.ForgotPwdActivity;
import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.settings.model.ThemeSettings;
import krk.lovediarymemory.lovesceretdairy.main.view.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 360 by 640 dp screen gives laid-out views a known size, which tap() needs to aim at a
 * view's centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PassCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void rightPinUnlocksFromSplashAndWrongPinKeepsLock() {
        keepPin("1234");
        // so that the splash asks for nothing and the lock is the only screen it starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clicking the start area makes the splash start its next screen, and start() asserts that
        // this screen is the lock.
        splash.findViewById(R.id.ll_Start).performClick();
        PassCodeActivity lock = start(shadowOf(splash).getNextStartedActivity());
        // A touch at the link's position, not performClick, so the link must be laid out and
        // actually hit; the next started intent is the forgot page.
        tap(lock, lock.findViewById(R.id.tv_forgot));
        assertEquals(ForgotPwdActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        // 1243 has the right digits in the wrong order, so the first dot turns red, the lock stays
        // open and nothing is started.
        type(lock, "1243");
        assertEquals(Color.RED, firstDotColor(lock));
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // With the kept PIN the lock starts MainActivity and finishes itself.
        type(lock, "1234");
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void createKeepsPinOnlyWhenRepeated() {
        // Action 0 creates a PIN, and its forgot link is hidden.
        PassCodeActivity pad = start(action(0));
        assertEquals(View.GONE, pad.findViewById(R.id.tv_forgot).getVisibility());

        // A first entry of 1234 asks for a repeat; 5678 does not match, so the fail prompt shows
        // and nothing is stored.
        type(pad, "1234");
        assertEquals(pad.getString(R.string.title_enter_repeart_passcode), prompt(pad));
        type(pad, "5678");
        assertEquals(pad.getString(R.string.title_enter_passcode_fail), prompt(pad));
        assertNull(settings().customTheme);

        // A fresh pair that matches, 2468 twice, is stored, the isFirstTimepass flag is set to
        // false and the pad finishes.
        type(pad, "2468");
        type(pad, "2468");
        assertEquals("2468", settings().customTheme);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(pad).getBoolean("isFirstTimepass", true));
        assertTrue(pad.isFinishing());
    }

    @Test
    public void changeAsksOldPinThenNewOneTwice() {
        keepPin("1234");
        // Action 2 checks the old PIN first, so 9999 is refused with the literal prompt asserted
        // below.
        PassCodeActivity pad = start(action(2));
        type(pad, "9999");
        assertEquals("Enter true old pin", prompt(pad));

        // After the right old PIN, 3030 then 4040 fail as a mismatch; the next 6060 only starts a
        // new pair, so 1234 stays stored until 6060 is repeated.
        type(pad, "1234");
        type(pad, "3030");
        type(pad, "4040");
        assertEquals(pad.getString(R.string.title_enter_passcode_fail), prompt(pad));
        type(pad, "6060");
        assertEquals("1234", settings().customTheme);
        type(pad, "6060");
        assertEquals("6060", settings().customTheme);
        assertTrue(pad.isFinishing());
        // Action 1 opens the lock, which now accepts the changed PIN.
        PassCodeActivity lock = start(action(1));
        type(lock, "6060");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotLinkChecksQuestionAndAnswerThenResets() {
        keepPin("1234");
        // The forgot page compares the typed question and answer with these two preference values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("seq_question", "Pet?").putString("seq_answer", "Rex").commit();
        PassCodeActivity lock = start(action(1));
        lock.findViewById(R.id.tv_forgot).performClick();
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        EditText answer = forgot.findViewById(R.id.et_ans);

        // A wrong question gets a toast and the answer field stays hidden; only the right question
        // reveals it.
        fill(forgot, R.id.et_que, "Cat?");
        assertEquals("Please Enter Correct Question", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, answer.getVisibility());
        fill(forgot, R.id.et_que, "Pet?");
        assertEquals(View.VISIBLE, answer.getVisibility());
        fill(forgot, R.id.et_ans, "Max");
        assertEquals("Please Enter Correct Answer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // The right answer finishes the forgot page and starts a new PIN pad; once a PIN is typed
        // twice there, it is stored and the next intent carries the home category.
        fill(forgot, R.id.et_ans, "Rex");
        assertTrue(forgot.isFinishing());
        PassCodeActivity reset = start(shadowOf(forgot).getNextStartedActivity());
        type(reset, "4321");
        type(reset, "4321");
        assertEquals("4321", settings().customTheme);
        Intent home = shadowOf(reset).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Builds an intent for the pad with the extra that picks its mode; these tests use 0 to
     * create, 1 to unlock and 2 to change.
     */
    private static Intent action(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), PassCodeActivity.class)
                .putExtra("action_pass_code", action);
    }

    private static PassCodeActivity start(Intent intent) {
        assertEquals(PassCodeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen is ready for input.
        return Robolectric.buildActivity(PassCodeActivity.class, intent).setup().get();
    }

    private static ThemeSettings settings() {
        return SettingsStore.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
    }

    private static void keepPin(String pin) {
        // Loads, changes and saves the whole settings object so its other fields keep their
        // values.
        ThemeSettings settings = settings();
        settings.customTheme = pin;
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).saveSettings(settings);
    }

    /** Presses the PIN pad's keys, found by their text. */
    private static void type(Activity activity, String digits) {
        PassCodeView pad = activity.findViewById(R.id.pass_code_view);
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<View>();
            // Collects the views whose text contains the digit and clicks the first one; if none
            // match, get(0) throws and the test fails.
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** A finger's tap at the centre of the view, given to the window as touch events. */
    private static void tap(Activity activity, View view) {
        // Running queued main-thread work first lets layout finish so the location and size read
        // below are current; the idle at the end delivers whatever the tap posts.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (20, 600) sized 100 by 40 is tapped at (70,
        // 620).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share one down time and the up comes 50 ms later, so the window sees one
        // short tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int firstDotColor(Activity activity) {
        // Takes the pad's first child as the dot row and that row's first child as the first dot,
        // then reads its GradientDrawable colour.
        ViewGroup dots = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pass_code_view)).getChildAt(0);
        return ((GradientDrawable) dots.getChildAt(0).getBackground()).getColor().getDefaultColor();
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.promptview)).getText().toString();
    }

    private static void fill(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        // The same save button submits both the question step and the answer step.
        activity.findViewById(R.id.save_btn).performClick();
    }
}
