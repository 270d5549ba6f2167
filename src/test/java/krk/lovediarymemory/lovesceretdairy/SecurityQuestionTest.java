/*
 * Checks the security question screens against default shared preferences. The first-time screen
 * refuses a blank question or answer and stores nothing. It then saves a valid pair and finishes
 * with RESULT_OK. The change screen opens prefilled from the stored pair and overwrites it.
 */
package krk.lovediarymemory.lovesceretdairy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.TestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void firstSetRefusesBlanksAndChangeEditsThePair() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FirstSetPwdActivity first = Robolectric.buildActivity(FirstSetPwdActivity.class).setup().get();
        // A question made of a single space is refused like an empty one, so whitespace alone does
        // not count as a question.
        save(first, " ", "Rex");
        assertEquals("Please Enter Question", ShadowToast.getTextOfLatestToast());
        save(first, "Pet?", "");
        assertEquals("Please Enter Answer", ShadowToast.getTextOfLatestToast());
        // A refusal writes neither key, and the screen stays open for another try.
        assertFalse(prefs.contains("seq_question") || prefs.contains("seq_answer"));
        assertFalse(first.isFinishing());

        save(first, "Pet?", "Rex");
        assertEquals("Pet?", prefs.getString("seq_question", null));
        assertEquals("Rex", prefs.getString("seq_answer", null));
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertTrue(first.isFinishing());

        // Built after the first save, the change screen reads the pair just stored into its
        // fields.
        ChangeSecQueansActivity change = Robolectric.buildActivity(ChangeSecQueansActivity.class).setup().get();
        assertEquals("Pet?", ((EditText) change.findViewById(R.id.et_que)).getText().toString());
        assertEquals("Rex", ((EditText) change.findViewById(R.id.et_ans)).getText().toString());
        save(change, "City?", "Paris");
        assertEquals("City?", prefs.getString("seq_question", null));
        assertEquals("Paris", prefs.getString("seq_answer", null));
        assertTrue(change.isFinishing());
    }

    /**
     * Both screens use the same field and button ids, so one helper drives either of them. It sets
     * both fields before the click, because the save handler reads them at click time.
     */
    private static void save(Activity activity, String question, String answer) {
        ((EditText) activity.findViewById(R.id.et_que)).setText(question);
        ((EditText) activity.findViewById(R.id.et_ans)).setText(answer);
        activity.findViewById(R.id.save_btn).performClick();
    }
}
