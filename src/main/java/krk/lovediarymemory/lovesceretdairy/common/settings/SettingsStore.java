/*
 * Keeps one ThemeSettings object as JSON in the private preference file "SETTING_STORAGE" under
 * the key "DATA_SETTING", using Gson and SharedPrefsHelper. The instance is created on first
 * request and reused afterwards.
 */
package krk.lovediarymemory.lovesceretdairy.common.settings;

import android.content.Context;

import com.google.gson.Gson;

import krk.lovediarymemory.lovesceretdairy.common.settings.model.ThemeSettings;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.common.utils.SharedPrefsHelper;

public class SettingsStore {

    private Context context;
    private static SettingsStore instance;
    private String settingsKey = "DATA_SETTING";
    private String storageFile = "SETTING_STORAGE";

    private SettingsStore(Context context) {
        this.context = context;
    }

    /**
     * Only the context of the first call is kept; contexts passed later are ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (null == instance) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public ThemeSettings loadSettings() {
        String json = SharedPrefsHelper.getInstance().getString(context, storageFile, settingsKey);
        // CommonUtils.isEmpty also treats the text "null" as empty, so that stored value gives
        // defaults too.
        if(CommonUtils.isEmpty(json)) {
            return new ThemeSettings();
        }
        Gson gson = new Gson();
        // Gson uses the no-argument constructor, so fields missing from the JSON keep their
        // default values.
        return gson.fromJson(json, ThemeSettings.class);
    }

    public void saveSettings(ThemeSettings settings) {
        Gson gson = new Gson();
        String json = gson.toJson(settings);
        SharedPrefsHelper.getInstance().putString(context, storageFile, settingsKey, json);
    }

}
