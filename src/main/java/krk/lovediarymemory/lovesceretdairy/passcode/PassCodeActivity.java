package krk.lovediarymemory.lovesceretdairy.passcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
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
    private boolean awaitingRepeat = false;
    private boolean canRetry = true;
    private String firstPin = "";
    boolean isLocked = false;

    @Override
    public void onBackPressed() {
        setResult(-1);
        finish();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on
        getWindow().addFlags(128);
        setContentView(R.layout.activity_pass_code);
        // draw behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
        }
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.backgroundView = (ImageView) findViewById(R.id.ivBG);
        this.passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
        this.promptView = (TextView) findViewById(R.id.promptview);
        this.passCodeView.setKeyTextColor(-16777216);
        this.passCodeView.setTypeFace(FontLoader.loadFont(this, SettingsStore.getInstance(this).loadSettings().baseTheme));
        this.promptView.setTypeface(FontLoader.loadFont(this, SettingsStore.getInstance(this).loadSettings().baseTheme));
        this.passCodeView.setKeyTextColor(-16777216);
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getIntExtra("action_pass_code", 0) == 0) {
            this.promptView.setText(getResources().getText(R.string.title_enter_passcode));
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            bindCreateListener();
        } else if ((getIntent().getIntExtra("action_pass_code", 0) != 1 ? 0 : 1) != 0) {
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
        } else if ((getIntent().getIntExtra("action_pass_code", 0) != 2 ? 0 : 1) != 0) {
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            this.promptView.setText("Enter Old Pin");
            bindChangeListener();
        } else if ((getIntent().getIntExtra("action_pass_code", 0) == 3 ? 1 : 0) != 0) {
            CommonUtils.enabled = false;
            this.promptView.invalidate();
            this.promptView.setText(getResources().getText(R.string.title_enter_passcode));
            bindResetListener();
        }
    }

    class CreateListener implements PassCodeView.b {
        CreateListener() {
        }

        @Override
        public void a(String code) {
            SharedPreferences.Editor editor;
            if (code.length() == 4) {
                if (!PassCodeActivity.this.awaitingRepeat) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.awaitingRepeat = true;
                    PassCodeActivity.this.passCodeView.a();
                } else if (!PassCodeActivity.this.awaitingRepeat) {
                } else {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        ThemeSettings settings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
                        settings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(settings);
                        PassCodeActivity.this.finish();
                        editor = PassCodeActivity.this.preferences.edit();
                        editor.putBoolean("isFirstTimepass", false);
                        editor.commit();
                        return;
                    }
                    PassCodeActivity.this.awaitingRepeat = false;
                    PassCodeActivity.this.passCodeView.a();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindCreateListener() {
        this.passCodeView.setOnTextChangeListener(new CreateListener());
    }

    class VerifyListener implements PassCodeView.b {
        VerifyListener() {
        }

        @Override
        public void a(String code) {
            if (code.length() != 4) {
                return;
            }
            if (code.equals(SettingsStore.getInstance(PassCodeActivity.this).loadSettings().customTheme)) {
                if (!(PassCodeActivity.this.getIntent().getIntExtra("action_pass_code", 0) == 1  && PassCodeActivity.this.getIntent().getExtras().getBoolean("isFromMain", false))) {
                    Log.e("mCall", "FromPassCode MainActivity");
                    PassCodeActivity.this.startActivity(new Intent(PassCodeActivity.this, MainActivity.class));
                }
                PassCodeActivity.this.finish();
                return;
            }
            PassCodeActivity.this.passCodeView.setError(true);
        }
    }

    private void bindVerifyListener() {
        this.passCodeView.setOnTextChangeListener(new VerifyListener());
    }

    class ChangeListener implements PassCodeView.b {
        ChangeListener() {
        }

        @Override
        public void a(String code) {
            ThemeSettings mainSettings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
            if (code.length() == 4) {
                int i = PassCodeActivity.this.state;
                if (i == 0) {
                    if (mainSettings.customTheme.equals(code)) {
                        PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode));
                        PassCodeActivity.this.passCodeView.a();
                        PassCodeActivity.this.state = 1;
                        return;
                    }
                    PassCodeActivity.this.state = 0;
                    PassCodeActivity.this.passCodeView.a();
                    PassCodeActivity.this.promptView.setText("Enter true old pin");
                } else if (i == 1) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.passCodeView.a();
                    PassCodeActivity.this.state = 3;
                } else if (i == 3) {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        mainSettings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(mainSettings);
                        PassCodeActivity.this.finish();
                        PassCodeActivity.this.state = 0;
                        return;
                    }
                    PassCodeActivity.this.state = 1;
                    PassCodeActivity.this.passCodeView.a();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindChangeListener() {
        this.passCodeView.setOnTextChangeListener(new ChangeListener());
    }

    class ResetListener implements PassCodeView.b {
        ResetListener() {
        }

        @Override
        public void a(String code) {
            SharedPreferences.Editor editor;
            if (code.length() == 4) {
                if (!PassCodeActivity.this.awaitingRepeat) {
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_repeart_passcode));
                    PassCodeActivity.this.firstPin = code;
                    PassCodeActivity.this.awaitingRepeat = true;
                    PassCodeActivity.this.passCodeView.a();
                } else if (!PassCodeActivity.this.awaitingRepeat) {
                } else {
                    if (code.equals(PassCodeActivity.this.firstPin)) {
                        ThemeSettings settings = SettingsStore.getInstance(PassCodeActivity.this).loadSettings();
                        settings.customTheme = PassCodeActivity.this.firstPin;
                        SettingsStore.getInstance(PassCodeActivity.this).saveSettings(settings);
                        editor = PassCodeActivity.this.preferences.edit();
                        editor.putBoolean("isFirstTimepass", false);
                        editor.commit();
                        Toast.makeText(PassCodeActivity.this.getApplicationContext(), "Pin has been reset.", 0).show();
                        // go back to the home screen
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.setFlags(268435456);
                        PassCodeActivity.this.startActivity(intent);
                        PassCodeActivity.this.finish();
                        return;
                    }
                    PassCodeActivity.this.awaitingRepeat = false;
                    PassCodeActivity.this.passCodeView.a();
                    PassCodeActivity.this.promptView.setText(PassCodeActivity.this.getResources().getText(R.string.title_enter_passcode_fail));
                }
            }
        }
    }

    private void bindResetListener() {
        this.passCodeView.setOnTextChangeListener(new ResetListener());
    }
}
