/*
 * Shows a four-digit PIN keypad that runs in one of four modes, picked by the integer extra
 * "action_pass_code": create a PIN, check it to unlock, change it, or reset it. onCreate sets the
 * prompt and binds that mode's listener to the keypad, and each listener acts only once four
 * digits have been typed. The PIN is stored in the customTheme field of the ThemeSettings that
 * SettingsStore loads and saves. The listeners use firstPin, awaitingRepeat and state to carry a
 * first entry over to its confirmation.
 */
package krk.lovediarymemory.lovesceretdairy.passcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import creative.tech.secretdiary.R;

import krk.arjsna.passcodeview.PassCodeView;
import krk.lovediarymemory.lovesceretdairy.ForgotPwdActivity;
import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.settings.model.ThemeSettings;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.font.FontLoader;
import krk.lovediarymemory.lovesceretdairy.main.view.MainActivity;

@SuppressLint({"NewApi"})
public class PassCodeActivity extends android.support.v7.app.AppCompatActivity {
    ImageView backgroundView;
    SharedPreferences preferences;
    PassCodeView passCodeView;
    TextView promptView;
    // pin change step: 0 = verify old pin, 1 = enter new pin, 3 = confirm new pin
    int state = 0;
    // Shared by CreateListener and ResetListener. When false, the next four-digit code is the
    // first entry; when true, it is the confirmation.
    private boolean awaitingRepeat = false;
    private boolean canRetry = true;
    // Holds the first entry of a new PIN until the repeat matches. It is set by the create, change
    // and reset flows.
    private String firstPin = "";
    boolean isLocked = false;

