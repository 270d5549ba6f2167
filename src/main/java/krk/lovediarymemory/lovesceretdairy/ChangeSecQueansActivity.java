/*
 * Lets the user edit the security question and answer kept in the default shared preferences under
 * "seq_question" and "seq_answer", the same keys the first-time setup screen writes and the
 * recovery screen checks. On creation both fields are filled with the stored values, or with "a"
 * when a key is missing. Saving checks the question first and then the answer, each rejected when
 * blank after trimming, and only when both pass are they written and the screen closed.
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
 * Screen to change the security question and answer.
 */
public class ChangeSecQueansActivity extends Activity{

    EditText questionEdit,answerEdit;
    Button saveButton;
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_security_pwd);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is created here and reused by every save click.
        prefsEditor = prefs.edit();
        questionEdit=findViewById(R.id.et_que);
        answerEdit=findViewById(R.id.et_ans);
        saveButton=findViewById(R.id.save_btn);

        questionEdit.setText(prefs.getString("seq_question", "a"));
        answerEdit.setText(prefs.getString("seq_answer", "a"));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question=questionEdit.getText().toString();
                String answer=answerEdit.getText().toString();
                // The check trims, but the stored text does not, so " pet " is saved with its
                // spaces and must be matched exactly on recovery.
                if (question.trim().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Please Enter Question",Toast.LENGTH_LONG).show();
                }else
                    if (answer.trim().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Please Enter Answer",Toast.LENGTH_LONG).show();
                }else {
                    prefsEditor.putString("seq_question",question);
                    prefsEditor.putString("seq_answer",answer);
                    // The commit is synchronous, so the next screen reading these keys after
                    // finish sees the new pair.
                    prefsEditor.commit();
                    finish();
                }
            }
        });
    }



}
