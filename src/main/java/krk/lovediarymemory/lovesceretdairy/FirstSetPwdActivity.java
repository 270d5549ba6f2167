/*
 * Collects the security question and answer the first time they are set and stores them in the
 * default shared preferences under "seq_question" and "seq_answer". Unlike the change screen, the
 * fields start empty. A save is refused with a toast when either field is blank after trimming,
 * with the question checked first; otherwise the pair is committed and the screen finishes with
 * RESULT_OK.
 */
package krk.lovediarymemory.lovesceretdairy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import creative.tech.secretdiary.R;

/**
 * Screen to set the security question and answer for the first time.
 */
public class FirstSetPwdActivity extends Activity{

    EditText questionEdit,answerEdit;
    Button saveButton;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_first_set_pwd);
        questionEdit=findViewById(R.id.et_que);
        answerEdit=findViewById(R.id.et_ans);
        saveButton=findViewById(R.id.save_btn);
        // The editor is taken once and used only by the save click below.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question=questionEdit.getText().toString();
                String answer=answerEdit.getText().toString();
                // Whitespace-only input counts as blank, yet accepted text is stored untrimmed, so
                // the recovery screen must get the exact same characters.
                if (question.trim().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Please Enter Question",Toast.LENGTH_LONG).show();
                }else
                if (answer.trim().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Please Enter Answer",Toast.LENGTH_LONG).show();
                }else {
                    prefsEditor.putString("seq_question",question);
                    prefsEditor.putString("seq_answer",answer);
                    // The synchronous commit ensures the pair is written before the caller sees
                    // the result.
                    prefsEditor.commit();
                    // RESULT_OK tells the caller a pair was stored. Backing out leaves the default
                    // canceled result.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }



}
