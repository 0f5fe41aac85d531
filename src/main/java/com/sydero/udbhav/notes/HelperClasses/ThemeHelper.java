package com.sydero.udbhav.notes.HelperClasses;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;

/**
 * Applies the stored mode and theme to the editor, MPIN and About screens, with the mapping of
 * UsageActivity.setMode(): mode 0 Dark, mode 1 Light, themes 1 to 4. Any other pair leaves the
 * manifest theme in place. Call it before setContentView.
 */
public class ThemeHelper {
    private static final int[][] STYLES = {
            {R.style.Theme1Dark, R.style.Theme2Dark, R.style.Theme3Dark, R.style.Theme4Dark},
            {R.style.Theme1Light, R.style.Theme2Light, R.style.Theme3Light, R.style.Theme4Light}};

    public static void applyStoredTheme(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int mode = preferences.getInt(Config.stored_mode, -1);
        int theme = preferences.getInt(Config.stored_theme, -1);
        if ((mode == 0 || mode == 1) && theme >= 1 && theme <= 4) {
            activity.setTheme(STYLES[mode][theme - 1]);
        }
    }
}