    @Override
    public void onBackPressed() {
        // Back finishes with RESULT_OK in every mode and at every step.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pass_code);
        // draw behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Default shared preferences, used here only to write the "isFirstTimepass" flag after a
        // PIN is saved.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.backgroundView = (ImageView) findViewById(R.id.ivBG);
        this.passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
        this.promptView = (TextView) findViewById(R.id.promptview);
        this.passCodeView.setKeyTextColor(Color.BLACK);
        // The keypad and the prompt both take the font chosen by the stored baseTheme setting.
        this.passCodeView.setTypeFace(FontLoader.loadFont(this, SettingsStore.getInstance(this).loadSettings().baseTheme));
        this.promptView.setTypeface(FontLoader.loadFont(this, SettingsStore.getInstance(this).loadSettings().baseTheme));
        this.passCodeView.setKeyTextColor(Color.BLACK);
        // With no intent, no listener is bound, so typed digits are never acted on.
        if (getIntent() == null) {
            return;
        }
        // The mode defaults to 0 (create) when the extra is missing. Values other than 0 to 3
        // leave the keypad with no listener. CommonUtils.enabled is set to true only in mode 1.
        if (getIntent().getIntExtra("action_pass_code", 0) == 0) {
            this.promptView.setText(getResources().getText(R.string.title_enter_passcode));
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            bindCreateListener();
        } else if (getIntent().getIntExtra("action_pass_code", 0) == 1) {
            this.promptView.setText(getResources().getText(R.string.title_enter_passcode));
            CommonUtils.enabled = true;
            this.promptView.invalidate();
            bindVerifyListener();
            // only the lock shows the "Forgot PIN?" link
            View forgotLink = findViewById(R.id.tv_forgot);
            forgotLink.setVisibility(View.VISIBLE);
            forgotLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(PassCodeActivity.this, ForgotPwdActivity.class));
                }
            });
        } else if (getIntent().getIntExtra("action_pass_code", 0) == 2) {
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            this.promptView.setText("Enter Old Pin");
            bindChangeListener();
        } else if (getIntent().getIntExtra("action_pass_code", 0) == 3) {
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            this.promptView.setText(getResources().getText(R.string.title_enter_passcode));
            bindResetListener();
        }
    }

    // For example, typing 1234 stores it in firstPin and asks for a repeat. Typing 1234 again
    // saves it as the PIN, clears "isFirstTimepass" and closes the screen. Typing 1235 instead
    // clears awaitingRepeat and shows the failure prompt, so the next entry counts as a new first
    // entry.
    class CreateListener implements PassCodeView.TextChangeListener {
        CreateListener() {
        }

        @Override
        public void onTextChanged(String code) {
            SharedPreferences.Editor editor;
            // Partial codes of one to three digits pass through without effect.
            if (code.length() == 4) {
                if (!PassCodeActivity.this.awaitingRepeat) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.awaitingRepeat = true;
                    PassCodeActivity.this.passCodeView.reset();
                } else {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        ThemeSettings settings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
                        // VerifyListener and ChangeListener later compare typed codes against this
                        // same customTheme field.
                        settings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(settings);
                        // finish() only schedules the close, so the preference write below still
                        // runs before the return.
                        PassCodeActivity.this.finish();
                        editor = PassCodeActivity.this.preferences.edit();
                        editor.putBoolean("isFirstTimepass", false);
                        editor.commit();
                        return;
                    }
                    PassCodeActivity.this.awaitingRepeat = false;
                    PassCodeActivity.this.passCodeView.reset();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindCreateListener() {
        this.passCodeView.setOnTextChangeListener(new CreateListener());
    }

    // Checks the typed code against the stored PIN. On a match it finishes, first opening
    // MainActivity unless the caller set isFromMain. On a mismatch it flags the keypad with an
    // error.
    class VerifyListener implements PassCodeView.TextChangeListener {
        VerifyListener() {
        }

        @Override
        public void onTextChanged(String code) {
            if (code.length() != 4) {
                return;
            }
            if (code.equals(SettingsStore.getInstance(PassCodeActivity.this).loadSettings().customTheme)) {
                // getExtras() is reached only when the int extra read 1, so the extras bundle is
                // present at that point. Launches from the main screen with isFromMain just close
                // and return to it.
                if (!(PassCodeActivity.this.getIntent().getIntExtra("action_pass_code", 0) == 1  && PassCodeActivity.this.getIntent().getExtras().getBoolean("isFromMain", false))) {
                    Log.e("mCall", "FromPassCode MainActivity");
                    PassCodeActivity.this.startActivity(new Intent(PassCodeActivity.this, MainActivity.class));
                }
                PassCodeActivity.this.finish();
                return;
            }
            // The wrong code is not reset here; only the error flag is raised on the keypad.
            PassCodeActivity.this.passCodeView.setError(true);
        }
    }

    private void bindVerifyListener() {
        this.passCodeView.setOnTextChangeListener(new VerifyListener());
    }

    // For example, with a stored PIN of 1111, typing 1111 moves state to 1. Typing 2222 then
    // stores it in firstPin and moves state to 3. Typing 2222 again saves it and closes the
    // screen. A mismatched repeat returns to state 1 to ask for the new PIN again. A wrong old PIN
    // keeps state at 0.
    class ChangeListener implements PassCodeView.TextChangeListener {
        ChangeListener() {
        }

        @Override
        public void onTextChanged(String code) {
            // Settings are reloaded on every keypress, including partial codes, so the comparison
            // always uses the currently saved PIN.
            ThemeSettings mainSettings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
            if (code.length() == 4) {
                if (PassCodeActivity.this.state == 0) {
                    if (mainSettings.customTheme.equals(code)) {
                        PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode));
                        PassCodeActivity.this.passCodeView.reset();
                        PassCodeActivity.this.state = 1;
                        return;
                    }
                    PassCodeActivity.this.state = 0;
                    PassCodeActivity.this.passCodeView.reset();
                    PassCodeActivity.this.promptView.setText("Enter true old pin");
                } else if (PassCodeActivity.this.state == 1) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.passCodeView.reset();
                    PassCodeActivity.this.state = 3;
                } else if (PassCodeActivity.this.state == 3) {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        // mainSettings was loaded in this same call, so only the PIN field changes
                        // and the other settings are saved back as they were.
                        mainSettings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(mainSettings);
                        PassCodeActivity.this.finish();
                        // Resetting state leaves the flow at its first step if this instance keeps
                        // receiving input before it closes.
                        PassCodeActivity.this.state = 0;
                        return;
                    }
                    PassCodeActivity.this.state = 1;
                    PassCodeActivity.this.passCodeView.reset();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindChangeListener() {
        this.passCodeView.setOnTextChangeListener(new ChangeListener());
    }

    // Follows the same enter-then-repeat flow as CreateListener. After a match it also shows a
    // confirmation toast and sends the user to the home screen instead of back to the caller.
    class ResetListener implements PassCodeView.TextChangeListener {
        ResetListener() {
        }

        @Override
        public void onTextChanged(String code) {
            SharedPreferences.Editor editor;
            if (code.length() == 4) {
                if (!PassCodeActivity.this.awaitingRepeat) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.awaitingRepeat = true;
                    PassCodeActivity.this.passCodeView.reset();
                } else {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        ThemeSettings settings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
                        settings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(settings);
                        editor = PassCodeActivity.this.preferences.edit();
                        editor.putBoolean("isFirstTimepass", false);
                        editor.commit();
                        Toast.makeText(PassCodeActivity.this.getApplicationContext(), "Pin has been reset.", Toast.LENGTH_SHORT).show();
                        // go back to the home screen
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PassCodeActivity.this.startActivity(intent);
                        // Finishing after starting the home screen takes the PIN screen off the
                        // back stack, so returning to the app does not reopen it.
                        PassCodeActivity.this.finish();
                        return;
                    }
                    PassCodeActivity.this.awaitingRepeat = false;
                    PassCodeActivity.this.passCodeView.reset();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindResetListener() {
        this.passCodeView.setOnTextChangeListener(new ResetListener());
    }
}
