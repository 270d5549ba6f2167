/*
 * Recovers access in two steps on one save button, keeping progress in the verified flag. While
 * unverified, a click checks the typed question against "seq_question" in the default shared
 * preferences: a match reveals the answer field and sets the flag, a mismatch hides it with a
 * toast. Once verified, the question field is ignored and a click checks the answer against
 * "seq_answer"; a match opens PassCodeActivity with "action_pass_code" set to 3 and closes this
 * screen.
 */
package krk.lovediarymemory.lovesceretdairy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import creative.tech.secretdiary.R;

import krk.lovediarymemory.lovesceretdairy.passcode.PassCodeActivity;

/**
 * Screen to recover access by answering the security question.
 */
public class ForgotPwdActivity extends Activity{

    EditText questionEdit,answerEdit;
    Button saveButton;
    SharedPreferences prefs;
    boolean verified;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_forgot_pwd);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        questionEdit=findViewById(R.id.et_que);
        answerEdit=findViewById(R.id.et_ans);
        saveButton=findViewById(R.id.save_btn);
        // Reset on each creation, so a recreated screen asks for the question again.
        verified=false;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question=questionEdit.getText().toString();
                String answer=answerEdit.getText().toString();
                if (question.trim().length() < 1&&verified==false) {
                    Toast.makeText(getApplicationContext(),"Please Enter Question",Toast.LENGTH_LONG).show();
                }else
                if (verified==false&&prefs.getString("seq_question", "a").equals(question)) {
                    answerEdit.setVisibility(View.VISIBLE);
                    verified=true;
                }else
                if (verified==false&&prefs.getString("seq_question", "a").equals(question)==false) {
                    answerEdit.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Please Enter Correct Question",Toast.LENGTH_LONG).show();
                }else
                if (verified==true&&answer.trim().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Please Enter Answer",Toast.LENGTH_LONG).show();
                }else
                if (verified==true&&prefs.getString("seq_answer", "a").equals(answer)) {
                    // Right answer
                    Intent intent = new Intent(ForgotPwdActivity.this, PassCodeActivity.class);
                    // PassCodeActivity reads this extra to choose how it behaves.
                    intent.putExtra("action_pass_code",3);
                    startActivity(intent);
                    finish();
                }else
                if (verified==true&&prefs.getString("seq_answer", "a").equals(answer)==false) {
                    Toast.makeText(getApplicationContext(),"Please Enter Correct Answer",Toast.LENGTH_LONG).show();
                }
            }
        });
    }



}
